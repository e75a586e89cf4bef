package convert;

public class BMPItem
{
	public String name,errormsg,solution;
	public boolean ok,critical_error;
	
	public short size;
	/**
	 * Bytes in file order, least significant first; only the first size entries are used.
	 */
	public short[] value = new short[4]; // 4 times 8 Bit t 1 word/4 Byte(32 Bit)
	public short[] preset = new short[4];
}
