/*
 * Shows 147 rows of 192 two-color pixels, each stored as one bit in a row of 24 bytes. loadFile
 * reads the bytes, doColors expands every bit into a code of 0 or 1 in farbe, and paint draws
 * those codes row by row. A loaded file shows only after doColors. greenIsSet true selects black
 * and white, and false selects the two red tones.
 */
package display;

import convert.LoadBytes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

// ****** Sprite-Bilder, 2-Farben ******************************************************************

public class Spr_2c_Pic extends JPanel {

	private Color[] color = new Color[2];
	/**
	 * One code per bit: 147 rows times 24 bytes times 8 bits.
	 */
	private int farbe[] = new int[147 *192];
	private int[][] data = new int[147][24];
	private LoadBytes loadBytes = new LoadBytes();
	private boolean greenIsSet = true;

	
	public Spr_2c_Pic() {
		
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
		
		int cnt = 0;
		// Masks indexed by bit number. The loop below uses indexes 7 down to 0.
		int[] b = {1, 2, 4, 8, 16, 32, 64, 128, 256};
		
		for (int yy = 0; yy < 147; yy++)
		for (int xx = 0; xx < 24; xx++)
		{
			// Most significant bit first, so it becomes the leftmost of the byte's 8 pixels: 160
			// (128 + 32) yields 1,0,1,0,0,0,0,0.
			for (int hex = 7; hex > -1; hex--)
			{
				if ((data[yy][xx] & b[hex]) > 0) farbe[cnt] = 1;
				else                             farbe[cnt] = 0;
				cnt++;
			}
		}
	}


// Palette fuer ein Sprite 2-Farben-Bild ...

	//                   schwarz   weiss
	public void makePalette() {

		int[][] RGB  = {{0, 0, 0},     {255,255,255}};
		int[][] RGB2 = {{137, 64, 54}, {187, 119, 109}};
				
		for (int cnt = 0; cnt < 2; cnt++) {
			if (greenIsSet) color[cnt] = new Color(RGB[cnt][0], RGB[cnt][1], RGB[cnt][2]);
			else            color[cnt] = new Color(RGB2[cnt][0], RGB2[cnt][1], RGB2[cnt][2]);
		}
	}


	public void loadFile(String loadName) {

		if (!loadBytes.loadOpen(loadName)) return;
		
		// Skips 62 header bytes (counter 1 to 62) through data[0][0], which the last row read
		// overwrites.
		for (int counter = 1; counter <  63; counter++) data[0][0] = loadBytes.loadByte(); // Headerbytes

		// Bottom-up: the first row read becomes row 146.
		for (int counter = 146; counter >-1; counter--)
		for (int column =    0; column < 24; column++) data[counter][column] = loadBytes.loadByte();

		loadBytes.loadClose();
	}

	
// Bildanzeige c64-like ...
		
	@Override
	public void paint(Graphics g) {

		int cnt = 0;

			for (int yy = 0; yy < 147; yy++)
			{
			for (int xx = 0; xx < 192; xx++)
			{
				g.setColor(color[farbe[cnt]]); cnt++;
				// Each square covers 2 by 2 screen pixels, so later squares overlap earlier ones.
				// The sprite starts at x 60, y 2.
				g.drawRect(60 + xx, 2 + yy, 1, 1);
			}
			}
	}

	
	/**
	 * The setters switch between the black-and-white and the red set and rebuild the codes right
	 * away.
	 */
	public void setGreenColor() { greenIsSet = true; refreshDisplay(); }
	public void setRedColor  () { greenIsSet = false; refreshDisplay(); }

}
