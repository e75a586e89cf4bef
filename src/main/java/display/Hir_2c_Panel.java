/*
 * Wraps a Hir_2c_Pic picture area together with two radio buttons that switch its palette between
 * black-and-white and red tones. Calls from the BmpPanel interface pass straight through to the
 * picture. The buttons call the picture's palette setters and then repaint this panel, so the
 * picture redraws with the new colors.
 */
package display;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Hir_2c_Panel extends JPanel implements BmpPanel {

    private JRadioButton bildColor1;
    private JRadioButton bildColor2;
    private Hir_2c_Pic bmpPanel;
    private String loadName;


    public Hir_2c_Panel() {
        bmpPanel = new Hir_2c_Pic();

        drawBildPanel();
    }

    private void drawBildPanel() {
        JPanel bildChoosePanel = new JPanel();
        bildChoosePanel.setLayout(new BorderLayout());
        bildColor1 = new JRadioButton("b/w", true);
        bildColor1.setToolTipText("Show BMP picture in black & white.");
        // The two buttons are not in a ButtonGroup, so each listener deselects the other itself to
        // keep exactly one selected.
        bildColor1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == bildColor1) {
                    bildColor1.setSelected(true);
                    bildColor2.setSelected(false);
                    // The first palette (black and white here) is chosen through setGreenColor,
                    // which rebuilds both the color table and the pixel indices; repaint then
                    // schedules the redraw.
                    bmpPanel.setGreenColor();
                    repaint();
                }
            }
        });
        bildColor2 = new JRadioButton("red", false);
        bildColor2.setToolTipText("Show BMP picture in red colors.");
        bildColor2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == bildColor2) {
                    bildColor2.setSelected(true);
                    bildColor1.setSelected(false);
                    bmpPanel.setRedColor();
                    repaint();
                }
            }
        });

        bildChoosePanel.add(bildColor1, BorderLayout.NORTH);
        bildChoosePanel.add(bildColor2, BorderLayout.SOUTH);

        add(bmpPanel);
        add(bildChoosePanel);
    }

    /**
     * Only refreshes the picture's byte data; doColors must follow before the new image is shown.
     */
    public void loadFile(String loadName) {
        bmpPanel.loadFile(loadName);
    }

    public void doColors() {
        bmpPanel.doColors();
    }

    public void doRepaint() {
        revalidate();
        repaint();
    }


}
