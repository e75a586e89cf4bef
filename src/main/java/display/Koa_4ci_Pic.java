/*
 * Shows a picture of 200 rows by 320 pixels in which each stored byte holds two pixels, as its
 * high and low nibble, drawn with a 4-entry palette. loadFile fills data from a file, doColors
 * unpacks data into the flat farbe code array, and paint walks farbe row by row. Because these
 * arrays are shared, a newly loaded file appears only after doColors has run. greenIsSet picks one
 * of two color sets, and each switch rebuilds both the palette and the codes.
 */
package display;

import convert.LoadBytes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

// ****** KOALA-Bilder, 4 Farben *******************************************************************

public class Koa_4ci_Pic extends JPanel {

	private Color[] color = new Color[4];
	/**
	 * One color code per pixel, row by row: 200 rows times 320 codes, two codes for each byte of
	 * data.
	 */
	private int farbe[] = new int[64000];
	private int[][] data = new int[200][160];
	private LoadBytes loadBytes = new LoadBytes();
	private boolean greenIsSet = true;

	
	public Koa_4ci_Pic() {
		
		setPreferredSize(new Dimension(380, 202));
		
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
		for (int xx = 0; xx < 160; xx++)      // Byte, oberes und unteres Nibble
		{
			d = data[yy][xx];
			// High nibble first, so it becomes the left pixel of the pair: a byte of 37 gives
			// codes 2 (37 >> 4) and 5 (37 & 15).
			farbe[cnt] = d >> 4;      cnt++;
			farbe[cnt] = d & 15;      cnt++;
		}
	}


// Palette fuer ein Koala 4-Farben-Bild ...

	public void makePalette() {

		int[][] RGB  = {{0, 0, 0}, {123, 113, 213}, {47, 48, 156}, {123, 190, 197}};
		int[][] RGB2 = {{0, 0, 0}, {133, 95, 37}, {137, 64, 54}, {187, 119, 109}};
				
		for (int cnt = 0; cnt < 4; cnt++) {
			if (greenIsSet) color[cnt] = new Color(RGB[cnt][0], RGB[cnt][1], RGB[cnt][2]);
			else            color[cnt] = new Color(RGB2[cnt][0], RGB2[cnt][1], RGB2[cnt][2]);
		}
	}


	public void loadFile(String loadName) {

		if (!loadBytes.loadOpen(loadName)) return;
		
		// Skips 70 header bytes (counter 1 to 70). data[0][0] only catches them and is overwritten
		// when row 0 is read below.
		for (int counter = 1; counter < 71; counter++) data[0][0] = loadBytes.loadByte(); // Headerbytes

		// Rows come bottom-up: the first row read lands in row 199, the last in row 0.
		for (int counter = 199; counter >-1; counter--)
		for (int column =    0; column <160; column++) data[counter][column] = loadBytes.loadByte();

		loadBytes.loadClose();
	}

	
// Bildanzeige c64-like ...
		
	@Override
	public void paint(Graphics g) {

		int cnt = 0;

			for (int yy = 0; yy < 200; yy++)
			{
			for (int xx = 0; xx < 320; xx++)
			{
				g.setColor(color[farbe[cnt]]); cnt++;
				// A rectangle of width and height 1 covers 2 by 2 screen pixels, so later squares
				// overwrite part of earlier ones. The offsets 60 and 2 plus 320 by 200 give the
				// preferred size of 380 by 202.
				g.drawRect(60 + xx, 2 + yy, 1, 1);
			}
			}
	}

	
	public void setGreenColor() { greenIsSet = true; refreshDisplay(); }
	public void setRedColor  () { greenIsSet = false; refreshDisplay(); }

}
