package convert;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

public class SaveBytes {

	BufferedOutputStream output;

	public SaveBytes() {
	}

	/**
	 * Creates or empties the file; saveByte then writes to it one byte at a time.
	 */
	public boolean saveOpen(String saveName) {
		try {
			output = new BufferedOutputStream(new FileOutputStream(saveName));
			return true;
		} catch (Exception e) {
			System.err.println(e.toString());
			return false;
		}
	}

	public void saveByte(int value) {
		try {
			output.write(value);
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}

	public boolean saveClose() {
		try {
			output.close();
			return true;
		} catch (Exception e) {
			System.err.println(e.toString());
			return false;
		}
	}
}
