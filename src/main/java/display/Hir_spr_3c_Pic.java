/*
 * Reads rows of 96 bytes into a 200-row grid and splits each byte into two 4-bit color indices,
 * giving 192 by 200 entries in farbe. These are painted through a three-color table. loadFile
 * fills data, doColors derives farbe, and paint draws farbe using color. The two color setters
 * rebuild the table and rerun doColors, but a load alone leaves farbe stale until doColors is
 * called.
 */
package display;

import convert.LoadBytes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class Hir_spr_3c_Pic extends JPanel {

    private Color[] color;
    private int[] farbe;
    private int[][] data;
    private LoadBytes loadBytes;
    private boolean greenIsSet;

    public Hir_spr_3c_Pic() {
        color = new Color[8];
        farbe = new int[38400];
        data = new int[200][96];
        loadBytes = new LoadBytes();
        greenIsSet = true;

        setPreferredSize(new Dimension(260, 220));
        refreshDisplay();
    }

    private void refreshDisplay() {
        makePalette();
        doColors();
        revalidate();
    }

    public void doColors() {
        int d = 0;
        int xx, yy, cnt = 0;
        for (yy = 0; yy < 200; yy++) {
            for (xx = 0; xx < 96; xx++) {
                // The high nibble comes first, then the low one: byte 33 yields index 2 and then
                // index 1, so each byte fills two adjacent pixels.
                d = data[yy][xx];
                farbe[cnt] = d >> 4;
                cnt++;
                farbe[cnt] = d & 15;
                cnt++;
            }
        }
    }

    public void makePalette() {
        int[][] RGB = {{47, 48, 156}, {123, 190, 197}, {123, 113, 213}};
        int[][] RGB2 = {{137, 64, 54}, {208, 220, 113}, {187, 119, 109}};
        int cnt;
        for (cnt = 0; cnt < 3; cnt++) {
            if (greenIsSet) {
                color[cnt] = new Color(RGB[cnt][0], RGB[cnt][1], RGB[cnt][2]);
            } else {
                color[cnt] = new Color(RGB2[cnt][0], RGB2[cnt][1], RGB2[cnt][2]);
            }
        }
    }


    public void loadFile(String loadName) {

        int counter, column;
        if (loadBytes.loadOpen(loadName)) {
            // skip the header, then read the rows bottom-up
            for (counter = 1; counter < 67; counter++) {
                // The 66 header bytes are parked in data[0][0]; row 0 is read last, so its real
                // value replaces them.
                data[0][0] = loadBytes.loadByte();
            }

            for (counter = 199; counter > -1; counter--) {
                for (column = 0; column < 96; column++) {
                    data[counter][column] = loadBytes.loadByte();
                }
            }
            loadBytes.loadClose();
        }
    }

    public void paint(Graphics g) {
        int cnt = 0;
        int xx, yy;
        for (yy = 0; yy < 200; yy++) {
            for (xx = 0; xx < 192; xx++) {
                g.setColor(color[farbe[cnt]]);
                cnt++;
                // A 192-pixel row starting at x 60 ends at 252, inside the 260-pixel preferred
                // width.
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
