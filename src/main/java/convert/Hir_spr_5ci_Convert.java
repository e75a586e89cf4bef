/*
 * Turns a 192-by-147 picture of 4-bit palette indices into four one-bit-per-pixel layers, one for
 * each index 0 to 3. Layers 0 and 1 are written as 8000-byte bitmap files in cell order, and
 * layers 2 and 3 as 56 sprite blocks of 64 bytes. convertFile drives the run: loadFile fills data,
 * and preConvert splits it into farbe. Each layer then goes through a convert step that fills the
 * shared line or swap buffer and a save step that writes that buffer, so each save must directly
 * follow its own convert. Each saved file starts with two address bytes from SYS.
 */
package convert;

public class Hir_spr_5ci_Convert implements Converter {
	/**
	 * Two address bytes per output, indexed by layer number, with the low byte first; HEX[i] is
	 * the same address as hexadecimal text for the status message.
	 */
	private static final int[][] SYS = {{ 0, 96 },{ 0, 224 },{ 0, 72 },{ 0, 200 }};
	private static final String[] HEX = {"6000","e000","4800","c800"};
	/**
	 * Input as read: 147 rows of 96 bytes, each byte carrying two 4-bit pixels, so 192 pixels per
	 * row.
	 */
	private int[][]      data  = new int[147][96];
	/**
	 * One bit per pixel for each palette index 0 to 3: 147 rows of 24 bytes, 8 pixels per byte.
	 */
	private int[][][]    farbe = new int[4][147][24]; 
	/**
	 * Bitmap staging buffer of 200 rows by 40 bytes, reused for both hires outputs; rows past 146
	 * and columns past 23 stay zero.
	 */
	private int[][]      line  = new int[200][40];
	/**
	 * Staging buffer of 56 sprites of 64 bytes, reused for both sprite outputs.
	 */
	private int[][]      swap  = new int[56][64];
	private LoadBytes    loadBytes   = new LoadBytes();
	private SaveBytes    saveBytes   = new SaveBytes();
	
	private String loadFile(String loadName, int imageDataStart) {
		if (loadBytes.loadOpen(loadName)) {
			// -- load image data --------------------------------------------------------------------------
			for (int counter = 1; counter < imageDataStart+1; counter++) {	// skip header
				// Header bytes go into data[0][0] only to advance the stream; that cell is
				// overwritten when row 0 is loaded.
				data[0][0] = loadBytes.loadByte();
			}
			// Rows are filled from the last one up, so the first row in the file lands in
			// data[146].
			for (int counter = 146; counter > -1; counter--) {
				for (int column = 0; column < 96; column++) {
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
		// masks[0] places the low-nibble pixel and masks[1] the high-nibble pixel, the high nibble
		// taking the upper bit of each pair: col 0 gives 128 and 64. So byte 0x31 on page 1 sets
		// only 64.
		int[][] masks = {{ 64, 16, 4, 1 },{ 128, 32, 8, 2 }};
		for (int page = 0; page < 4; page++) {
			for (int yy = 0; yy < 147; yy++) {
				int count = 0;
				int col = 0;
				int bits = 0;
				for (int xx = 0; xx < 96; xx++) {
					int value = data[yy][xx];
					int  lowNibble = value & 0x0f;
					int highNibble = value >>   4;
					// A pixel sets its bit only on the page equal to its index; indices 4 to 15
					// set no bit on any page.
					if ( lowNibble == page) bits |= masks[0][col];
					if (highNibble == page) bits |= masks[1][col];
					col++;
					// Four input bytes make eight pixels and one output byte, so 96 input bytes
					// yield 24 output bytes per row.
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
	 * Cuts page f into 7 rows by 8 columns of sprites, each 21 lines of 3 bytes, so 7*21 = 147
	 * lines and 8*3 = 24 bytes cover the page exactly. Sprite number is yy*8+xx, and each gets 63
	 * data bytes plus a pad byte, so the message reads "56 x 64".
	 */
	private String convertSprite(int f) {
		int x  = 0;
		int index = 0;
		for (int yy = 0; yy < 7; yy++) {
			for (int xx = 0; xx < 8; xx++) {
				index = 0;
				for (int y = 0; y < 21; y++) {
					int ay = y +(yy*21), ax = xx*3;
					if (ay < 0) swap[x][index] = 0;
					else swap[x][index] = farbe[f][ay][ax];
					index++;
					if (ay < 0) swap[x][index] = 0;
					else swap[x][index] = farbe[f][ay][ax+1];
					index++;
					if (ay < 0) swap[x][index] = 0;
					else swap[x][index] = farbe[f][ay][ax+2];
					index++;
				}
				// Zero pad byte that makes each sprite block 64 bytes long.
				swap[x][index] = 0;
				index++;
				x++;
			}
		}
		return x + " x " + index + " bytes sprites converted.";
	}

	/**
	 * Writes the two address bytes and then the 56 sprite blocks, 2 + 56*64 = 3586 bytes in all.
	 */
	private String saveSprite(int wohin, String saveName) {
		int x = 0, y = 0;
		if(saveBytes.saveOpen(saveName)) {
			// -- save c64 address to write data to --------------------------------------
			int value = SYS[wohin][0];
			saveBytes.saveByte(value);
			value = SYS[wohin][1];
			saveBytes.saveByte(value);
			// -- save sprite-data -------------------------------------------------------
			int index = 0;
			for (y = 0; y < 8; y++) {
				for (x = 0; x < 7; x++) {
					// Output runs by grid column, y picking the column and x the row, so the order
					// is sprites 0, 8, 16, ..., 48, then 1, 9, and so on; each vertical strip of
					// seven sprites is stored together.
					index = y+(x*8);
					for (int count = 0; count < 64; count++) {
						value = swap[index][count];
						saveBytes.saveByte(value);
					}
					index++;
				}
			}
			// -- close file and return filename -----------------------------------------
			saveBytes.saveClose();
			return saveName + " saved ($" + HEX[wohin] + ").";
		}
		else return "Save error.";
	}

	/**
	 * Clears line, then copies the 147 by 24 bytes of the chosen page into its top-left corner.
	 */
	private String convertHires(int page) {
		int cy = 0;
		int cx = 0;	
		for (cy = 0; cy < 200; cy++) {
			for (cx = 0; cx < 40; cx++) {
				line[cy][cx] = 0;
			}
		}
		// 19 cells of 8 lines cover the 147 lines, the last cell only 3, and 24 byte columns
		// cover 192 pixels.
		for (int dy = 0; dy < 19; dy++) {
			for (cx = 0; cx < 24; cx++) {
				for (int d = 0; d < 8 && dy*8+d < 147; d++) {
					cy = dy*8+d;
					line[cy][cx] = farbe[page][cy][cx];
				}
			}
		}
		// cy ends at 146 and cx at 24, so this reads "147 x 24".
		return (cy+1) + " x " + cx + " bytes hires converted.";
	}

	/**
	 * Writes line in 8x8 cell order: for each of 25 cell rows and 40 columns, the 8 bytes of
	 * consecutive lines follow one another, giving 8000 bytes after the address bytes.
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
	 * preConvert must run once before any convert step, and each convert/save pair uses one page
	 * number for both the layer and the SYS address. Outputs are saveName plus -hir1, -hir2, -spr1
	 * and -spr2 .prg; the run stops at the first failed save and returns the status lines gathered
	 * so far.
	 */
	public String convertFile(String loadName, String saveName, int imageDataStart) {
		String preMsg = loadFile(loadName, imageDataStart);
		String msg = preMsg;
		// The reference comparison matches because loadFile returns this same string literal on
		// failure.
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
		msg += "\n" + convertSprite(2);
		preMsg = saveSprite(2, saveName + "-spr1.prg");
		msg += "\n" + preMsg;
		if (preMsg == "Save error.") return msg;
		msg += "\n" + convertSprite(3);
		preMsg = saveSprite(3, saveName + "-spr2.prg");
		msg += "\n" + preMsg;
		if (preMsg == "Save error.") return msg;
		msg += "\n";
		msg += "\n" + "File converted.";
		return msg;
	}

	public static void main(String[] args) {
		String fileName = "/home/jdoe/java/eclipse/KoalaConverter/material/tin";
		Hir_spr_5ci_Convert test = new Hir_spr_5ci_Convert();
		// The 74 passed here is the number of header bytes skipped before the image data.
		System.out.println(test.convertFile(fileName + ".bmp", fileName, 74));
	}

}
