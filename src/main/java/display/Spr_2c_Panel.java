/*
 * Wraps a Spr_2c_Pic with two radio buttons that switch it between black-and-white and red colors.
 * The BmpPanel calls loadFile and doColors are passed to the picture unchanged. After loadFile,
 * doColors must run before doRepaint can show the new bits. Black-and-white is selected at start,
 * matching the picture's initial palette.
 */
package display;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

// ****** Klasse startet das bmpPanel fuer die Sprite-Phasen ************************************
// enthaelt Auswahl der Farbe: schwarz-weiss oder rot ...

public class Spr_2c_Panel extends JPanel implements BmpPanel {

	private JRadioButton bildColor1, bildColor2;
	/**
	 * The sprite picture shown. The palette choice lives inside it.
	 */
	private Spr_2c_Pic bmpPanel = new Spr_2c_Pic();
	@SuppressWarnings("unused")
	private String loadName;

	
	public Spr_2c_Panel() { drawBildPanel(); }


	// >> Konstruktor: Panel fuer Spritebild, Grund- und Ausgangsfarbe: schwarz-weiss .................
	
	private void drawBildPanel() {

		JPanel bildChoosePanel = new JPanel();
		bildChoosePanel.setLayout(new BorderLayout());

		// weiss ......................................
		
		bildColor1 = new JRadioButton("b/w", true);
		bildColor1.setToolTipText("Show BMP picture in black & white.");
		
		bildColor1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if (event.getSource() == bildColor1) {
					// Without a ButtonGroup, each listener deselects the other button by hand to
					// keep the two exclusive.
					bildColor1.setSelected(true);
					bildColor2.setSelected(false);
					// In Spr_2c_Pic, setGreenColor selects the black-and-white set.
					bmpPanel.setGreenColor();
					repaint();
				}
			}
		});

		// rot ........................................
		
		bildColor2 = new JRadioButton("red", false);
		bildColor2.setToolTipText("Show BMP picture in red colors.");
		
		bildColor2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if (event.getSource() == bildColor2) {
					bildColor2.setSelected(true);
					bildColor1.setSelected(false);
					// setRedColor rebuilds the palette and codes, and the repaint of this panel
					// then redraws the picture.
					bmpPanel.setRedColor();
					repaint();
				}
			}
		});

		//  ......................................................
		
		bildChoosePanel.add(bildColor1, BorderLayout.NORTH);
		bildChoosePanel.add(bildColor2, BorderLayout.SOUTH);
		// FlowLayout, the JPanel default, places the picture before the button column.
		add(bmpPanel);
		add(bildChoosePanel);
	}

	// << Konstruktor
	
	
	@Override
	public void loadFile(String loadName) {
		// Fills only the byte data. doColors and doRepaint must follow for the new sprite to
		// appear.
		bmpPanel.loadFile(loadName);
	}

	@Override
	public void doColors() {
		bmpPanel.doColors();
	}
	
	/**
	 * Revalidates and repaints the picture.
	 */
	@Override
	public void doRepaint() { revalidate(); repaint(); }

}
