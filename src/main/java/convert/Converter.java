/*
 * Contract for turning a BMP, read from its pixel offset, into output files.
 */
package convert;

public interface Converter
{
	public String convertFile(String loadName, String saveName, int imageDataStart);
}
