/*
 * Checks the reading layer against the test resources: line breaking in a PageReader 60 pixels
 * wide, line indexing of data/index by TextDocument, and decoding of each resource by
 * KeyedStringDecoder. The primary font comes from the menu that Phone.fonts waits for the splash
 * to build.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BitmapFont;
import unnamed.KeyedStringDecoder;
import unnamed.PageReader;

public class TextTest {
    private static BitmapFont font;

    @BeforeClass
    public static void loadTheFonts() throws Exception {
        font = Phone.fonts().primaryFont;
    }

    /** Reads the test resource name in a reader 60 wide and checks each line it gives. */
    private static void assertLines(final String name, final String... lines) {
        final PageReader reader = new PageReader(60);
        reader.openResource(name);
        reader.setLayoutEngine(font);
        reader.load();
        // The reader reports one count more than the lines it gives.
        assertEquals(lines.length + 1, reader.getPageCount());
        for (int i = 0; i < lines.length; ++i) {
            reader.extractSegment(i);
            assertEquals(lines[i], reader.getSegment());
        }
    }

    @Test
    public void linesBreakAtTheWidthAfterSpacesBeforeBreakCharactersAndAtNewlines() {
        // Nine glyphs of six pixels fit a reader 60 wide.
        assertLines("data/breaks", "ببب ببب ", "بببب\n", "بب", ".ببببببب\n");
        // Two words of twelve glyphs: a word wider than a line, at the start or after a space, is
        // cut where it overflows.
        assertLines("data/words", "ببببببببب", "ببب ", "ببببببببب", "ببب");
    }

    @Test
    public void theIndexGivesEachTitleWithoutItsNewline() throws Exception {
        final TextDocument index = new TextDocument();
        index.open("data/index");
        index.indexLines();
        // Eleven offsets for ten titles, so loadLine(9) gives the last title.
        assertEquals(11, index.getLineCount());
        index.loadLine(0);
        assertEquals("پێشەکی", index.getText());
        index.loadLine(9);
        assertEquals("کۆتایی", index.getText());
    }

    @Test
    public void everyTextDecodesUnderItsKeyAndNoOther() throws Exception {
        final KeyedStringDecoder decoder = new KeyedStringDecoder();
        // The index is decoded under a different key from the chapters and the about text.
        final String[] titles = new String(decoder.decode("/data/index", "RESOURCE_KEY"), "UTF-8").split("\n");
        assertEquals(10, titles.length);
        // The loop runs one past the titles, so its last pass checks /data/about after /data/0 to
        // /data/9.
        for (int i = 0; i <= titles.length; ++i) {
            final String name = i < titles.length ? "/data/" + i : "/data/about";
            final String text = new String(decoder.decode(name, "Qallaymusllman"), "UTF-8");
            // UTF-8 decoding puts U+FFFD in place of invalid bytes, so a wrong key shows up as
            // that character.
            assertTrue(name, Character.UnicodeBlock.of(text.charAt(0)) == Character.UnicodeBlock.ARABIC
                    && text.indexOf('\uFFFD') < 0);
        }
        // A chapter decoded under the index's key gives invalid UTF-8.
        assertTrue(new String(decoder.decode("/data/0", "RESOURCE_KEY"), "UTF-8").indexOf('\uFFFD') >= 0);
    }
}
