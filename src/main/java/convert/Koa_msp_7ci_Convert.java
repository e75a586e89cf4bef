/*
 * Reads an image of 200 rows by 96 bytes, holding two 4-bit pixels per byte, and splits it into
 * four 2-bit pages. It writes two pages as 40-column bitmap files and two as sheets of 80 sprites.
 * convertFile drives the flow: loadFile fills data, then preConvert builds all four pages in
 * farbe. Each convertHires or convertSprite call then fills the shared line or swap buffer, which
 * the matching save method writes at once. Because line and swap are reused, each convert call
 * must be followed by its save before the next convert.
 */
package convert;

public class Koa_msp_7ci_Convert implements Converter{

	private int data[][] = new int[200][96];
	/**
	 * Four pages of 24 packed bytes per row. Rows 200 to 202 are never written and stay zero,
	 * which gives the last sprite row its blank lower lines.
	 */
	private int farbe[][][] = new int[4][203][96];
	private int swap[][] = new int[80][64];
	private int line[][] = new int[200][40];
	private LoadBytes loadBytes = new LoadBytes();
	private SaveBytes saveBytes = new SaveBytes();
	/**
	 * Two header bytes per index, low byte first, matching the HEX label of the same index, e.g.
	 * {0x00, 0x60} and "6000".
	 */
	private static final int SYS[][] = {{0x00, 0x60}, {0x00, 0xe0}, {0x00, 0x48}, {0x00, 0xc8}};
	private static final String HEX[] = {"6000", "e000", "4800", "c800"};

	public Koa_msp_7ci_Convert() {}

	private String loadFile(String loadName, int imageDataStart) {
	String msg = null;
		if(loadBytes.loadOpen(loadName)){
			for (int counter = 1; counter <imageDataStart +1; counter++) {
					// Discards the leading imageDataStart bytes; the value lands in data[0][0] and
					// is overwritten later by the last row read.
					data[0][0] = loadBytes.loadByte();}
			// File rows fill from index 199 down to 0, reversing their order.
			for (int counter = 199; counter > -1; counter--) {
				for (int column = 0; column < 96;  column++) {
					data[counter][column] = loadBytes.loadByte();}}
			loadBytes.loadClose();
		msg = (loadName + " loaded.");} else { msg = "Load error.";}
	return msg;}


	private String preConvert(){
    // Row pnt gives the 2-bit value 1 to 3 for the pixel in slot pnt of an output byte, with slot
    // 0 in the top bits.
    int picNibble[][] = {{0x40, 0x80, 0xC0}, {0x10, 0x20, 0x30}, {0x04, 0x08, 0x0C}, {0x01, 0x02, 0x03}};
    int pic, ix, iy, xb, y, pnt, o, xo;
    // page, y, x
    for (pic = 0; pic < 4; pic++){
        for (iy = 0; iy < 200; iy++){ 
            xo = 0;
            pnt = 0;
            xb = 0;
            for (ix = 0; ix < 96; ix++){
                o = data[iy][ix];
                // Pages 0 and 2 take the low nibble, pages 1 and 3 the high nibble.
                if(pic == 0 || pic == 2) {y = (o & 0x0F); }
                else {y = (o >> 4);}
                // Pages 0 and 1 map colours 1 to 3, and pages 2 and 3 map 4 to 6, onto values 1 to
                // 3; any other nibble leaves its two bits zero. Example: low nibbles 1, 2, 3, 0 in
                // four bytes give page 0 the byte 0x40|0x20|0x0C = 0x6C.
                if(pic < 2){
                    for (int i = 1; i < 4; i++){
                        if (y == i) {xb |= picNibble[pnt][i - 1];}
                                 }
                          }
                if(pic > 1) {
                    for (int i = 4; i < 7; i++){
                         if (y == i) {xb |= picNibble[pnt][i - 4];}
                              }
                          }
                pnt++;
                // four pixels make one byte
                if (pnt == 4) {pnt = 0; farbe[pic][iy][xo] = xb; xo++; xb = 0;}
                            }
                }
        }
    return "PreConvert done.";} 

    /**
     * Cuts page itOffspr into 10 rows of 8 sprites, each 21 lines of 3 bytes plus one zero pad
     * byte, so 64 bytes per sprite. Sprite p, column iy reads page rows p*21-7 to p*21+13 and
     * bytes iy*3 to iy*3+2; for p = 9 that ends at row 202.
     */
    private String convertSprite(int itOffspr){
    int dix, isp, p, iy, ix, o, ay, ax;
    
    isp = 0;
    o = 0;
    for (p = 0; p < 10; p++){
        for (iy = 0; iy < 8; iy++){
            o = 0;
             for (ix = 0; ix < 21; ix++){
                 ay = (p * 21) + ix;   
                 ax = iy * 3;
                 for (dix = 0; dix < 3; dix++){ 
                     // sprite rows start 7 lines above the picture
                     if (ay - 7 < 0) {swap[isp][o] = 0;}
                       else {  swap[isp][o] = farbe[itOffspr][ay - 7][ax]; }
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
    * Writes the header for index wohin, then all 80 sprites of swap in index order: 2 + 80*64 =
    * 5122 bytes.
    */
   private String saveSprite(int wohin, String saveName){
    	int itByt = 0, itSpr = 0, was, xx = 0, yy = 0;
		if(saveBytes.saveOpen(saveName)) {
					was = SYS[wohin][0];
					saveBytes.saveByte(was);
					was = SYS[wohin][1];
					saveBytes.saveByte(was);
				for (yy = 0; yy < 10; yy++) {
					for (xx = 0; xx < 8; xx++) {
					for (itSpr = 0; itSpr < 64; itSpr++) {
						was = swap[itByt][itSpr];
						saveBytes.saveByte(was);}
		itByt++; }}
		saveBytes.saveClose(); return saveName + " saved ($" + HEX[wohin] + ").";  }
		else { return "Save error.";}
  }

  /**
   * Places page itPict in the 40-byte-wide buffer: its 24 bytes fill columns 9 to 32, and columns
   * 0 to 8 and 33 to 39 stay zero. The message reads the loop variables after the loops, giving
   * 199 + 1 and 24.
   */
  private String convertHires(int itPict){
    int ix = 0, iy, d, itHires;

        	// first init line
        	for (itHires = 0; itHires < 200; itHires++)
    	        		{ for (ix = 0; ix < 40; ix++) { line[itHires][ix] = 0; }}
        	for (iy = 0; iy < 25; iy++) {
        	               for (ix = 0; ix < 24; ix++) {
        	                 for (d = 0; d < 8; d++) {
        	                      itHires = iy * 8 + d;
        	                      line[itHires][ix + 9]= farbe[itPict][itHires][ix]; }}}
        return (itHires + 1) + " x " + ix + " bytes hires converted.";
   }

   private String saveHires(int wohin, String saveName){
    	int d, iy, ix, itHires, was;
		if(saveBytes.saveOpen(saveName)) {
			was = SYS[wohin][0];
			saveBytes.saveByte(was);
			was = SYS[wohin][1];
			saveBytes.saveByte(was);
			// Output goes cell by cell: for each of 25 bands of 8 rows and each of 40 columns, the
			// 8 bytes of that column come out top to bottom, 8000 bytes after the header.
			for (iy = 0; iy < 25; iy++) {
				for (ix = 0; ix < 40; ix++) { 
					for (d = 0; d < 8; d++) {
						itHires = iy * 8 + d;
						was = line[itHires][ix];
						saveBytes.saveByte(was);}}}
		saveBytes.saveClose(); return saveName + " saved ($" + HEX[wohin] + ").";  }
		else { return "Save error."; }
   }

  /**
   * Each step appends its message, and the first load or save error ends the run with what has
   * been gathered. Pages 0 to 3 go to -hir1, -hir2, -spr1 and -spr2, each with the header of the
   * same index.
   */
  public String convertFile(String loadName, String saveName, int imageDataStart) {
	String preMsg, msg;

  	preMsg = loadFile(loadName, imageDataStart);
	msg = preMsg;
	if (preMsg == "Load error.") { return msg; 	}
	msg += "\n";
	msg += "\n" + preConvert();
	msg += "\n";
	msg += "\n" + convertHires(0); // low hires
	preMsg = saveHires(0, saveName + "-hir1.prg");
	msg += "\n" + preMsg;
	if (preMsg == "Save error.") { return msg; }
	msg += "\n" + convertHires(1); // high hires
	preMsg = saveHires(1, saveName + "-hir2.prg");
	msg += "\n" + preMsg;
	if (preMsg == "Save error.") { return msg; }
	msg += "\n";
	msg += "\n" + convertSprite(2);  // low sprites
	preMsg = saveSprite(2, saveName + "-spr1.prg");
	msg += "\n" + preMsg;
	if (preMsg == "Save error.") { return msg; }
	msg += "\n" + convertSprite(3);  // high sprites
	preMsg = saveSprite(3, saveName + "-spr2.prg");
	msg += "\n" + preMsg;
	if (preMsg == "Save error.") { return msg; }
	msg += "\n";
	msg += "\n" + "File converted.";

   return msg; }
  
    public static void main(String[] args) {
  	String fileName = "/home/user/java/eclipse/KoalaConverter/material/tin";
  	Koa_msp_7ci_Convert test = new Koa_msp_7ci_Convert();
  	// The third argument is the count of leading bytes loadFile discards before the pixel data.
  	System.out.println(test.convertFile(fileName + ".bmp", fileName, 0x52));
	}

}
