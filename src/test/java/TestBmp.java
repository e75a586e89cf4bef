import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.IntBinaryOperator;

import javax.swing.JDialog;
import javax.swing.Timer;

import static org.junit.Assert.assertEquals;

/**
 * Writes uncompressed BMP files for the tests and reads the .prg files back.
 */
class TestBmp
{
	/**
	 * Writes a bottom-up BMP with a grey palette; pixel gives the palette index at (x, y), the
	 * leftmost pixel in the highest bits of its byte.
	 */
	static String write(File file, int width, int height, int bits, int colours, IntBinaryOperator pixel) throws IOException
	{
		int offset = 54 + 4 * colours, size = width * bits / 8 * height;
		ByteBuffer bmp = ByteBuffer.allocate(offset + size).order(ByteOrder.LITTLE_ENDIAN);
		bmp.put((byte) 'B').put((byte) 'M').putInt(offset + size).putInt(0).putInt(offset);
		bmp.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) bits);
		bmp.putInt(0).putInt(size).putInt(2835).putInt(2835).putInt(colours).putInt(colours);
		for (int colour = 0; colour < colours; colour++) bmp.putInt(colour * 0x202020);
		for (int y = height - 1; y >= 0; y--)
		{
			for (int x = 0; x < width; x += 8 / bits)
			{
				int value = 0;
				for (int k = 0; k < 8 / bits; k++) value = value << bits | pixel.applyAsInt(x + k, y);
				bmp.put((byte) value);
			}
		}
		Files.write(file.toPath(), bmp.array());
		return file.getPath();
	}

	/**
	 * A pattern of background with the given pixels as triples x, y, index.
	 */
	static IntBinaryOperator pattern(int background, int... pixels)
	{
		return (x, y) -> {
			for (int i = 0; i < pixels.length; i += 3)
				if (pixels[i] == x && pixels[i + 1] == y) return pixels[i + 2];
			return background;
		};
	}

	/**
	 * Checks a .prg file: its size, its load address $hh00, and that only the byte at offset is
	 * set, to value.
	 */
	static void assertPrg(String name, int size, int high, int offset, int value) throws IOException
	{
		byte[] prg = Files.readAllBytes(Paths.get(name));
		assertEquals(name, size, prg.length);
		assertEquals(0, prg[0]);
		assertEquals(high, prg[1] & 255);
		for (int i = 2; i < prg.length; i++) assertEquals(name + " byte " + i, i == offset ? value : 0, prg[i] & 255);
	}

	/**
	 * Starts a timer that closes each dialog shown, modal ones too, and adds its title to titles;
	 * stop it after use.
	 */
	static Timer closeDialogs(List<String> titles)
	{
		Timer timer = new Timer(100, e -> {
			for (Window window : Window.getWindows())
			{
				if (window instanceof JDialog && window.isShowing())
				{
					titles.add(((JDialog) window).getTitle());
					window.dispose();
				}
			}
		});
		timer.start();
		return timer;
	}
}
