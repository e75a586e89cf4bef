/*
 * GUI tests that start the real window through main and drive it by calling loadFile, convertFile
 * and the combo box directly, with BMPs that TestBmp writes into a temporary folder. They cover a
 * load and conversion in one format, the Hir_2c panel's two palettes, every panel's handling of a
 * missing file and its repaint request, and that convertFile writes nothing unless the file passed
 * the check for the current format.
 */
import display.BmpPanel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BmpConverterTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Starts the program and returns its newest window.
	 */
	private static BmpConverter start()
	{
		// Each call builds and shows a new frame; the loop keeps the last BmpConverter that
		// getFrames lists.
		BmpConverter.main(new String[0]);
		BmpConverter frame = null;
		for (Frame each : Frame.getFrames())
		{
			if (each instanceof BmpConverter) frame = (BmpConverter) each;
		}
		assertTrue(frame.isShowing());
		return frame;
	}

	private String bmp(String name, int width, int height, int bits, int colours, int... pixels) throws Exception
	{
		return TestBmp.write(new File(folder.getRoot(), name), width, height, bits, colours, TestBmp.pattern(0, pixels));
	}

	/**
	 * The colour that the panel's picture paints at pixel (x, y).
	 */
	private static int colour(JPanel panel, int x, int y)
	{
		// The child is painted alone into an image, and picture pixel (x, y) is read at (60 + x, 2
		// + y) of that drawing.
		BufferedImage image = new BufferedImage(380, 202, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		panel.getComponent(0).paint(graphics);
		graphics.dispose();
		return image.getRGB(60 + x, 2 + y);
	}

	@Test
	public void loadsAndConvertsInTheChosenFormat() throws Exception
	{
		BmpConverter frame = start();
		frame.formatBox.setSelectedItem("Koa_4c");
		assertEquals("", frame.loadFile(bmp("pic.bmp", 320, 200, 4, 4, 13, 10, 2)));
		String msg = frame.convertFile();
		assertTrue(msg, msg.endsWith("File converted."));
		TestBmp.assertPrg(new File(folder.getRoot(), "pic-koala.prg").getPath(), 8002, 0x60, 2 + (41 * 8 + 2), 0x08);
	}

	@Test
	public void panelShowsTheLoadedPictureInEitherPalette() throws Exception
	{
		BmpConverter frame = start();
		// No format is selected, so this load uses Hir_2c at index 0; its returned message is not
		// checked.
		frame.loadFile(bmp("pic.bmp", 320, 200, 1, 2, 8, 9, 1));
		JPanel panel = (JPanel) frame.panels[0];
		assertEquals(Color.WHITE.getRGB(), colour(panel, 8, 9));
		assertEquals(Color.BLACK.getRGB(), colour(panel, 9, 9));
		((JRadioButton) ((JPanel) panel.getComponent(1)).getComponent(1)).doClick();
		assertEquals(new Color(187, 119, 109).getRGB(), colour(panel, 8, 9));
	}

	@Test
	public void eachPanelSurvivesAMissingFileAndRepaintsOnRequest() throws Exception
	{
		BmpConverter frame = start();
		for (int format = 0; format < frame.panels.length; format++)
		{
			frame.formatBox.setSelectedIndex(format);
			BmpPanel each = frame.panels[format];
			JPanel panel = (JPanel) each;
			// The panel gets the missing file directly, without going through the check, and must
			// not throw.
			each.loadFile(new File(folder.getRoot(), "missing.bmp").getPath());
			// The repaint manager is used on the event thread; marking the panel clean first
			// proves that the dirty region comes from doRepaint.
			SwingUtilities.invokeAndWait(() -> {
				RepaintManager manager = RepaintManager.currentManager(panel);
				manager.markCompletelyClean(panel);
				each.doRepaint();
				assertFalse(manager.getDirtyRegion(panel).isEmpty());
			});
		}
	}

	@Test
	public void convertsNothingWithoutAFileThatPassedTheCheck() throws Exception
	{
		BmpConverter frame = start();
		assertNull(frame.convertFile());
		frame.formatBox.setSelectedItem("Koa_4c");
		String koala = bmp("koala.bmp", 320, 200, 4, 4);
		assertEquals("", frame.loadFile(koala));
		frame.formatBox.setSelectedItem("Koa_4ci");
		// Choosing another format cleared the loaded file, even though the file was never
		// reloaded.
		assertNull(frame.convertFile());
		frame.formatBox.setSelectedItem("Hir_2c");
		List<String> titles = new CopyOnWriteArrayList<String>();
		// The failed check shows a modal dialog that would block loadFile; the timer closes it.
		Timer timer = TestBmp.closeDialogs(titles);
		assertTrue(frame.loadFile(koala).contains("BMP_image_BitCount is 4 and should be 1."));
		timer.stop();
		assertNull(frame.convertFile());
		// Only koala.bmp is in the folder, so no .prg file was ever written.
		assertEquals(1, folder.getRoot().list().length);
	}
}
