/*
 * Turns a BMP with 200 rows of 40 pixel bytes into a bitmap file. convertFile first has loadFile
 * fill the shared line table, then saveFile writes the table in 8x8 cell order behind a two-byte
 * load address. saveFile only writes what line already holds, so loading must succeed first.
 */
package convert;

public class Hir_2c_Convert implements Converter
{
	/**
	 * Rows from top to bottom, 40 bytes each; loadFile fills it and saveFile reads it.
	 */
	int line[][] = new int[200][40];

	LoadBytes loadBytes = new LoadBytes();
	SaveBytes saveBytes = new SaveBytes();

//---------------------------------------- load file ----------------------------------------
	private String loadFile(String loadName, int imageDataStart)
	{
		int counter,column,value;

		if (loadBytes.loadOpen(loadName))
		{
			// Reads and discards imageDataStart bytes so that the next byte read is the first
			// pixel byte; line[0][0] is overwritten later.
			for(counter=1;counter<imageDataStart+1;counter++)
			{
				value=loadBytes.loadByte();										// skip header bytes
				line[0][0]=value;
            }
			// BMP rows are stored bottom-up, so the first row read lands in line[199].
			for(counter=199;counter>-1;counter--)								// load 200 lines
			{
				for(column=0;column<40;column++)								// load 40 bytes
				{
					value=loadBytes.loadByte();									// load byte
					line[counter][column]=value;
				}
			}
			loadBytes.loadClose();

			return (loadName + " loaded.");
		}
		else
		{
			return("Load error.");
		}
	}

//---------------------------------------- save file ----------------------------------------
	private String saveFile(String saveName)
	{
		int value,dy,d,cx,cy;
		if (saveBytes.saveOpen(saveName))
		{
			value = 0;
			saveBytes.saveByte(value);						// set load start address 0x2000
			value = 32;
			saveBytes.saveByte(value);

			// Each 8-row band is written one column at a time, with 8 bytes per column; for
			// example, dy=0 and cx=1 writes line[0..7][1].
			for (dy=0;dy<25;dy++)							// 25 lines a 8 pixels
			{
				for (cx=0;cx<40;cx++)						// 40 columns
				{
					for (d=0;d<8;d++)						// 8 lines per line
					{
						cy = dy*8 + d;						// cy = position y
						value = line[cy][cx];
						saveBytes.saveByte(value);			// save a byte
					}
				}
			}
			saveBytes.saveClose();
			return(saveName+" saved.");
		}
		else
		{
			return("Save error.");
		}
	}

//---------------------------------------- convert hires ----------------------------------------
	public String convertFile(String loadName, String saveName, int imageDataStart)
	{
		String preMsg,msg;

		preMsg = loadFile(loadName,imageDataStart);
		// Both checks compare against the exact literals that loadFile and saveFile return on
		// failure.
		msg = preMsg; if (preMsg=="Load error.") return(msg);
		msg = msg + "\n";
		preMsg = saveFile(saveName+"-hir.prg");
		msg = msg +"\n"+ preMsg; if (preMsg=="Save error.") return(msg);
		msg = msg + "\n";

		msg = msg +"\n"+ "File converted.";
		return(msg);
	}

//---------------------------------------- main ----------------------------------------
	public static void main(String[] argv)
	{
		Hir_2c_Convert test=new Hir_2c_Convert();
		test.convertFile(	"/home/user/test/image.bmp",
							"/home/user/test/image.prg",62);
	}
}
