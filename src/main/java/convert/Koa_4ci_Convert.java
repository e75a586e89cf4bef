/*
 * Splits a 160-by-200 picture, whose bytes each hold two 4-bit values, into two 2-bits-per-pixel
 * bitmaps: one from the low nibbles and one from the high nibbles. convertFile loads data and runs
 * preConvert once to fill both pages of farbe. For each page it then calls convertHires to copy
 * that page into the shared line buffer, followed at once by saveHires, whose index picks the SYS
 * address. A later convert overwrites line, so each save must come straight after its own convert.
 */
package convert;

public class Koa_4ci_Convert implements Converter {
	/**
	 * Address bytes for page 0 and page 1, low byte first; HEX gives the same addresses as text.
	 */
	private static final int[][]  SYS   = {{ 0, 96 },{ 0, 224 }};
	private static final String[] HEX   = {"6000","e000"};
	private int[][]               data  = new int[200][160];
	/**
	 * Packed pixels per page; only the first 40 bytes of each row are filled.
	 */
	private int[][][]             farbe = new int[2][200][160];
	private int[][]               line  = new int[200][40];
	private LoadBytes             loadBytes   = new LoadBytes();
	private SaveBytes             saveBytes   = new SaveBytes();

	private String loadFile(String loadName, int imageDataStart) {
		if (loadBytes.loadOpen(loadName)) {
			// -- load image data --------------------------------------------------------------------------
			for (int counter = 1; counter < imageDataStart+1; counter++) {	// skip header
				data[0][0] = loadBytes.loadByte();
			}
			// The first row in the file lands in data[199].
			for (int counter = 199; counter > -1; counter--) {
				for (int column = 0; column < 160; column++) {
					data[counter][column] = loadBytes.loadByte(); 
				}
			}
			// -- close file and return filename ------------------------------------------------------------
			loadBytes.loadClose();
			return loadName + " loaded.";
		}
		else return "Load error.";
	}

	private String preConvert() {
		// masks[col][c-1] is c << (6-2*col), with the first of four pixels in bits 7-6. Example:
		// input byte 0x21 at col 0 gives 64 on page 0 and 128 on page 1.
		int[][] masks = {{ 64,128,192 },{ 16, 32, 48 },{  4,  8, 12 },{ 1, 2, 3 }};
		for (int page = 0; page < 2; page++) {
			for (int yy = 0; yy < 200; yy++) {
				int count = 0;
				int col = 0;
				int bits = 0;
				for (int xx = 0; xx < 160; xx++) {
					int value = data[yy][xx];
					// page 0 uses the low nibble, page 1 the high nibble
					int nibble;
					if (page == 0) nibble = value & 0x0f;
					else           nibble = value >>   4;
					// Nibble values 0 and 4 to 15 set no bits, leaving the pair at 00.
					for (int color = 1; color < 4; color++) {
						if (nibble == color) bits |= masks[col][color-1]; 
					}
					col++;
					// Each group of 4 pixels closes one byte, so 160 pixels become 40 bytes per
					// row.
					if (col == 4) {
						col = 0;
						farbe[page][yy][count] = bits;
						count++;
						bits = 0;
					}
				}
			}
		}
		return "PreConvert done.";
	}

	
	/**
	 * Clears line and copies the full 200 by 40 bytes of the chosen page into it, so the message
	 * reads "200 x 40".
	 */
	private String convertHires(int page) {
		int cy = 0;
		int cx = 0;	
		for (cy = 0; cy < 200; cy++) {
			for (cx = 0; cx < 40; cx++) {
				line[cy][cx] = 0;
			}
		}
		for (int dy = 0; dy < 25; dy++) {
			for (cx = 0; cx < 40; cx++) {
				for (int d = 0; d < 8; d++) {
					cy = dy*8+d;
					line[cy][cx] = farbe[page][cy][cx];
				}
			}
		}
		return (cy+1) + " x " + cx + " bytes hires converted.";
	}

	/**
	 * Writes the two address bytes and then 8000 bytes in 8x8 cell order.
	 */
	private String saveHires(int wohin, String saveName) {
		if(saveBytes.saveOpen(saveName)) {
			// -- save c64 address to write data to --------------------------------------
			int value = SYS[wohin][0];
			saveBytes.saveByte(value);
			value = SYS[wohin][1];
			saveBytes.saveByte(value);
			// -- save image-data --------------------------------------------------------
			for (int dy = 0; dy < 25; dy++) {
				for (int cx = 0; cx < 40; cx++) {
					for (int d = 0; d < 8; d++) {
						int cy = dy*8+d;
						value = line[cy][cx];
						saveBytes.saveByte(value);
					}
				}
			}
			// -- close file and return filename -----------------------------------------
			saveBytes.saveClose();
			return saveName + " saved ($" + HEX[wohin] + ").";
		}
		else return "Save error.";
	}

	/**
	 * Page 0 goes to -hir1.prg and page 1 to -hir2.prg; a failed save stops the run and returns
	 * the messages so far.
	 */
	public String convertFile(String loadName, String saveName, int imageDataStart) {
		String preMsg = loadFile(loadName, imageDataStart);
		String msg = preMsg;
		if (preMsg == "Load error.") return msg;
		msg += "\n";
		msg += "\n" + preConvert();
		msg += "\n";
		msg += "\n" + convertHires(0);
		preMsg = saveHires(0, saveName + "-hir1.prg");
		msg += "\n" + preMsg;
		if (preMsg == "Save error.") return msg;
		msg += "\n" + convertHires(1);
		preMsg = saveHires(1, saveName + "-hir2.prg");
		msg += "\n" + preMsg;
		if (preMsg == "Save error.") return msg;
		msg += "\n";
		msg += "\n" + "File converted.";
		return msg;
	}

	public static void main(String[] args) {
		String fileName = "/home/jdoe/java/eclipse/KoalaConverter/material/tin";
		Koa_4ci_Convert test = new Koa_4ci_Convert();
		// Image data starts after a 70-byte header.
		System.out.println(test.convertFile(fileName + ".bmp", fileName, 70));
	}
	
}
