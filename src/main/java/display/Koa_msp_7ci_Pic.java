/*
 * Shows a picture of 200 rows by 192 pixels, stored as 96 bytes per row with two nibble pixels in
 * each byte, drawn with a 7-entry palette. loadFile fills data, doColors unpacks it into the flat
 * farbe codes, and paint draws farbe row by row. A new file therefore shows only after doColors.
 * The green or red color set is chosen through greenIsSet, and each switch rebuilds the palette
 * and the codes.
 */
package display;

import convert.LoadBytes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

// ****** KOALA-Bilder, multicolor, 7 Farben *******************************************************

public class Koa_msp_7ci_Pic extends JPanel {

	private Color[] color = new Color[8];
	/**
	 * 200 rows times 192 codes, two codes for each of the 96 bytes in a row.
	 */
	private int farbe[] = new int[38400];
	private int[][] data = new int[200][96];
	private LoadBytes loadBytes = new LoadBytes();
	private boolean greenIsSet = true;

	
	public Koa_msp_7ci_Pic() {
		
		setPreferredSize(new Dimension(260, 220));
		
		refreshDisplay();
	}

	
	private void refreshDisplay() {

		makePalette();
		doColors();
		
		revalidate();

	}
	
	
// Bildebytes auf Farbcode setzen ...
		
	public void doColors() {
		
		int d = 0, cnt = 0;
		
		for (int yy = 0; yy < 200; yy++)
		for (int xx = 0; xx < 96; xx++)	
		{
			d = data[yy][xx];
			// Left pixel from the high nibble, right from the low: 109 gives codes 6 and 13.
			farbe[cnt] = d >> 4;      cnt++;
			farbe[cnt] = d & 15;      cnt++;
		}
	}


// Palette fuer ein Koala 7-Farben-Bild ...

	public void makePalette() {

		int[][] RGB  = {{0, 0, 0}, {123, 190, 197}, {139, 68, 172}, {255,255,255},
								   {47, 48, 156}, {172, 234, 139}, {123, 113, 213}};
		int[][] RGB2 = {{0, 0, 0}, {187, 119, 109}, {137, 64, 54}, {255,255,255},
				               {92, 71, 0}, {208, 220, 113}, {133, 95, 37}};
				
		for (int cnt = 0; cnt < 7; cnt++) {
			if (greenIsSet) color[cnt] = new Color(RGB[cnt][0], RGB[cnt][1], RGB[cnt][2]);
			else            color[cnt] = new Color(RGB2[cnt][0], RGB2[cnt][1], RGB2[cnt][2]);
		}
	}


	public void loadFile(String loadName) {

		if (!loadBytes.loadOpen(loadName)) return;
		
		// Skips 82 header bytes (counter 1 to 82) through data[0][0], which row 0 later
		// overwrites.
		for (int counter = 1; counter < 83; counter++) data[0][0] = loadBytes.loadByte(); // Headerbytes

		// Bottom-up order: the first row in the file becomes row 199.
		for (int counter = 199; counter >-1; counter--)
		for (int column =    0; column < 96; column++) data[counter][column] = loadBytes.loadByte();

		loadBytes.loadClose();
	}

	
// Bildanzeige c64-like ...
		
	@Override
	public void paint(Graphics g) {

		int cnt = 0;

			for (int yy = 0; yy < 200; yy++)
			{
			for (int xx = 0; xx < 192; xx++)
			{
				g.setColor(color[farbe[cnt]]); cnt++;
				// Each 1 by 1 rectangle covers 2 by 2 screen pixels, so neighbouring squares
				// overlap and the later one wins. The picture starts 60 pixels from the left and 2
				// from the top.
				g.drawRect(60 + xx, 2 + yy, 1, 1);
			}
			}
	}

	
	/**
	 * Each setter stores the choice and rebuilds the palette and codes at once. The caller must
	 * repaint.
	 */
	public void setGreenColor() { greenIsSet = true; refreshDisplay(); }
	public void setRedColor  () { greenIsSet = false; refreshDisplay(); }

}
