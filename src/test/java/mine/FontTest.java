package mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ArabicTextNormalizer;
import unnamed.BitmapFont;

public class FontTest {
    private static BitmapFont font;

    @BeforeClass
    public static void loadTheFonts() throws Exception {
        font = Phone.fonts().primaryFont;
    }

    @Test
    public void lettersTakeTheirFormFromTheirNeighbours() {
        // Initial, medial and final beh, a space, then a non-joining dal before an isolated beh.
        assertArrayEquals(new int[] { 9, 10, 11, 209, 33, 12 }, font.toGlyphCodes(new StringBuffer("ببب دب")));
        // A diacritic has a code of its own, and the letters join across it.
        assertArrayEquals(new int[] { 9, 156, 11 }, font.toGlyphCodes(new StringBuffer("بَب")));
    }

    @Test
    public void diacriticsTakeNoWidthAndASpaceSixPixels() {
        final int glyph = font.measure("ب");
        assertEquals(2 * glyph, font.measure("بَب"));
        assertEquals(2 * glyph + 6, font.measure("ب ب"));
        // Drawing moves left by the same width.
        assertEquals(100 - 2 * glyph - 6, font.drawText(Image.createImage(100, 20).getGraphics(), "ب ب", 100, 0));
    }

    @Test
    public void aRunOfDigitsIsDrawnToReadLeftToRight() {
        // A sheet of glyphs two pixels wide, black but for the digits 1, 2 and 3 in red, green, blue.
        final Image sheet = Image.createImage(209 * 2, 4);
        final Graphics g = sheet.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 209 * 2, 4);
        final int[] rects = new int[209 * 2];
        for (int i = 0; i < 209; ++i) {
            rects[i * 2] = i * 2;
            rects[i * 2 + 1] = 2;
        }
        g.setColor(0xFF0000);
        g.fillRect(200 * 2, 0, 2, 4);
        g.setColor(0x00FF00);
        g.fillRect(201 * 2, 0, 2, 4);
        g.setColor(0x0000FF);
        g.fillRect(202 * 2, 0, 2, 4);
        final BitmapFont digits = new BitmapFont();
        digits.loadGlyphs(sheet, rects);
        final int[] row = new int[20];
        // A run between letters, a run that ends the string, and the same run twice.
        for (final String text : new String[] { "ب123ب", "ب123", "ب123ب123" }) {
            final Image image = Image.createImage(20, 4);
            digits.drawText(image.getGraphics(), text, 20, 0);
            image.getRGB(row, 0, 20, 0, 0, 20, 1);
            assertEquals(text, 0xFF0000, row[12] & 0xFFFFFF);
            assertEquals(text, 0x00FF00, row[14] & 0xFFFFFF);
            assertEquals(text, 0x0000FF, row[16] & 0xFFFFFF);
        }
    }

    @Test
    public void aWordWiderThanTheLineIsCutWhereItOverflows() {
        // Ten glyphs fill a line 60 wide. The first word has no break before it; the second, with
        // an unmapped letter of no width, first ends a line at its space and then is cut itself.
        final String text = "بببببببببببب بببqبببببببببب";
        assertEquals(4 * font.getLineHeight(), font.drawWrapped(Image.createImage(60, 80).getGraphics(), text, 60, 0, true));
    }

    @Test
    public void everyLigaturePairOfTheTableIsReplaced() {
        assertEquals("\uFEFB", ArabicTextNormalizer.normalize("\u0644\u0627"));
        assertEquals("\u0627\uFDF2", ArabicTextNormalizer.normalize("\u0627\u0644\u0644\u0647"));
    }
}
