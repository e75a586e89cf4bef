/*
 * Converts a 160-by-200 picture stored one pixel per byte into a 2-bits-per-pixel bitmap and
 * writes it as one file. convertFile calls loadFile to fill data, preConvert to pack four pixels
 * into each byte of farbe, convertHires to copy farbe into line, and saveHires to write line after
 * the two address bytes from SYS. The order is fixed because each step reads the array the one
 * before it filled.
 */
package convert;

public class Koa_4c_Convert implements Converter {
	private static final int[][] SYS    = {{ 0, 96 }};
	private static final String[] HEX   = {"6000"};
	/**
	 * 200 rows of 160 bytes, one pixel per byte, of which only the low nibble is used.
	 */
	private int[][]               data  = new int[200][160];
	/**
	 * Packed output; only the first 40 bytes of each row are filled.
	 */
	private int[][]               farbe = new int[200][160];
	private int[][]               line  = new int[200][40];
	private LoadBytes             loadBytes      = new LoadBytes();
	private SaveBytes             saveBytes      = new SaveBytes();

	private String checkFile(String loadName) {
		if (loadBytes.loadOpen(loadName)) {
			// -- load image data --------------------------------------------------------------------------
			for (int counter = 1; counter < 71; counter++) {	// skip header
				data[0][0] = loadBytes.loadByte();
			}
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
		// masks[col][c-1] equals c shifted left by 6-2*col, so the pixel at position col in a
		// group of four takes bits 7-6, 5-4, 3-2 or 1-0. Example: pixels 1, 2, 3, 0 give 64|32|12
		// = 108.
		int[][] masks = {{ 64,128,192 },{ 16, 32, 48 },{  4,  8, 12 },{  1,  2,  3 }};
		for (int yy = 0; yy < 200; yy++) {
			int count = 0;
			int col = 0;
			int bits = 0;
			for (int xx = 0; xx < 160; xx++) {
				int value = data[yy][xx];
				// A pixel byte of 17 has low nibble 1 and packs like colour 1; low nibbles 0 and 4
				// to 15 leave the pair at 00.
				int  lowNibble = value & 0x0f;
				for (int color = 1; color < 4; color++) {
					if( lowNibble == color) bits |= masks[col][color-1];
				}
				col++;
				// Four pixels per byte turn 160 pixels into 40 bytes per row.
				if (col == 4) { 
					col = 0;			
					farbe[yy][count] = bits;
					count++;
					bits = 0;
				}
			}
			
		}
		return "PreConvert done.";
	}
	
	/**
	 * Clears line and copies all 200 by 40 bytes of farbe into it; cy ends at 199 and cx at 40, so
	 * the message reads "200 x 40".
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
					line[cy][cx] = farbe[cy][cx];
				}
			}
		}
		return (cy+1) + " x " + cx + " bytes hires converted.";
	}

	/**
	 * Writes the two address bytes and then line in 8x8 cell order, 8 consecutive lines per column
	 * within each of 25 cell rows, 8002 bytes in all.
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
	 * SYS has a single entry, so saveHires is called with index 0 and writes saveName +
	 * "-koala.prg". The error checks match by reference because the called methods return these
	 * same literals.
	 */
	public String convertFile(String loadName, String saveName, int imageDataStart) {
		String preMsg = loadFile(loadName, imageDataStart);
		String msg = preMsg;
		if (preMsg == "Load error.") return msg;
		msg += "\n";
		msg += "\n" + preConvert();
		msg += "\n";
		msg += "\n" + convertHires(0);
		preMsg = saveHires(0, saveName + "-koala.prg");
		msg += "\n" + preMsg;
		if (preMsg == "Save error.") return msg;
		msg += "\n";
		msg += "\n" + "File converted.";
		return msg;
	}

	public static void main(String[] args) {
		String fileName = "/home/jdoe/java/eclipse/KoalaConverter/material/tin";
		Koa_4c_Convert test = new Koa_4c_Convert();
		// Image data here starts after a 70-byte header.
		System.out.println(test.convertFile(fileName + ".bmp", fileName, 70));
	}

}
