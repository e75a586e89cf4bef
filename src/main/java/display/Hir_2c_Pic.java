/*
 * Reads a file of rows of 40 bytes into a 200-row grid and expands every byte into eight 0/1
 * entries in farbe. It paints these as a 320 by 200 image through a two-entry color table.
 * loadFile fills data, doColors turns data into farbe, and paint reads farbe and color. The color
 * setters pick the table and rerun the expansion, but after a load doColors must be called before
 * paint shows the new picture.
 */
package display;

import convert.LoadBytes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class Hir_2c_Pic extends JPanel {

    private Color[] color;
    private int[] farbe;
    private int[][] data;
    private LoadBytes loadBytes;
    private boolean greenIsSet;

    public Hir_2c_Pic() {
        color = new Color[2];
        farbe = new int[64000];
        data = new int[200][40];
        loadBytes = new LoadBytes();
        greenIsSet = true;

        setPreferredSize(new Dimension(380, 202));
        refreshDisplay();
    }

    private void refreshDisplay() {
        makePalette();
        doColors();
        revalidate();
    }

    public void doColors() {
        int cnt = 0;
        int hex;
        int yy, xx;
        // Bit masks indexed by bit position. The loop uses entries 7 down to 0, so the most
        // significant bit becomes the leftmost pixel; byte 160 gives 1,0,1,0,0,0,0,0.
        int[] b = {1, 2, 4, 8, 16, 32, 64, 128, 256};
        for (yy = 0; yy < 200; yy++) {
            for (xx = 0; xx < 40; xx++) {
                for (hex = 7; hex > -1; hex--) {
                    if ((data[yy][xx] & b[hex]) > 0) {
                        farbe[cnt] = 1;
                    } else {
                        farbe[cnt] = 0;
                    }
                    cnt++;
                }
            }
        }
    }

    public void makePalette() {
        int[][] RGB = {{0, 0, 0}, {255, 255, 255}};
        int[][] RGB2 = {{137, 64, 54}, {187, 119, 109}};
        int cnt;
        for (cnt = 0; cnt < 2; cnt++) {
            if (greenIsSet) {
                color[cnt] = new Color(RGB[cnt][0], RGB[cnt][1], RGB[cnt][2]);
            } else {
                color[cnt] = new Color(RGB2[cnt][0], RGB2[cnt][1], RGB2[cnt][2]);
            }
        }
    }


    public void loadFile(String loadName) {
        int counter, column;
        if (!loadBytes.loadOpen(loadName)) return;
        // skip the header, then read the rows bottom-up
        for (counter = 1; counter < 63; counter++) {
            // The 62 discarded bytes land in data[0][0], which is overwritten when row 0 is read
            // last.
            data[0][0] = loadBytes.loadByte();
        }
        for (counter = 199; counter > -1; counter--) {
            for (column = 0; column < 40; column++) {
                data[counter][column] = loadBytes.loadByte();
            }
        }
        loadBytes.loadClose();
    }

    public void paint(Graphics g) {
        int cnt = 0;
        int xx, yy;
        for (yy = 0; yy < 200; yy++) {
            for (xx = 0; xx < 320; xx++) {
                g.setColor(color[farbe[cnt]]);
                cnt++;
                // The offsets 60 and 2 plus the 320 by 200 image add up to the 380 by 202
                // preferred size.
                g.drawRect(60 + xx, 2 + yy, 1, 1);
            }
        }
    }

    public void setGreenColor() {
        greenIsSet = true;
        refreshDisplay();
    }

    public void setRedColor() {
        greenIsSet = false;
        refreshDisplay();
    }
}
