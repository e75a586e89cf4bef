package convert;

/**
 * Splits a 4-bit BMP into two one-bit layers: palette index 1 becomes sprites at 0x4800, index 2 a
 * hires bitmap at 0x6000.
 */
public class Hir_spr_3c_Convert implements Converter
{
	// load start addresses (low byte, high byte)
	private static final int[][] SYS = {	{0x00,0x48},
													{0x00,0x60}
													};

	private static final String[] HEX = {"4800","6000"};

	/**
	 * 96 bytes per row hold 192 pixels, two per byte.
	 */
	private int[][] data = new int[200][96];
	/**
	 * Per colour, 24 bytes per row at 8 pixels per byte; rows above 199 are never written and stay
	 * zero.
	 */
	private int[][][] farbe = new int[2][210][24];
	private int[][] swap = new int[80][64];
	private int[][] line = new int[200][40];

	private LoadBytes loadBytes = new LoadBytes();
	private SaveBytes saveBytes = new SaveBytes();

	//---------------------------------------- load file ----------------------------------------
	private String loadFile(String loadName, int imageDataStart)
	{
		int counter,column,value;

		if (loadBytes.loadOpen(loadName))
		{
            for(counter=1;counter<imageDataStart+1;counter++)
			{
				value=loadBytes.loadByte();			// skip header bytes
				// Overwritten later, since row 0 is loaded last.
				data[0][0]=value;
			}
			// Rows are stored bottom-up in the file.
			for (counter=199;counter>-1;counter--)	// load 200 lines
			{
				for (column=0;column<96;column++)		// load 96 bytes
				{
					value=loadBytes.loadByte();		// load byte
					data[counter][column]=value;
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


	//---------------------------------------- pre convert ----------------------------------------
   private String preConvert()
    {
		int color,yy,xx,pixel,lownibble,highnibble,cnt,bit,acc;
		// The high nibble is the left pixel and gets the higher bit of each pair; e.g. byte 0x12
		// at bit 0 sets 0x80 in colour 0 and 0x40 in colour 1.
		int[][] masks = { {0x40, 0x10, 0x04, 0x01},
										{0x80, 0x20, 0x08, 0x02}
									};

		for(color=0;color<2;color++)								// loop 2 times for 2 raster colors
		{
			for(yy=0;yy<200;yy++)									// loop 200 lines
			{
				cnt=0;												// reset counter cnt
				bit=0;												// reset counter bit
				acc=0;												// reset accumulator acc
				for(xx=0;xx<96;xx++)								// loop trough one line
				{
					pixel = data[yy][xx];						// pixel= literal color
					lownibble = pixel & 0x0F;						// get low nibble
					highnibble = pixel>>4;							// get high nibble
					// Pixels with index 0 or above 2 set no bit in either layer.
					if (lownibble==(color+1))						// low nibble
					{
						acc = acc | masks[0][bit];					// or mask[bit]
					}
					if (highnibble==(color+1))						// high nibble
					{
						acc = acc | masks[1][bit];					// or mask[bit]
					}
					bit++;											// add one to bit
					// Four source bytes fill one output byte, so 96 bytes give 24.
					if (bit==4)										// bit = 4 ?
					{	// add one to cnt and reset bit and acc
						bit=0;
						farbe[color][yy][cnt]=acc;
						cnt++;
						acc=0;
					}
				}
			}
		}
		return("PreConvert done.");
	}


	//---------------------------------------- sprite convert ----------------------------------------
    private String convertSprite()
    {
		// Builds 80 sprites of 64 bytes: 21 lines of 3 bytes, then one padding byte.
		int cnt1=0;
		int cnt2=0;
		int gh = 21;							// 21 lines a 3 bytes
		int gw = 3;								// 3 bytes
		int ax;									// cx*3
		int ay;                					// dy * gh + dx
		int sy;									// ay - 7: source line

		for(int dy=0;dy<10;dy++)				// 10 lines
		{
			for(int cx=0;cx<8;cx++)				// 8 columns
			{
				cnt2 = 0;						// reset counter cnt2
				for(int dx=0;dx<gh;dx++)		// 21 lines
				{
					ay = dy*gh + dx;			// super sprite
					// Column cx covers bytes 3*cx to 3*cx+2, so 8 columns cover all 24.
					ax = cx*gw;
					// The last band reads up to row 9*21+20-7 = 202, which falls in the zero rows
					// of farbe.
					sy = ay - 7;				// source is shifted down by 7 lines
					if (sy<0)
					{
						swap[cnt1][cnt2] = 0x0000;	// empty line for the first 7 lines
					}
					else
					{
						swap[cnt1][cnt2] = farbe[0][sy][ax];	// left byte
					}
					cnt2++;
					if (sy<0)
					{
						swap[cnt1][cnt2] = 0x0000;
					}
					else
					{
						swap[cnt1][cnt2] = farbe[0][sy][ax+1];	// middle byte
					}
					cnt2++;
					if (sy<0)
					{
						swap[cnt1][cnt2] = 0x0000;
					}
					else
					{
						swap[cnt1][cnt2] = farbe[0][sy][ax+2];	// right byte
					}
					cnt2++;
				}
				swap[cnt1][cnt2] = 0x0000;		// add last empty line
				cnt2++;
				cnt1++;							// increment line number by one
			}
		}
		// After the loops this reads 80 x 64.
		return(cnt1+" x "+cnt2+" bytes sprites converted.");
	}

	private String saveSprite(String saveName)
	{
		int xx;
		int yy = 0;
		int value;
		int cnt;
		int count;

		if (saveBytes.saveOpen(saveName))
		{
			value = SYS[0][0];
			saveBytes.saveByte(value);						// set load start address 0x4800
			value = SYS[0][1];
			saveBytes.saveByte(value);

			cnt=0;

			// 80 sprites of 64 bytes, 5120 bytes after the load address.
			for (yy=0;yy<10;yy++)
			{
				for (xx=0;xx<8;xx++)
				{
					for(count=0;count<64;count++)
					{
						value = swap[cnt][count];	// load value
						saveBytes.saveByte(value);	// save byte
					}
					cnt++;
				}
			}
			saveBytes.saveClose();

			return(saveName+" saved ($"+HEX[0]+").");
		}
		else
		{
			return("Save error.");
		}
	}

	//---------------------------------------- hires convert ----------------------------------------
    private String convertHires()
    {
		int cy = 0;
		int cx = 0;
		int d;

		// Cleared first because the array is reused across calls and only columns 9 to 32 are
		// written below.
		for(cy=0;cy<200;cy++)							// 200 lines
		{
			for (cx=0;cx<40;cx++)						// 40 columns
			{
				line[cy][cx]=0;
			}
		}
        for (int dy=0;dy<25;dy++)                      		// 25 lines a 8 pixels
        {
            for (cx=0;cx<24;cx++)            				// 24 columns
            {
                for (d=0;d<8;d++)							// 8 lines per line
				{
					cy = dy*8 + d;
					// The 24-byte-wide colour-2 layer sits at columns 9 to 32 of the 40.
					line[cy][cx+9] = farbe[1][cy][cx];		// set 24x200
            	}
			}
        }
		// After the loops cy is 199 and cx is 24, so this reads 200 x 24.
		return(cy+1+" x "+cx+" bytes hires converted.");
	}

    private String saveHires(String saveName)
    {
        int value,dy,cx,d,cy;

		if (saveBytes.saveOpen(saveName))
		{
			value = SYS[1][0];
			saveBytes.saveByte(value);						// set load start address 0x6000
			value = SYS[1][1];
			saveBytes.saveByte(value);

			// Same cell order as the two-colour output, 8000 bytes.
			for (dy=0;dy<25;dy++)							// 25 lines a 8 pixels
			{												// read col,line,d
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
			return(saveName+" saved ($"+HEX[1]+").");
		}
		else
		{
			return("Save error.");
		}
	}

	//---------------------------------------- convert total ----------------------------------------
    public String convertFile(String loadName, String saveName, int imageDataStart)
    {
		// preConvert must run before both outputs; a hires save error returns before the sprite
		// file is built.
		String preMsg,msg;

		preMsg = loadFile(loadName,imageDataStart);
    	msg = preMsg; if (preMsg=="Load error.") return(msg);
		msg = msg + "\n";

		msg = msg + "\n" + preConvert();
		msg = msg + "\n";

		msg = msg + "\n" + convertHires();
		preMsg = saveHires(saveName+"-hir.prg");
		msg = msg + "\n" + preMsg; if (preMsg=="Save error.") return(msg);
		msg = msg + "\n";

		msg = msg + "\n" + convertSprite();
		preMsg = saveSprite(saveName+"-spr.prg");
		msg = msg + "\n" + preMsg; if (preMsg=="Save error.") return(msg);
		msg = msg + "\n";

		msg = msg + "\n" + "File converted.";
		return(msg);
	}

	//---------------------------------------- main ----------------------------------------
	public static void main(String[] argv)
	{
		Hir_spr_3c_Convert test=new Hir_spr_3c_Convert();
		test.convertFile(	"/home/user/test/image.bmp",
							"/home/user/test/image.prg",66);
	}
}
