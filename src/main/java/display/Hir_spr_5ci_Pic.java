/*
 * Loads 147 rows of 96 bytes and splits every byte into two 4-bit indices, building 192 by 147
 * entries in farbe. These are painted through a five-color table taken from one of two RGB sets.
 * Data flows from loadFile into data, from doColors into farbe, and then to paint. The color
 * setters refill the table and rerun doColors, while a plain load needs an explicit doColors
 * before the picture changes.
 */
package display;

import convert.LoadBytes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class Hir_spr_5ci_Pic extends JPanel {

    private Color[] color;
    private int[] farbe;
    private int[][] data;
    private LoadBytes loadBytes;
    private boolean greenIsSet;

    public Hir_spr_5ci_Pic() {
        color = new Color[8];
        farbe = new int[28224];
        // 147 rows times 96 bytes times two indices per byte gives the 28224 entries of farbe.
        data = new int[147][96];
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
        for (yy = 0; yy < 147; yy++) {
            for (xx = 0; xx < 96; xx++) {
                d = data[yy][xx];
                farbe[cnt] = d >> 4;
                cnt++;
                farbe[cnt] = d & 15;
                cnt++;
            }
        }
    }

    public void makePalette() {
        int[][] RGB = {{0, 0, 0}, {123, 113, 213}, {139, 68, 172}, {123, 190, 197}, {47, 48, 156}};
        // Index 0 stays black in both tables; only indices 1 to 4 change with the choice.
        int[][] RGB2 = {{0, 0, 0}, {133, 95, 37},
                {137, 64, 54}, {187, 119, 109},
                {92, 71, 0}
        };
        int cnt;
        for (cnt = 0; cnt < 5; cnt++) {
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
        for (counter = 1; counter < 75; counter++) {
            // Discards 74 bytes into data[0][0], which the last pass of the row loop (row 0)
            // overwrites.
            data[0][0] = loadBytes.loadByte();
        }
        // Rows start at 146 because the grid holds 147 rows; the file's first row becomes the
        // bottom one.
        for (counter = 146; counter > -1; counter--) {
            for (column = 0; column < 96; column++) {
                data[counter][column] = loadBytes.loadByte();
            }
        }
        loadBytes.loadClose();
    }

    public void paint(Graphics g) {
        int cnt = 0;
        int xx, yy;
        for (yy = 0; yy < 147; yy++) {
            for (xx = 0; xx < 192; xx++) {
                g.setColor(color[farbe[cnt]]);
                cnt++;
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
