/*
 * Reads 147 rows of 24 bytes and writes them unchanged as 56 sprites of 64 bytes behind one
 * two-byte header. convertFile runs loadFile, convertSprite and saveSprite in that order through
 * the shared line and swap arrays.
 */
package convert;

public class Spr_2c_Convert implements Converter{

	private int line[][] = new int[147][24];
	private int swap[][] = new int[56][64];
	private LoadBytes loadBytes = new LoadBytes();
	private SaveBytes saveBytes = new SaveBytes();
	private static final int SYS[][] = {{0x00, 0x20}};
	private static final String HEX[] = {"2000"};

	public Spr_2c_Convert() {}

	private String loadFile(String loadName, int imageDataStart) {
	String msg = null;
		if(loadBytes.loadOpen(loadName)){
			for (int counter = 1; counter <imageDataStart +1; counter++) {
					// Discards the leading imageDataStart bytes; line[0][0] is overwritten later.
					line[0][0] = loadBytes.loadByte();}
			// File rows fill from index 146 down to 0, reversing their order.
			for (int counter = 146; counter > -1; counter--) {
				for (int column = 0; column < 24;  column++) {
					line[counter][column] = loadBytes.loadByte();}}
			loadBytes.loadClose();
		msg = (loadName + " loaded.");} else { msg = "Load error.";}
	return msg;}


    /**
     * 7 sprite rows of 21 lines use all 147 rows exactly. Sprite p, column iy takes bytes iy*3 to
     * iy*3+2 of rows p*21 to p*21+20, then one zero pad byte. After the loops isp is 56 and o is
     * 64.
     */
    private String convertSprite(int itOffspr){
    int dix, isp, p, iy, ix, o, ay, ax;
    
    isp = 0;
    o = 0;
    for (p = 0; p < 7; p++){
        for (iy = 0; iy < 8; iy++){
            o = 0;
             for (ix = 0; ix < 21; ix++){
                 ay = (p * 21) + ix;   
                 ax = iy * 3;
                 for (dix = 0; dix < 3; dix++){ 
                     if (ay < 0) {swap[isp][o] = 0;}
                       else {  swap[isp][o] = line[ay][ax]; }
                      ax ++;
                      o++;
                        }
                      }
              swap[isp][o] = 0;
              o++;
              isp++;
                             }
                         }
    return isp + " x " + o + " bytes sprites converted.";
    }

   /**
    * Writes the header {0x00, 0x20}, then swap[0] to swap[55] in index order; the 8 by 7 loops
    * only count the 56 sprites, 2 + 56*64 = 3586 bytes.
    */
   private String saveSprite(int wohin, String saveName){
    	int itByt = 0, itSpr = 0, was, xx = 0, yy = 0;
		if(saveBytes.saveOpen(saveName)) {
					was = SYS[wohin][0];
					saveBytes.saveByte(was);
					was = SYS[wohin][1];
					saveBytes.saveByte(was);
				for (yy = 0; yy < 8; yy++) {
					for (xx = 0; xx < 7; xx++) {
					for (itSpr = 0; itSpr < 64; itSpr++) {
						was = swap[itByt][itSpr];
						saveBytes.saveByte(was);}
		itByt++; }}
		saveBytes.saveClose(); return saveName + " saved ($" + HEX[wohin] + ").";  }
		else { return "Save error.";}
  }


  /**
   * Returns the load message alone on a load error; otherwise writes one file named
   * saveName-sprites.prg.
   */
  public String convertFile(String loadName, String saveName, int imageDataStart) {
	String preMsg, msg;

  	preMsg = loadFile(loadName, imageDataStart);
	msg = preMsg;
	if (preMsg == "Load error.") { return msg; 	}
	msg += "\n";
	msg += "\n" + convertSprite(0);  // sprites
	preMsg = saveSprite(0, saveName + "-sprites.prg");
	msg += "\n" + preMsg;
	if (preMsg == "Save error.") { return msg; }
	msg += "\n";
	msg += "\n" + "File converted.";

   return msg; }
  
    public static void main(String[] args) {
  	String fileName = "/home/user/java/eclipse/KoalaConverter/material/tin";
  	Spr_2c_Convert test = new Spr_2c_Convert();
  	// The third argument is the number of leading bytes to discard.
  	System.out.println(test.convertFile(fileName + ".bmp", fileName, 0x3E));
	}

}
