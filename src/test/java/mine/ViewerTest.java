/*
 * Opens chapters from the menu and checks the viewer's behaviour. Covers scrolling by keys and by
 * drag, the scroll bar thumb, the sliding title in the header, and the return to the menu. Screens
 * are compared with Phone.body, which skips the scroll bar's 8 columns so the thumb's movement
 * does not spoil the match. Each test starts on the menu's first row.
 */
package mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ViewerTest {
    private static QalayMusllmanMIDlet midlet;
    private static ViewerCanvas viewer;
    /**
     * The menu's header height, taken as the top of the viewer's text area too.
     */
    private static int header;

    @BeforeClass
    public static void startToMenu() throws Exception {
        midlet = Phone.menu();
        viewer = midlet.ViwerCanvas;
        header = midlet.QallayMusllmanCanvas.getHeaderHeight();
    }

    @Before
    public void backToTheFirstRow() throws Exception {
        Phone.firstRow();
    }

    private static void open(final int index) throws Exception {
        // Counts rows from row 0, so it relies on the first row being selected.
        Phone.keys(Phone.DOWN, index);
        Phone.key(Phone.FIRE);
        assertSame(viewer, Phone.current());
    }

    /** The first row of the scroll bar's thumb, which is dark in the bar's last column. */
    private static int thumbTop(final int[] screen) {
        // Scans column 3 between the header and the bottom of the text area; -1 when no thumb
        // pixel is found.
        for (int y = header; y < viewer.getViewHeight(); ++y) {
            if (Phone.dark(screen, 3, y)) {
                return y;
            }
        }
        return -1;
    }

    private static int[] header() throws Exception {
        return Phone.ui(() -> {
            final Image image = Image.createImage(Phone.WIDTH, Phone.HEIGHT);
            // The viewer is painted directly, not through the display, so its header can still be
            // read after the menu is current again.
            viewer.paint(image.getGraphics());
            final int[] pixels = new int[Phone.WIDTH * header];
            image.getRGB(pixels, 0, Phone.WIDTH, 0, 0, Phone.WIDTH, header);
            return pixels;
        });
    }

    @Test
    public void keysMoveTheTextALineAtATimeWithinItsBounds() throws Exception {
        open(0);
        final int line = viewer.getLineHeight();
        final int bottom = viewer.getViewHeight();
        final int[] first = Phone.screen();
        Phone.key(Phone.UP);
        assertArrayEquals(first, Phone.screen());
        Phone.key(Phone.DOWN);
        final int[] second = Phone.screen();
        // One DOWN shifts the text up by exactly one line, and the thumb moves down.
        assertArrayEquals(Phone.body(first, header + line, bottom), Phone.body(second, header, bottom - line));
        assertTrue(thumbTop(second) > thumbTop(first));
        Phone.key(Phone.UP);
        assertArrayEquals(first, Phone.screen());
        // Held down, the key stops once the last line is the lowest one above the bottom bar.
        Phone.keys(Phone.DOWN, 40);
        final int[] last = Phone.screen();
        Phone.key(Phone.DOWN);
        assertArrayEquals(last, Phone.screen());
        // At x 172, where lines end, the top of the lowest line slot is inked and the pixels just
        // above the bottom bar are not.
        assertTrue(Phone.dark(last, 172, bottom - line));
        assertFalse(Phone.dark(last, 172, bottom - 2));
    }

    @Test
    public void aDragUpwardMovesTheTextUp() throws Exception {
        open(0);
        final int bottom = viewer.getViewHeight();
        final int[] before = Phone.screen();
        Phone.press(88, 150);
        Phone.dragTo(88, 100);
        Phone.release(88, 100);
        final int[] after = Phone.screen();
        // A 50-pixel drag shifts the text by exactly 50 pixels.
        assertArrayEquals(Phone.body(before, header + 50, bottom), Phone.body(after, header, bottom - 50));
        assertTrue(thumbTop(after) > thumbTop(before));
    }

    @Test
    public void backStopsTheTitleSlideAndAChapterOpensAtItsTop() throws Exception {
        open(0);
        // Scrolls and drags chapter 0 first, so the later check shows that chapter 6 opens at its
        // top.
        Phone.keys(Phone.DOWN, 3);
        Phone.press(88, 150);
        Phone.dragTo(88, 100);
        Phone.release(88, 100);
        // The first chapter's short title is still before the long one opens.
        assertTrue(Phone.waitFor(() -> !ScrollingText.isScrollingDown(viewer.scrollText), 3000));
        Phone.key(-6);
        Phone.keys(Phone.UP, 10);
        open(6);
        final int[] title = header();
        // Within two seconds the header's pixels change as chapter 6's title slides.
        assertTrue(Phone.waitFor(() -> !Arrays.equals(title, header()), 2000));
        // A tap on the back label at the bottom left.
        Phone.tap(20, Phone.HEIGHT - 4);
        assertSame(midlet.QallayMusllmanCanvas, Phone.current());
        // Back stopped the slide: the header stays the same over 100 ms.
        assertFalse(ScrollingText.isScrollingDown(viewer.scrollText));
        final int[] stopped = header();
        Thread.sleep(100);
        assertArrayEquals(stopped, header());
        // Opened again, the title slides again and the last line ends as many lines below the
        // header as the chapter has.
        Phone.key(Phone.FIRE);
        final int[] again = header();
        assertTrue(Phone.waitFor(() -> !Arrays.equals(again, header()), 2000));
        // With the text at its top, the last line ends at header plus the number of lines times
        // the line height.
        final int end = header + (viewer.paragraphs.getPageCount() - 1) * viewer.getLineHeight();
        final int[] screen = Phone.screen();
        assertTrue(Phone.dark(screen, 172, end - 1));
        assertFalse(Phone.dark(screen, 172, end + 1));
    }
}
