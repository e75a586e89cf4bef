/*
 * Pairs a Koa_4ci_Pic picture with two radio buttons labelled green and red. The buttons call its
 * setGreenColor and setRedColor and then repaint this panel. The BmpPanel methods pass loading and
 * doColors requests to that picture unchanged, and doRepaint revalidates and repaints this panel.
 */
package display;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Koa_4ci_Panel extends JPanel implements BmpPanel {

    private JRadioButton bildColor1;
    private JRadioButton bildColor2;
    private Koa_4ci_Pic bmpPanel;
    private String loadName;

    public Koa_4ci_Panel() {
        bmpPanel = new Koa_4ci_Pic();
        drawBildPanel();
    }

    private void drawBildPanel() {
        JPanel bildChoosePanel = new JPanel();
        bildChoosePanel.setLayout(new BorderLayout());
        bildColor1 = new JRadioButton("green", true);
        bildColor1.setToolTipText("Show BMP picture in green colors.");
        // No ButtonGroup ties the buttons together, so each listener clears the other one to keep
        // a single selection.
        bildColor1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == bildColor1) {
                    bildColor1.setSelected(true);
                    bildColor2.setSelected(false);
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
        // JPanel's default flow layout places the picture first and the button column after it.
        add(bmpPanel);
        add(bildChoosePanel);
    }

    public void loadFile(String loadName) {
        bmpPanel.loadFile(loadName);
    }

    public void doColors() {
        bmpPanel.doColors();
    }

    /**
     * revalidate comes before repaint so layout changes settle before the redraw is scheduled.
     */
    public void doRepaint() {
        revalidate();
        repaint();
    }


}
