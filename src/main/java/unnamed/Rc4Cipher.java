package unnamed;

import javax.microedition.lcdui.Graphics;

public class Rc4Cipher { 
	private byte[] sbox;
	
    /**
     * Builds the permutation from the key bytes, cycling through the key; every crypt call reuses
     * this table.
     */
    public Rc4Cipher(String key) {
    	int i, index; byte temp; byte[] rawKey = key.getBytes();
    	sbox = new byte[256];for (i=0; i<256; i++){ sbox[i] = (byte)i; }i = 0; index = 0;
    	for (int counter=0; counter<256; counter++){
    		index = (index + rawKey[i] + sbox[counter]) & 255;
    		temp = sbox[counter]; sbox[counter] = sbox[index]; sbox[index] = temp;i = (i+1) % rawKey.length;}}
    
    public final byte[] crypt(byte[] buff){
    	int s1 = 0; int s2 = 0;int len = buff.length;
    	// Works on a copy of the table, so each call starts from the same state: the same key and
    	// input always give the same output, and crypting that output again restores the input.
    	byte[] b = new byte[256];byte[] outBuff = new byte[len];System.arraycopy(sbox,0,b,0,b.length); 
    	for (int x=0; x < len; x++) {s1 = (s1 + 1) & 255;s2 = (s2 + b[s1]) & 255;byte temp; temp = b[s1]; b[s1] = b[s2]; b[s2] = temp;
    	int t = (b[s1] + b[s2]) & 255;outBuff[x] = (byte)(buff[x] ^ b[t]);}return outBuff;}
	public static void drawGradient(Graphics g, int p_srcColor, int p_dstColor, int x, int y, int width, int height, int vertical) {
		// 0 - steps down the height, otherwise steps across the width
		int delta = vertical == 0 ? height : width;
		for (int i = 0; i < delta; i++) {
			// Source color weight: delta on the first line, 0 on the last. For delta 5 and i 2, t
			// = 5*2/4 = 2, giving two fifths source and three fifths destination. A single line
			// is the first one.
			int t = delta == 1 ? delta : delta * (delta - 1 - i) / (delta - 1);
			int c1 = p_srcColor & 0x00FFFFFF, c2 = p_dstColor & 0x00FFFFFF;
			int m1 = (c1 >> 16) & 0xFF, m2 = (c2 >> 16) & 0xFF;
			int colorr = ((m1 * t + m2 * (delta - t)) / delta);
			int colorg = (((c1 >> 8 & 0xFF) * t + ((c2 >> 8 & 0xFF)) * (delta - t)) / delta);
			int colorb = (((c1 & 0xFF) * t + ((c2 & 0xFF)) * (delta - t)) / delta);
			int color = colorr << 16 | colorg << 8 | colorb;

			g.setColor(color);
			if (vertical == 0) {
				g.drawLine(x, y + i, x + width - 1, y + i);
			} else {
				g.drawLine(x + i, y, x + i, y + height - 1);
			}
		}
	}
	public Rc4Cipher() {}}
