/*
 * Tests CheckBMP on its own against the Hir_2c figures: a matching BMP passes and has its data
 * start recorded, a BMP one pixel wider is rejected with a detailed message and a dialog, and a
 * missing file gives the load error message.
 */
import convert.CheckBMP;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CheckBMPTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A checker set to the 320 x 200, 1 bit, 8000 bytes, 2 colours of Hir_2c.
	 */
	private static CheckBMP hires2Colours()
	{
		CheckBMP check = new CheckBMP();
		// Values go least significant byte first: 320 is 64 + 1 * 256, and 8000 is 0x1f40.
		check.setWidth(new short[] {64, 1, 0, 0});
		check.setHeight(new short[] {200, 0, 0, 0});
		check.setEncoding(new short[] {1, 0});
		check.setDataSize(new short[] {0x40, 0x1f, 0, 0});
		check.setColours(new short[] {2, 0, 0, 0});
		return check;
	}

	@Test
	public void matchingBmpPassesAndRecordsItsDataStart() throws Exception
	{
		CheckBMP check = hires2Colours();
		// its file size, offset and planes differ from the presets, which are not critical
		assertEquals("", check.checkMyBMP(TestBmp.write(folder.newFile(), 320, 200, 1, 2, TestBmp.pattern(0))));
		assertTrue(check.getNoErrors());
		// The 14-byte file header, the 40-byte info header and two 4-byte palette entries add up
		// to 62.
		assertEquals(62, check.getImageDataStart());
	}

	@Test
	public void wrongWidthIsReportedInTheDialog() throws Exception
	{
		File bmp = folder.newFile();
		TestBmp.write(bmp, 320, 200, 1, 2, TestBmp.pattern(0));
		byte[] bytes = Files.readAllBytes(bmp.toPath());
		// Width starts at byte 18, after the 14-byte file header and the 4-byte info header size;
		// its low byte 64 becomes 65.
		bytes[18] = 65;		// width 321
		Files.write(bmp.toPath(), bytes);
		CheckBMP check = hires2Colours();
		List<String> titles = new CopyOnWriteArrayList<String>();
		// Closes the check's dialog and records its title for the assertion below.
		Timer timer = TestBmp.closeDialogs(titles);
		String msg = check.checkMyBMP(bmp.getPath());
		timer.stop();
		assertEquals("Problem: Image has incorrect width.\n"
				+ "Detail: BMP_image_Width is 321 and should be 320.\n"
				+ "Possible solution: Resize your image to the correct dimensions.\n\n", msg);
		assertEquals(List.of("Ooops..."), titles);
		assertFalse(check.getNoErrors());
	}

	@Test
	public void missingFileIsALoadError()
	{
		assertEquals("Load error.", hires2Colours().checkMyBMP(new File(folder.getRoot(), "none.bmp").getPath()));
	}
}
