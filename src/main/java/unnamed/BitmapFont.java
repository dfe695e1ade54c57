/*
 * Draws right-to-left text from a sheet of glyph images. Text goes through ArabicTextNormalizer,
 * then toGlyphCodes maps each character to a glyph index, picking one of four letter forms from
 * its neighbours, and reshapeNumbers reverses digit runs. Drawing starts at x and moves left by
 * each glyph's width: diacritic codes are drawn without moving x, spaces move it 6 pixels and -1
 * codes are skipped. The constructor fills the static tables, and loadGlyphs must run before
 * drawing or measuring.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BitmapFont
{
	private Image sheet;
	private Image[] glyphs;
	public boolean mirrored = true;
	/**
	 * Code that a space gets in every letter form; drawing and measuring advance 6 pixels for it
	 * instead of drawing a glyph.
	 */
	private int spaceCode = 209;
	/**
	 * drawWrapped treats this code as a point where a line may break, as it does a space.
	 */
	private int wordBreakCode = 210;
	private int[] glyphWidths;
	
	/**
	 * Characters after which the next letter starts a new joined run. toGlyphCodes gives a letter
	 * preceded by one of these column 0 or 3 rather than 1 or 2; the space is included.
	 */
	private static final char[] arabicChars = {
		(char)0xFDF2,
		(char)0x061F,
		(char)0x201B,
		(char)0x003D,
		(char)0x2019,
		(char)0x003A,
		(char)0x007B,
		(char)0x007D,
		(char)0x0021,
		(char)0x0022,
		(char)0x00AB,
		(char)0x00BB,
		(char)0x0025,
		(char)0x0078,
		(char)0x00F7,
		(char)0x0028,
		(char)0x0029,
		(char)0x002A,
		(char)0x002B,
		(char)0x002C,
		(char)0x002D,
		(char)0x002E,
		(char)0x002F,
		(char)0x0030,
		(char)0x0031,
		(char)0x0032,
		(char)0x0033,
		(char)0x0034,
		(char)0x0035,
		(char)0x0036,
		(char)0x0037,
		(char)0x0038,
		(char)0x0039,
		(char)0x0020,
		(char)0x0627,
		(char)0x06D5,
		(char)0x0627,
		(char)0x062F,
		(char)0x0631,
		(char)0x0632,
		(char)0x0648,
		(char)0x0698,
		(char)0x0695,
		(char)0x06C6,
		(char)0xFEFB, // lam-alef
		(char)0xFEF5, // lam-alef with maddah
		(char)0x0629,
		(char)0x0624,
		(char)0x0630,
		(char)0x0631,
		(char)0x062F,
		(char)0x0650,
		(char)0x0623,
		(char)0x0621,
		(char)0x0623,
		(char)0x0622,
		(char)0x0625,
		(char)0xFEF7, // lam-alef with hamza above
		(char)0xFEF9, // lam-alef with hamza below
		(char)0x0102 // stands in for the lam with small v + alef ligature
	};

	/**
	 * Marks that map by position to diacriticCodes, so the first mark gets code 156.
	 */
	private static final char[] diacritics = {
			0x064E,0x064F,0x0652,	// [fatha], [dhamma], [soukoun]
			0x064B,0x064C,			// [dbl fatha], [dbl dhamma]
			0x0651,					// [sedda]
			0x0650,					// [kasra]
			0x064D,					// [dbl kasra]
			(char)0xFC60,			//sedda fatha
			(char)0xFC61,			//sedda dhamma
			(char)0xF2EE,			//sedda dbl fatha
			(char)0xFC5E,			//sedda dbl dhamma
			(char)0xFC62,			//sedda kasra
	};
	/**
	 * The only codes normalizeCode recognises; glyphs with these codes are drawn at the current x
	 * without advancing it.
	 */
	private static final int diacriticCodes[] = {
		156,157,158,159,
		160,161,162,163,164,
		165,166,167,168
	};
	
	/**
	 * Parallel tables for single-form characters such as punctuation and digits: glyphChars[i]
	 * maps to code glyphValues[i].
	 */
	private static final char[] glyphChars = new char[40];
	private static final int[] glyphValues = new int[40];
	/**
	 * Letters and their four glyph codes, by the column toGlyphCodes picks: 0 starts a joined run,
	 * 1 is inside one, 2 ends one and 3 stands alone. A repeated letter resolves to its first row.
	 */
	private static char[] letterChars = new char[57];
	private static int[][] letterForms = new int[57][4];
	
	public BitmapFont()
	{
		putLetterEntry(0,(char)0x0621,0,0,0,0);
		putLetterEntry(1,(char)0x0627,1,2,2,1); // alef
		putLetterEntry(2,(char)0x0623,3,4,4,3); // [alef with hamza above]
		putLetterEntry(3,(char)0x0622,5,6,6,5); // [madda] [alef with madda above]
		putLetterEntry(4,(char)0x0625,7,8,8,7); // [alef with hamza below]
		putLetterEntry(5,(char)0x0628,9,10,11,12); // ba
		putLetterEntry(6,(char)0x062A,13,14,15,16); // ta
		putLetterEntry(7,(char)0x062B,17,18,19,20); // tha
		putLetterEntry(8,(char)0x062C,21,22,23,24); // jeem
		putLetterEntry(9,(char)0x062D,25,26,27,28); // [haa]
		putLetterEntry(10,(char)0x062E,29,30,31,32); // [khaa]
		putLetterEntry(11,(char)0x062F,33,34,34,33); // [daal]
		putLetterEntry(12,(char)0x0630,35,36,36,35); // [thaal]
		putLetterEntry(13,(char)0x0698,37,38,38,37); // jeh
		putLetterEntry(14,(char)0x0631,39,40,40,39); // ra
		putLetterEntry(15,(char)0x0695,41,42,42,41); // reh with small v below
		putLetterEntry(16,(char)0x0632,43,44,44,43); // zain
		putLetterEntry(17,(char)0x0648,45,46,46,45); // waw
		putLetterEntry(18,(char)0x06C6,47,48,48,47); // [oe]
		putLetterEntry(19,(char)0x0624,49,50,50,49); // [hamza on waw]
		putLetterEntry(20,(char)0x0633,51,52,53,54); // seen
		putLetterEntry(21,(char)0x0634,55,56,57,58); // sheen
		putLetterEntry(22,(char)0x0634,55,56,57,58); // sheen (duplicate entry)
		putLetterEntry(23,(char)0x0635,59,60,61,62); // [sad]
		putLetterEntry(24,(char)0x0636,63,64,65,66); // [dhad]
		putLetterEntry(25,(char)0x0637,67,68,68,67); // [taa]
		putLetterEntry(26,(char)0x0638,69,70,70,69); // [thaa]
		putLetterEntry(27,(char)0x0639,71,72,73,74); // [aen]
		putLetterEntry(28,(char)0x063A,75,76,77,78); // [ghain]
		putLetterEntry(29,(char)0x0641,79,80,81,82); // fa
		putLetterEntry(30,(char)0x0642,83,84,85,86); // qaf
		putLetterEntry(31,(char)0x0643,87,88,89,90); // kaf
		putLetterEntry(32,(char)0x06A9,87,88,89,90); // kaf
		putLetterEntry(33,(char)0x0644,91,92,93,94); // lam
		putLetterEntry(34,(char)0xFEFB,95,96,96,95); // lam-alef
		putLetterEntry(35,(char)0x06B5,97,98,99,100); // lam with inverted v
		putLetterEntry(36,(char)0x0102,101,102,102,101); // lam with small v + alef ligature
		putLetterEntry(37,(char)0x0645,103,104,105,106); // meem
		putLetterEntry(38,(char)0x0646,107,108,109,110); // noon
		putLetterEntry(39,(char)0x0647,111,112,113,114); // ha
		putLetterEntry(40,(char)0x06D5,114,113,113,114); // ae
		putLetterEntry(41,(char)0x0629,116,115,115,116); // taa marbotta
		putLetterEntry(42,(char)0x0649,117,118,119,120); // alef maqsoura
		putLetterEntry(43,(char)0x06CC,117,118,119,120); // farsi yeh
		putLetterEntry(44,(char)0x064A,121,122,123,124); // ya
		putLetterEntry(45,(char)0x0626,125,126,127,128); // [hamza on yaa]
		putLetterEntry(46,(char)0x06AF,129,130,131,132); // [gaf]
		putLetterEntry(47,(char)0x0686,133,134,135,136); // [cha] 
		putLetterEntry(48,(char)0x06A4,137,138,139,140); //ve
		putLetterEntry(49,(char)0x067E,141,142,143,144); //pe;
		putLetterEntry(50,(char)0x06CE,145,146,147,148); // [yeh with small v]
		putLetterEntry(51,(char)0xFEF7,150,149,149,150); // lam-alef with hamza above
		putLetterEntry(52,(char)0xFEF9,152,151,151,152); // lam-alef with hamza below
		putLetterEntry(53,(char)0xFEF5,154,153,153,154); // lam-alef with maddah
		putLetterEntry(54,(char)0x0640,155,155,155,155);
		putLetterEntry(55,' ',209,209,209,209);
		putGlyphEntry(0,(char)0x00BB,169);
		putGlyphEntry(1,(char)0x00AB,170);
		putGlyphEntry(2,(char)')',171);
		putGlyphEntry(3,(char)'(',172);
		putGlyphEntry(4,(char)'}',173);
		putGlyphEntry(5,(char)'{',174);
		putGlyphEntry(6,(char)'>',175);
		putGlyphEntry(7,(char)'<',176);
		putGlyphEntry(8,(char)'\"',177);
		putGlyphEntry(9,(char)'.',178);
		putGlyphEntry(10,(char)':',179); 
		putGlyphEntry(11,(char)'\'',180);
		putGlyphEntry(12,(char)0x060C,181); //arabic comma
		putGlyphEntry(13,(char)0x061F,182);
		putGlyphEntry(14,(char)'?',183);
		putGlyphEntry(15,(char)'!',184);
		putGlyphEntry(16,(char)'%',185);
		putGlyphEntry(17,(char)0x2093,186);
		putGlyphEntry(18,(char)0x00F7,187);
		putGlyphEntry(19,(char)'+',188);
		putGlyphEntry(20,(char)'-',189);
		putGlyphEntry(21,(char)'_',190);
		putGlyphEntry(22,(char)'*',191);
		putGlyphEntry(23,(char)'=',192);
		putGlyphEntry(24,(char)'/',193);
		putGlyphEntry(25,(char)'\\',194);
		putGlyphEntry(26,(char)';',195);
		putGlyphEntry(27,(char)'~',196);
		putGlyphEntry(28,(char)'@',197);
		putGlyphEntry(29,(char)0xFDF2,198);
		putGlyphEntry(30,(char)'0',199);
		putGlyphEntry(31,(char)'1',200);
		putGlyphEntry(32,(char)'2',201);
		putGlyphEntry(33,(char)'3',202);
		putGlyphEntry(34,(char)'4',203);
		putGlyphEntry(35,(char)'5',204);
		putGlyphEntry(36,(char)'6',205);
		putGlyphEntry(37,(char)'7',206);
		putGlyphEntry(38,(char)'8',207);
		putGlyphEntry(39,(char)'9',208);
	}
	
	/**
	 * rects holds pairs (x offset, width) on the sheet, and each pair becomes one glyph at the
	 * sheet's full height, so glyph code n is the nth pair. For example {0, 8, 8, 6} gives glyph 0
	 * at x 0 with width 8 and glyph 1 at x 8 with width 6.
	 */
	public final void loadGlyphs(Image sheet, int[] rects)
	{
		this.sheet = sheet;
		this.glyphs = new Image[rects.length / 2];
		int gi = 0;
		boolean skip = true;
		for(int i = 0; i < rects.length; i++)
		{
			if (skip) {
				glyphs[gi] = Image.createImage(this.sheet, rects[i], 0, rects[i+1], this.sheet.getHeight(), Sprite.TRANS_NONE);
				++gi;
				skip = false;
			}
			else
				skip = true;
		}
		
		this.glyphWidths = new int[this.glyphs.length];
		for(int i = 0; i < this.glyphs.length; i++)
		{
			this.glyphWidths[i] = this.glyphs[i].getWidth();
		}
	}
	
	public final int[] getGlyphWidths()
	{
		return this.glyphWidths;
	}

	/**
	 * Draws text right-to-left from x, wrapping onto lines one sheet height apart, and returns the
	 * total height used. wordIdx is the first undrawn code, idx is the end of the scan and
	 * rewindIdx is the width of the current line; a line takes codes while its left edge stays at
	 * 0 or more.
	 */
	public final int drawWrapped(Graphics g, String text, int x, int y, boolean centered)
	{
		StringBuffer buffer = new StringBuffer(ArabicTextNormalizer.normalize(text));
		int codes[] = reshapeNumbers(buffer, toGlyphCodes(buffer));
		int rewindIdx = 0;
		int wordIdx = 0;
		int idx = 0;
		int startx = x;
		boolean loaded = true;
		boolean first = false;
		int height = 0;
		// draws at most 101 lines
		for(int j = 0; j <= 100; j++)
		{
			// A space adds 6 and then continues, so only a glyph can trigger the overflow.
			while(idx <= codes.length - 1)
			{
				if (codes[idx] == spaceCode)
				{
					rewindIdx += 6;
					++idx;
					continue;
				}
				else if (codes[idx] != -1 && normalizeCode(codes[idx]) != codes[idx])
					rewindIdx += glyphs[codes[idx]].getWidth();
				if (x - rewindIdx < 0)
				{
					loaded = false;
					break;
				}
				++idx;
			}
			
			// rewind
			if (!loaded)
			{
				// Backs up to the last space, break code or code in 167..197 after the line start,
				// removing the widths of the letters stepped over. A space stays on this line
				// because idx steps past it; other break codes begin the next line.
				int overIdx = idx, overWidth = rewindIdx;
				while(idx >= wordIdx)
				{
					if (!((codes[idx] >= 167 && codes[idx] <= 197) || codes[idx] == spaceCode || codes[idx] == wordBreakCode))
					{
						if (codes[idx] != -1 && normalizeCode(codes[idx]) != codes[idx])
							rewindIdx -= glyphs[codes[idx]].getWidth();
						--idx;
					}
					else
					{
						if (codes[idx] == spaceCode)
							++idx;
						break;
					}
				}
				// A word wider than the line, with no break after the line's start, is cut before
				// the glyph that overflowed.
				if (idx <= wordIdx)
				{
					idx = overIdx;
					rewindIdx = overWidth - glyphs[codes[idx]].getWidth();
				}
				loaded = true;
			}
			
			// Centers the line between 0 and x: with x 200 and a line width of 120, x becomes 200
			// - 80/2 = 160, so the line spans 160 to 40.
			if (centered)
				x -= (x - rewindIdx) / 2;
			
			while(wordIdx <= idx - 1)
			{
				// On lines after the first, when not centered, the first space code reached is
				// passed over without moving x.
				if (first & codes[wordIdx] == spaceCode & !centered)
				{
					++wordIdx;
					first = false;
				}
				
				if (codes[wordIdx] != spaceCode)
				{
					if (codes[wordIdx] != -1)
					{
						if (normalizeCode(codes[wordIdx]) != codes[wordIdx])
							x -= glyphs[codes[wordIdx]].getWidth();
						g.drawImage(glyphs[codes[wordIdx]],x, y, Graphics.LEFT | Graphics.TOP);
					}
				}
				else
					x -= 6;
				++wordIdx;
			}
			y += this.sheet.getHeight();
			height += this.sheet.getHeight();
			x = startx;
			rewindIdx = 0;
			first = true;
			// idx reaches the end only when a scan finished without overflowing, so this ends
			// after the last line.
			if (idx == codes.length)
				break;
		}
		return height;
	}
	
	/**
	 * Draws text on one line right-to-left from x, without wrapping, and returns the x where
	 * drawing ended, which is the left edge of the text. Any exception stops drawing, and the x
	 * reached so far is returned.
	 */
	public final int drawText(Graphics g, String text, int x, int y)
	{
		StringBuffer str = new StringBuffer(ArabicTextNormalizer.normalize(text));
		int[] codes = reshapeNumbers(str, toGlyphCodes(str));
		int ccodes = -1;
		
		try
		{
			for(int i = 0; i < codes.length; i++)
			{
				if (codes[i] != spaceCode)
				{
					if (codes[i] >= 0)
					{
						++ccodes;
						
						if (normalizeCode(codes[i]) != codes[i])
							x -= glyphs[codes[i]].getWidth();
						g.drawImage(glyphs[codes[i]],
								x,
								y, Graphics.LEFT | Graphics.TOP);
					}
				}
				else
					x -= 6;
			}
		}
		catch(Exception error)
		{
			System.out.println(codes[ccodes]);
		}
		
		return x;
	}
	
	/**
	 * Sums widths by the same rules as drawing: advancing glyphs add their width, spaces add 6,
	 * and diacritics and unknown characters add nothing. Unlike the draw methods, it skips
	 * ArabicTextNormalizer and digit reversal.
	 */
	public final int measure(String text)
	{
		StringBuffer str = new StringBuffer(text);
		int[] codes = toGlyphCodes(str);
		int tx = 0;
		// sum the widths of all glyphs and spaces
		for(int rw = 0; rw <= codes.length - 1; rw++)
		{
			if (codes[rw] != spaceCode)
			{
				if (codes[rw] != -1 && normalizeCode(codes[rw]) != codes[rw])
					tx += glyphs[codes[rw]].getWidth();
			}
			else
				tx += 6;
		}
		return tx;
	}
	
	public final int getLineHeight()
	{
		return this.sheet.getHeight();
	}
	
	/**
	 * Reverses each run of digits in place so that right-to-left drawing shows them in reading
	 * order; for example "ab123c" becomes "ab321c". The caller's buffer is changed and codes is
	 * rebuilt after each run, so with no digits the given codes come back.
	 */
	private int[] reshapeNumbers(StringBuffer buffer, int[] codes)
	{
		StringBuffer token = new StringBuffer();
		StringBuffer newBuf = new StringBuffer();
		
		for(int dc = 0; dc <= buffer.length(); dc++)
		{
			if (dc < buffer.length() && Character.isDigit(buffer.charAt(dc)))
				token.append(buffer.charAt(dc));
			else if (token.length() > 0)
			{
				// The run ends just before dc: only it is reversed, where it stands.
				newBuf.append(buffer.toString().substring(0, dc - token.length()))
						.append(token.reverse())
						.append(buffer.toString().substring(dc));
				buffer.setLength(0);
				buffer.append(newBuf);
				codes = toGlyphCodes(buffer);
				newBuf.setLength(0);
				token.setLength(0);
			}
		}
		return codes;
	}
	
	private static void putGlyphEntry(int index, char glyph, int value)
	{
		glyphChars[index] = glyph;
		glyphValues[index] = value;
	}
	
	private static void putLetterEntry(int index, char letter, int initialForm, int medialForm, int finalForm, int isolatedForm)
	{
		letterChars[index] = letter;
		letterForms[index][0] = initialForm;
		letterForms[index][1] = medialForm;
		letterForms[index][2] = finalForm;
		letterForms[index][3] = isolatedForm;
	}
	private static boolean isArabicChar(char ch)
	{
		for(int i = 0; i < arabicChars.length; i++)
		{
			if (ch == arabicChars[i])
			{
				return true;
			}
		}
		return false;
	}
	
	private static int indexOfLetter(int ch)
	{
		for(int i = 0; i < letterChars.length; i++)
		{
			if (ch == letterChars[i])
			{
				return i;
			}
		}
		return -1;  
	}
	
	private static int indexOfGlyph(int ch)
	{
		for(int i = 0; i < glyphChars.length; i++)
		{
			if (ch == glyphChars[i])
			{
				return i;
			}
		}
		return -1;
	}
	
	private static int indexOfDiacritic(int ch)
	{
		for(int i = 0; i < diacritics.length; i++)
		{
			if (ch == diacritics[i])
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Returns code itself only for a diacritic code and -1 otherwise, so callers test
	 * normalizeCode(c) != c to find glyphs that advance x. A code of -1 compares equal, so it does
	 * not advance either.
	 */
	private static int normalizeCode(int code)
	{
		for(int i = 0; i < diacriticCodes.length; i++)
		{
			if (code == diacriticCodes[i])
				return diacriticCodes[i];
		}
		return -1;
	}
	
	/**
	 * form 0..3 selects a letterForms column, 4 reads glyphValues and 5 reads diacriticCodes. A
	 * character missing from the chosen table gives index -1, the array access throws, and -1 is
	 * returned.
	 */
	private static int lookupForm(final int ch, int form)
	{
		try
		{
			if (form == 4)
				form = glyphValues[indexOfGlyph(ch)];
			else if (form == 5)
				form = diacriticCodes[indexOfDiacritic(ch)];
			else
				form = letterForms[indexOfLetter(ch)][form];
		}
		catch(Exception ex)
		{
			return -1;
		}
		return form;
	}
	
	/**
	 * Table characters and diacritics get one fixed code each; any other character takes a letter
	 * form from cm before it and cr after it, with a missing neighbour counting as a space.
	 * Example: ba, ta, ba gives 9, 14, 11: a space comes before the first (column 0), a joining
	 * letter before the second (column 1), and the last is at the end (column 2).
	 */
	public final int[] toGlyphCodes(StringBuffer str)
	{
		int [] codes = new int[str.length()];
		
		for(int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			int left = i;
			StringBuffer word = str;
			int right = i;
			char ch = word.charAt(right);
			char cm = ' ', cr = ' ';
			int num;
			if (right > 0)
				cm = word.charAt(right - 1);
			if (right != word.length() - 1)
				cr = word.charAt(right + 1);
			if ((num = indexOfGlyph(ch)) >= 0)
				num = 4;
			else if ((num = indexOfDiacritic(ch)) >= 0)
				num = 5;
			else
			{
				// look past a diacritic to the neighbouring letter
				if (right > 0)
					num = indexOfDiacritic(cm);
				if (num >= 0)
					cm = right >= 2 ? word.charAt(right - 2) : ' ';
				if ((num = indexOfDiacritic(cr)) >= 0)
					cr = right + 2 < word.length() ? word.charAt(right + 2) : ' ';
				// At the end, or before a space, digit or table character, the letter closes a
				// run: column 2 if the character before is not in arabicChars, else 3.
				if (right == word.length() - 1 || cr == ' ' || Character.isDigit(cr) || indexOfGlyph(cr) >= 0)
				{
					if (!isArabicChar(cm))
						num = 2;
					else
						num = 3;
				}
				else if ((Character.isDigit(cm) || isArabicChar(cm) || indexOfGlyph(cm) >= 0)) 
					num = 0;
				else if (indexOfLetter(cm) != -1)
					num = 1;
				else
					num = 3;
			}
			codes[left] = lookupForm(c, num);
		}
		
		return codes;
	}
}
