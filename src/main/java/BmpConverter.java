/*
 * Swing window that ties seven picture formats together by array index: NAMES, FIGURES, converters
 * and panels all share one index, held in format. Choosing a format swaps the shown card and
 * forgets the loaded file. Load sets CheckBMP's presets from FIGURES, checks the BMP and, only if
 * it passes, has that format's panel show it and records its path in loadName. Convert then hands
 * that path and CheckBMP's recorded data start to the format's converter.
 */
import convert.CheckBMP;
import convert.Converter;
import convert.Hir_2c_Convert;
import convert.Hir_spr_3c_Convert;
import convert.Hir_spr_5ci_Convert;
import convert.Koa_4c_Convert;
import convert.Koa_4ci_Convert;
import convert.Koa_msp_7ci_Convert;
import convert.Spr_2c_Convert;
import display.BmpPanel;
import display.Hir_2c_Panel;
import display.Hir_spr_3c_Panel;
import display.Hir_spr_5ci_Panel;
import display.Koa_4c_Panel;
import display.Koa_4ci_Panel;
import display.Koa_msp_7ci_Panel;
import display.Spr_2c_Panel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Main window: a format is chosen, a BMP is checked against it, shown in its panel and converted.
 */
public class BmpConverter extends JFrame
{
	/**
	 * Order matters: each name is also the card key in picturePanel, and it picks the row of
	 * FIGURES and the entries of converters and panels at the same index.
	 */
	private static final String[] NAMES = {"Hir_2c", "Spr_2c", "Koa_4c", "Koa_4ci", "Koa_msp_7ci", "Hir_spr_3c", "Hir_spr_5ci"};
	/**
	 * Per format: width, height, bits per pixel, pixel bytes, colours.
	 */
	private static final int[][] FIGURES = {{320, 200, 1, 8000, 2}, {192, 147, 1, 3528, 2}, {320, 200, 4, 32000, 4},
			{320, 200, 4, 32000, 4}, {192, 200, 4, 19200, 7}, {192, 200, 4, 19200, 3}, {192, 147, 4, 14112, 5}};

	private Converter[] converters = {new Hir_2c_Convert(), new Spr_2c_Convert(), new Koa_4c_Convert(),
			new Koa_4ci_Convert(), new Koa_msp_7ci_Convert(), new Hir_spr_3c_Convert(), new Hir_spr_5ci_Convert()};
	/**
	 * Package-visible so the tests can reach each format's panel; each one is cast to JPanel when
	 * the constructor adds it as a card.
	 */
	BmpPanel[] panels = {new Hir_2c_Panel(), new Spr_2c_Panel(), new Koa_4c_Panel(), new Koa_4ci_Panel(),
			new Koa_msp_7ci_Panel(), new Hir_spr_3c_Panel(), new Hir_spr_5ci_Panel()};
	/**
	 * One checker serves all formats: loadFile resets its presets before every check, and
	 * convertFile reads the data start it recorded in the last check.
	 */
	private CheckBMP checkBMP = new CheckBMP();
	private CardLayout cards = new CardLayout();
	private JPanel picturePanel = new JPanel(cards);
	JComboBox<String> formatBox = new JComboBox<String>(NAMES);
	/**
	 * Starts at 0, matching the combo box's first item, so Hir_2c is the format until another is
	 * selected.
	 */
	private int format;
	/**
	 * The BMP that passed the check for the chosen format, or null.
	 */
	private String loadName;

	public BmpConverter()
	{
		super("BmpConverter");
		for (int number = 0; number < NAMES.length; number++)
		{
			picturePanel.add((JPanel) panels[number], NAMES[number]);
		}
		formatBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Selecting the current format again changes nothing, so a file that is already
				// loaded stays convertible.
				if (formatBox.getSelectedIndex() == format) return;
				format = formatBox.getSelectedIndex();
				// The loaded file was checked against the old format's figures, so Convert does
				// nothing until a new load.
				loadName = null;
				cards.show(picturePanel, NAMES[format]);
			}
		});
		JButton loadButton = new JButton("Load");
		loadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				chooser.setFileFilter(new FileNameExtensionFilter("BMP images", "bmp"));
				// Only a load error gets a dialog here. A failed check's message is not shown by
				// this window, because CheckBMP shows its own dialog for it, as the tests rely on.
				if (chooser.showOpenDialog(BmpConverter.this) == JFileChooser.APPROVE_OPTION
						&& "Load error.".equals(loadFile(chooser.getSelectedFile().getPath())))
				{
					JOptionPane.showMessageDialog(BmpConverter.this, "Load error.");
				}
			}
		});
		JButton convertButton = new JButton("Convert");
		convertButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A null message, which means nothing is loaded, shows no dialog.
				String msg = convertFile();
				if (msg != null) JOptionPane.showMessageDialog(BmpConverter.this, msg);
			}
		});
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(formatBox);
		buttonPanel.add(loadButton);
		buttonPanel.add(convertButton);
		add(buttonPanel, BorderLayout.NORTH);
		add(picturePanel, BorderLayout.CENTER);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		pack();
	}

	/**
	 * Bytes of a value, least significant first, as the CheckBMP setters take them.
	 */
	private static short[] bytes(int value)
	{
		// For example, 320 gives {64, 1, 0, 0} and 8000 gives {0x40, 0x1f, 0, 0}. The top byte
		// uses an unsigned shift, so it needs no mask.
		return new short[] {(short) (value & 255), (short) (value >> 8 & 255), (short) (value >> 16 & 255), (short) (value >>> 24)};
	}

	/**
	 * Checks the BMP against the chosen format and shows it when no critical field differs.
	 * Returns CheckBMP's message: "" when it passed.
	 */
	public String loadFile(String name)
	{
		// Cleared first so that a failed check leaves nothing for convertFile.
		loadName = null;
		// The presets are set again on every load because the shared checker may still hold
		// another format's figures.
		checkBMP.setWidth(bytes(FIGURES[format][0]));
		checkBMP.setHeight(bytes(FIGURES[format][1]));
		checkBMP.setEncoding(bytes(FIGURES[format][2]));
		checkBMP.setDataSize(bytes(FIGURES[format][3]));
		checkBMP.setColours(bytes(FIGURES[format][4]));
		String msg = checkBMP.checkMyBMP(name);
		// A missing or unreadable file, or a critical mismatch, returns before the panel loads, so
		// the shown picture stays as it was.
		if ("Load error.".equals(msg) || !checkBMP.getNoErrors()) return msg;
		panels[format].loadFile(name);
		panels[format].doColors();
		panels[format].doRepaint();
		loadName = name;
		return msg;
	}

	/**
	 * Writes the chosen format's .prg files beside the loaded BMP; null when no BMP is loaded.
	 */
	public String convertFile()
	{
		if (loadName == null) return null;
		// The output base strips a trailing .bmp in any case, so /tmp/pic.BMP becomes /tmp/pic and
		// the Koa_4c converter writes /tmp/pic-koala.prg; a name without that extension is passed
		// unchanged. The data start comes from the check that set loadName, because any later load
		// clears or replaces it.
		return converters[format].convertFile(loadName, loadName.replaceFirst("(?i)\\.bmp$", ""), checkBMP.getImageDataStart());
	}

	public static void main(String[] argv)
	{
		new BmpConverter().setVisible(true);
	}
}
