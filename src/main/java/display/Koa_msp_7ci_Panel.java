/*
 * Wraps a Koa_msp_7ci_Pic with two radio buttons that switch its palette between the green and the
 * red color sets. The BmpPanel calls loadFile and doColors are passed straight on to the picture.
 * loadFile only fills the picture's bytes, so doColors must follow to turn them into color codes,
 * and doRepaint to show them. Green is selected at start, matching the picture's initial
 * greenIsSet.
 */
package display;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

// ****** Klasse startet das bmpPanel fuer das Koala-Bild *******************************************
// enthaelt Auswahl der Farbe: gruen oder rot ...

public class Koa_msp_7ci_Panel extends JPanel implements BmpPanel {

	private JRadioButton bildColor1, bildColor2;
	/**
	 * The one picture shown. It holds the palette choice itself, so this panel keeps no color
	 * state of its own.
	 */
	private Koa_msp_7ci_Pic bmpPanel = new Koa_msp_7ci_Pic();
	@SuppressWarnings("unused")
	private String loadName;

	
	public Koa_msp_7ci_Panel() { drawBildPanel(); }


	// >> Konstruktor: Panel fuer Koala-Bild, Grund- und Ausgangsfarbe: gruen ............
	
	private void drawBildPanel() {

		JPanel bildChoosePanel = new JPanel();
		bildChoosePanel.setLayout(new BorderLayout());

		// gruen .................................................
		
		bildColor1 = new JRadioButton("green", true);
		bildColor1.setToolTipText("Show BMP picture in green colors.");			
		bildColor1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if (event.getSource() == bildColor1) {
					// The two buttons share no ButtonGroup, so each listener clears the other
					// button itself to keep exactly one selected.
					bildColor1.setSelected(true);
					bildColor2.setSelected(false);
					// setGreenColor rebuilds the palette and color codes. Repainting this panel
					// then redraws the picture inside it.
					bmpPanel.setGreenColor();
					repaint();
				}
			}
		});

		// rot ...................................................
		
		bildColor2 = new JRadioButton("red", false);
		bildColor2.setToolTipText("Show BMP picture in red colors.");
		
		bildColor2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if (event.getSource() == bildColor2) {
					bildColor2.setSelected(true);
					bildColor1.setSelected(false);
					bmpPanel.setRedColor();
					repaint();
				}
			}
		});

		//  ......................................................
		
		bildChoosePanel.add(bildColor1, BorderLayout.NORTH);
		bildChoosePanel.add(bildColor2, BorderLayout.SOUTH);
		// With JPanel's default FlowLayout, the picture sits to the left of the button column
		// added next.
		add(bmpPanel);
		add(bildChoosePanel);
	}

	// << Konstruktor
	
	
	@Override
	public void loadFile(String loadName) {
		// Only reads the bytes. The displayed picture changes after doColors and doRepaint.
		bmpPanel.loadFile(loadName);
	}

	@Override
	public void doColors() {
		bmpPanel.doColors();
	}
	
	/**
	 * Revalidates the layout and repaints the picture.
	 */
	@Override
	public void doRepaint() { revalidate(); repaint(); }

}
