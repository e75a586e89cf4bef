/*
 * Reads a whole file into a 40000-byte buffer on open, then serves it one byte at a time.
 */
package convert;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;

public class LoadBytes {

	FileInputStream input;
	ByteArrayInputStream inputBytes;
	byte buffer[] = new byte[40000];

	public LoadBytes() {
	}

	public boolean loadOpen(String loadName) {
		try {
			input = new FileInputStream(loadName );
			// One read fills the buffer from the file start, so the file can be closed any time
			// after; loadByte uses only the buffer.
			input.read(buffer);
		    inputBytes = new ByteArrayInputStream(buffer);
			return true; 
		} catch (Exception e) {
			System.err.println(e.toString());
			return false;  
		}
	}

	  /**
	   * Returns 0 to 255, or -1 once all 40000 buffer bytes are used.
	   */
	  public int loadByte() {
	      	return inputBytes.read();
		}

		public boolean loadClose() {
			try { 
				input.close();
				return true;
			} catch (Exception e) {
				System.err.println(e.toString());
				return false;  }	
		}
}
