import convert.Hir_2c_Convert;
import convert.Hir_spr_3c_Convert;
import convert.Hir_spr_5ci_Convert;
import convert.Koa_4c_Convert;
import convert.Koa_4ci_Convert;
import convert.Koa_msp_7ci_Convert;
import convert.Spr_2c_Convert;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConvertTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String name(String suffix)
	{
		return new File(folder.getRoot(), "pic").getPath() + suffix;
	}

	private static void assertConverted(String msg)
	{
		assertTrue(msg, msg.endsWith("File converted."));
	}

	@Test
	public void hires2ColoursGoIntoCells() throws Exception
	{
		// pixel (8, 9): cell row 1, column 1, line 1, left bit
		String bmp = TestBmp.write(folder.newFile(), 320, 200, 1, 2, TestBmp.pattern(0, 8, 9, 1));
		assertConverted(new Hir_2c_Convert().convertFile(bmp, name(""), 62));
		TestBmp.assertPrg(name("-hir.prg"), 8002, 0x20, 2 + (41 * 8 + 1), 0x80);
	}

	@Test
	public void sprites2ColoursGoIntoSpriteRowsOfEight() throws Exception
	{
		// pixel (27, 22): sprite row 1, column 1 (sprite 9), line 1, byte 0, bit 4
		String bmp = TestBmp.write(folder.newFile(), 192, 147, 1, 2, TestBmp.pattern(0, 27, 22, 1));
		assertConverted(new Spr_2c_Convert().convertFile(bmp, name(""), 62));
		TestBmp.assertPrg(name("-sprites.prg"), 3586, 0x20, 2 + 9 * 64 + 3, 0x10);
	}

	@Test
	public void koalaTakesTheRightPixelOfEachByte() throws Exception
	{
		// (13, 10) is byte 6's low nibble: its colour 2 lands in bit pair 3-2 of byte 1; (12, 10) is ignored
		String bmp = TestBmp.write(folder.newFile(), 320, 200, 4, 4, TestBmp.pattern(0, 13, 10, 2, 12, 10, 3));
		assertConverted(new Koa_4c_Convert().convertFile(bmp, name(""), 70));
		TestBmp.assertPrg(name("-koala.prg"), 8002, 0x60, 2 + (41 * 8 + 2), 0x08);
	}

	@Test
	public void koalaInterlaceTakesLowNibbleThenHighNibble() throws Exception
	{
		String bmp = TestBmp.write(folder.newFile(), 320, 200, 4, 4, TestBmp.pattern(0, 13, 10, 2, 12, 10, 3));
		assertConverted(new Koa_4ci_Convert().convertFile(bmp, name(""), 70));
		TestBmp.assertPrg(name("-hir1.prg"), 8002, 0x60, 2 + (41 * 8 + 2), 0x08);
		TestBmp.assertPrg(name("-hir2.prg"), 8002, 0xe0, 2 + (41 * 8 + 2), 0x0c);
	}

	@Test
	public void koalaSpritesSplitSevenColoursIntoFourPages() throws Exception
	{
		// colours 1-3 go to the hires pages (at byte column 9 on), 4-6 to the sprite pages, which
		// start 7 lines above the picture; low nibbles go to the -1 files, high nibbles to the -2 files
		String bmp = TestBmp.write(folder.newFile(), 192, 200, 4, 7,
				TestBmp.pattern(0, 13, 10, 2, 50, 30, 1, 51, 30, 5, 12, 10, 6));
		assertConverted(new Koa_msp_7ci_Convert().convertFile(bmp, name(""), 82));
		TestBmp.assertPrg(name("-hir1.prg"), 8002, 0x60, 2 + (50 * 8 + 2), 0x08);
		TestBmp.assertPrg(name("-hir2.prg"), 8002, 0xe0, 2 + (135 * 8 + 6), 0x10);
		// (51, 30): sprite line 37 is sprite row 1, line 16, column 2: sprite 10
		TestBmp.assertPrg(name("-spr1.prg"), 5122, 0x48, 2 + 10 * 64 + 16 * 3, 0x20);
		TestBmp.assertPrg(name("-spr2.prg"), 5122, 0xc8, 2 + 17 * 3 + 1, 0x0c);
	}

	@Test
	public void hiresSpritesPutColourTwoInHiresAndOneInSprites() throws Exception
	{
		String bmp = TestBmp.write(folder.newFile(), 192, 200, 4, 3, TestBmp.pattern(0, 13, 10, 2, 12, 10, 1));
		assertConverted(new Hir_spr_3c_Convert().convertFile(bmp, name(""), 66));
		TestBmp.assertPrg(name("-hir.prg"), 8002, 0x60, 2 + (50 * 8 + 2), 0x04);
		TestBmp.assertPrg(name("-spr.prg"), 5122, 0x48, 2 + 17 * 3 + 1, 0x08);
	}

	@Test
	public void hiresSprites5ColoursSaveSpritesColumnByColumn() throws Exception
	{
		// colours 0 to 3 each get a layer, 4 none; hires at the top left, sprite 10 (row 1,
		// column 2) is the 16th in the file
		String bmp = TestBmp.write(folder.newFile(), 192, 147, 4, 5,
				TestBmp.pattern(4, 13, 10, 0, 12, 10, 1, 51, 30, 2, 50, 30, 3));
		assertConverted(new Hir_spr_5ci_Convert().convertFile(bmp, name(""), 74));
		TestBmp.assertPrg(name("-hir1.prg"), 8002, 0x60, 2 + (41 * 8 + 2), 0x04);
		TestBmp.assertPrg(name("-hir2.prg"), 8002, 0xe0, 2 + (41 * 8 + 2), 0x08);
		TestBmp.assertPrg(name("-spr1.prg"), 3586, 0x48, 2 + 15 * 64 + 9 * 3, 0x10);
		TestBmp.assertPrg(name("-spr2.prg"), 3586, 0xc8, 2 + 15 * 64 + 9 * 3, 0x20);
		// the last of the 147 lines reaches the hires too
		bmp = TestBmp.write(folder.newFile(), 192, 147, 4, 5, TestBmp.pattern(4, 0, 146, 0));
		assertConverted(new Hir_spr_5ci_Convert().convertFile(bmp, name(""), 74));
		TestBmp.assertPrg(name("-hir1.prg"), 8002, 0x60, 2 + (18 * 40 * 8 + 2), 0x80);
	}

	@Test
	public void missingBmpIsALoadError()
	{
		assertEquals("Load error.", new Koa_4c_Convert().convertFile(name(".bmp"), name(""), 70));
		assertFalse(new File(name("-koala.prg")).exists());
	}

	@Test
	public void unwritableOutputIsASaveError() throws Exception
	{
		String bmp = TestBmp.write(folder.newFile(), 192, 200, 4, 7, TestBmp.pattern(0));
		String msg = new Koa_msp_7ci_Convert().convertFile(bmp, name("/missing/pic"), 82);
		assertTrue(msg, msg.endsWith("Save error."));
	}
}
