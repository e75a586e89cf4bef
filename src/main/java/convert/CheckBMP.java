/*
 * Validates a BMP header against expected values before conversion. initItems fills parallel
 * tables with sixteen header fields in file order. The set methods overwrite the expected width,
 * height, bit count, data size and colour counts. checkMyBMP then reads the header byte by byte
 * through LoadBytes and compares each field with its preset. Only mismatches in fields marked
 * critical clear no_errors and add a problem report, which is shown in an error dialog and also
 * returned. Presets must be set before checkMyBMP runs, and getImageDataStart and getNoErrors
 * reflect the latest run.
 */
package convert;

import javax.swing.JOptionPane;

public class CheckBMP
{
      /**
       * Shared file reader; checkMyBMP opens it and closes it again on each successful call.
       */
      private LoadBytes loadBytes = new LoadBytes();

      /**
       * Parallel tables indexed by field number from 1 to maxItems; slot 0 and slots 17 to 19 are
       * never filled.
       */
      private String[] name =new String[20];
	private short[] size =new short[20];
   /**
    * Expected bytes for each field, least significant first, because checkMyBMP rebuilds totals by
    * multiplying byte i by 256 to the power i.
    */
   private short[][] preset =new short[20][4];
	private String[] errormsg =new String[20];
	private boolean[] critical_error =new boolean[20];
	private String[] solution =new String[20];
	/**
	 * maxItems is set to 16 at the end of initItems; imageDataStart is filled from field 5 during
	 * checkMyBMP.
	 */
	private int maxItems,imageDataStart;
	private boolean no_errors = true;
	private String message;

	public CheckBMP()
	{
		initItems();
	}

	/**
	 * Field order and sizes must follow the header layout exactly, because checkMyBMP reads the
	 * fields one after another with no offsets; the sizes add up to 54 bytes.
	 */
	private void initItems()
	{
		int number=1;
		name[number] = "BMP_file_Type";     //  2
		size[number] = 2;
		preset[number][0] = 66;              // "B"
		preset[number][1] = 77;
		errormsg[number] = "File is no BMP file.";
		solution[number] = "Save image as BMP file.";
		critical_error[number] = true;

		// The expected total is 70 + 125*256 = 32070, but a mismatch here is not critical, so it
		// never reaches the report.
		number=2;
		name[number] = "BMP_file_Size";     //  4
		size[number] = 4;
		preset[number][0] = 70;
		preset[number][1] = 125;
		preset[number][2] = 0;
		preset[number][3] = 0;
		errormsg[number] = "Image has incorrect file size";
		solution[number] = "This is not necessarily a real error.";
		critical_error[number] = false;

		number=3;
		name[number] = "BMP_file_Zero1";    //  2
		size[number] = 2;
		preset[number][0] = 0;
		preset[number][1] = 0;
		errormsg[number] = "Image is corrupt.";
		solution[number] = "Get a new copy of the image.";
		critical_error[number] = false;

		number=4;
		name[number] = "BMP_file_Zero2";    //  2
		size[number] = 2;
		preset[number][0] = 0;
		preset[number][1] = 0;
		errormsg[number] = "Image is corrupt.";
		solution[number] = "Get a new copy of the image.";
		critical_error[number] = false;

		number=5;
		name[number] = "BMP_file_OffBits";  //  4 
		size[number] = 4;
		preset[number][0] = 70;
		preset[number][1] = 0;
		preset[number][2] = 0;
		preset[number][3] = 0;
		errormsg[number] = "Image has incorrect file header size.";
		solution[number] = "This is not necessarily a real error.";
		critical_error[number] = false;

        number=6;                                 
		name[number] = "BMP_image_HeaderSize";     //  4  
		size[number] = 4;
		preset[number][0] = 40;
		preset[number][1] = 0;
		preset[number][2] = 0;
		preset[number][3] = 0;
		errormsg[number] = "Image has incorrect info header size.";
		solution[number] = "This is not necessarily a real error.";
		critical_error[number] = false;

        number=7;
		// The default expects 64 + 1*256 = 320; setWidth replaces it.
		name[number] = "BMP_image_Width";             //  4 (1 word)
		size[number] = 4;
		preset[number][0] = 64;
		preset[number][1] = 1;
		preset[number][2] = 0;
		preset[number][3] = 0;
		errormsg[number] = "Image has incorrect width.";
		solution[number] = "Resize your image to the correct dimensions.";
		critical_error[number] = true;

		number=8;
		name[number] = "BMP_image_Height";            //  4 (1 word)
		size[number] = 4;
		preset[number][0] = 200;
		preset[number][1] = 0;
		preset[number][2] = 0;
		preset[number][3] = 0;
		errormsg[number] = "Image has incorrect height.";
		solution[number] = "Resize your image to the correct dimensions.";
		critical_error[number] = true;

		number=9;
		name[number] = "BMP_image_Planes";            //  2
		size[number] = 2;
		preset[number][0] = 0;
		preset[number][1] = 0;
		errormsg[number] = "This is no real error.";
		solution[number] = "This is not necessarily a real error.";
		critical_error[number] = false;
		
		number=10;
		name[number] = "BMP_image_BitCount";          //  2
		size[number] = 2;
		preset[number][0] = 4;
		preset[number][1] = 0;
		errormsg[number] = "Image has incorrect encoding (bits per pixel).";
		solution[number] = "Save your image with the correct number of indexed colors.";
		critical_error[number] = true;

		number=11;
		name[number] = "BMP_image_Compression";       //  4
		size[number] = 4;
		preset[number][0] = 0;
		preset[number][1] = 0;
		preset[number][2] = 0;
		preset[number][3] = 0;
		errormsg[number] = "Image is compressed.";
		solution[number] = "Save your image without compression.";
		critical_error[number] = true;

		number=12;
		name[number] = "BMP_image_ImageSize";         //  4  (1 word)
		size[number] = 4;
		// The default expects 0 + 125*256 = 32000 bytes of pixel data; setDataSize replaces it.
		preset[number][0] = 0;
		preset[number][1] = 125;
		preset[number][2] = 0;
		preset[number][3] = 0;
		errormsg[number] = "Image has incorrect image size.";
		solution[number] = "Verify that the settings of your image are correct.";
		critical_error[number] = true;

		number=13;
		name[number] = "BMP_image_XPelsPerMeter";     //  4
		size[number] = 4;
		preset[number][0] = 0;
		preset[number][1] = 0;
		preset[number][2] = 0;
		preset[number][3] = 0;
		errormsg[number] = "This is no real error.";
		solution[number] = "This is not necessarily a real error.";
		critical_error[number] = false;

		number=14;
		name[number] = "BMP_image_YPelsPerMeter";     //  4
		size[number] = 4;
		preset[number][0] = 0;
		preset[number][1] = 0;
		preset[number][2] = 0;
		preset[number][3] = 0;
		errormsg[number] = "This is no real error.";
		solution[number] = "This is not necessarily a real error.";
		critical_error[number] = false;

		number=15;
		name[number] = "BMP_image_UsedColours";       //  4
		size[number] = 4;
		preset[number][0] = 4;
		preset[number][1] = 0;
		preset[number][2] = 0;
		preset[number][3] = 0;
		errormsg[number] = "Image has incorrect number of colours.";
		solution[number] = "Save your image with correct amount of colours.";
		critical_error[number] = true;
		
		number=16;
		name[number] = "BMP_image_ImportantColours";  //  4
		size[number] = 4;
		preset[number][0] = 4;
		preset[number][1] = 0;
		preset[number][2] = 0;
		preset[number][3] = 0;
		errormsg[number] = "Image has incorrect number of colours.";
		solution[number] = "Save your image with correct amount of colours.";
		critical_error[number] = true;
		maxItems=number;
	}

	public String checkMyBMP(String loadName)
	{
      int number;
		byte i;
		long valueIsTotal,valueShouldTotal;
		// Reset on every call so a report or failure from an earlier file does not carry over.
		message = "";
		no_errors = true;
	
   	// One item is reused for every field; value slots beyond the current size keep bytes from an
   	// earlier field, but only the first size slots are compared or totalled.
   	BMPItem bmpItem = new BMPItem();

		if (loadBytes.loadOpen(loadName))
		{
			for(number=1;number<=maxItems;number++)
			{
				bmpItem.name=name[number];
				bmpItem.size=size[number];
				bmpItem.preset[0]=preset[number][0];
				bmpItem.preset[1]=preset[number][1];
				bmpItem.preset[2]=preset[number][2];
				bmpItem.preset[3]=preset[number][3];
				bmpItem.errormsg=errormsg[number];
				bmpItem.solution=solution[number];
				bmpItem.critical_error=critical_error[number];
				bmpItem.ok=true;
				
				// Consumes exactly size bytes even after a mismatch, so the stream stays aligned
				// with the start of the next field.
				for(i=0;i<bmpItem.size;i++)
				{
                    bmpItem.value[i]=(short)loadBytes.loadByte();
                    if(bmpItem.preset[i]!=(bmpItem.value[i]))
					{
						bmpItem.ok = false;
					}
				}
				// Field 5 holds the offset of the pixel data; its first byte is kept for
				// getImageDataStart, which callers pass on to a converter to skip the header.
				if(number==5)
				{
					imageDataStart=bmpItem.value[0];
				}
				if(!bmpItem.ok)
				{
					if(bmpItem.critical_error)
					{
						no_errors = false;
						valueIsTotal=0;
						valueShouldTotal=0;
						
						// Example: a width read as {0,1,0,0} totals 256 against a preset total of
						// 320, so the report says BMP_image_Width is 256 and should be 320.
						for(i=0;i<bmpItem.size;i++)
						{
							valueIsTotal+=bmpItem.value[i]*(long)Math.pow(256,i);
							valueShouldTotal+=bmpItem.preset[i]*(long)Math.pow(256,i);
						}
						
						message += ("Problem: "+bmpItem.errormsg+"\n"
		                             +"Detail: "+bmpItem.name
		                             +" is "+valueIsTotal+" and "
		                             +"should be "+valueShouldTotal+".\n"
		                             +"Possible solution: "+bmpItem.solution+"\n"
		                             +"\n");
					}
				}
			}
			// The dialog appears only for critical mismatches; the caller receives the same report
			// text, which is empty when every critical field matched.
			if(!no_errors)
			{
				JOptionPane.showMessageDialog(
						null , 
						"Cannot convert your file '"+loadName+"'."+"\n\n"
						+message,
						"Ooops...",JOptionPane.ERROR_MESSAGE);
			}
			loadBytes.loadClose();
      	return
			message;
		}
		else
		{
			// Nothing is read on open failure; no_errors stays true from the reset above, and
			// imageDataStart keeps its previous value.
			return("Load error.");
		}
	}

	/**
	 * Each setter takes bytes least significant first and must be called before checkMyBMP; the
	 * array needs at least four elements.
	 */
	public void setWidth(short[] value)
	{
		preset[7][0]=value[0];
		preset[7][1]=value[1];
		preset[7][2]=value[2];
		preset[7][3]=value[3];
	}

	public void setHeight(short[] value)
	{
		preset[8][0]=value[0];
		preset[8][1]=value[1];
		preset[8][2]=value[2];
		preset[8][3]=value[3];
	}

	/**
	 * Bit count is a two-byte field, so only the first two bytes are copied.
	 */
	public void setEncoding(short[] value)
	{
		preset[10][0]=value[0];
		preset[10][1]=value[1];
	}

	public void setDataSize(short[] value)
	{
		preset[12][0]=value[0];
		preset[12][1]=value[1];
		preset[12][2]=value[2];
		preset[12][3]=value[3];
	}

	/**
	 * Fields 15 and 16 both receive the same expected colour count.
	 */
	public void setColours(short[] value)
	{
		preset[15][0]=value[0];
		preset[15][1]=value[1];
		preset[15][2]=value[2];
		preset[15][3]=value[3];
		preset[16][0]=value[0];
		preset[16][1]=value[1];
		preset[16][2]=value[2];
		preset[16][3]=value[3];
	}
	
	public int getImageDataStart()
	{
		return(imageDataStart);
	}

	public boolean getNoErrors()
	{
		return(no_errors);
	}

	/**
	 * Manual run on a fixed sample file that prints the report and the stored data offset.
	 */
	public static void main(String[] argv)
	{
		String fileName = "/home/user/java/eclipse/BmpConverter/beispiele/hir_2c/gnu.bmp";
		CheckBMP test=new CheckBMP();
		System.out.println(test.checkMyBMP(fileName));
		System.out.println(test.imageDataStart);
    }

}
