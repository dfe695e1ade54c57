/*
 * Drives the menu as a phone user would, through Phone's key presses, taps and drags, and checks
 * three things: the selected index, where the dark selection band lies on the painted screen, and
 * which canvas is current. All tests share one MIDlet and its menu, started once, and the row
 * height read from it. Each test starts on the first row of the menu. Positions assume the
 * unscrolled list, where row i begins at (i + 1) * row.
 */
package mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    private static QalayMusllmanMIDlet midlet;
    private static MainCanvas menu;
    /**
     * The header height, which the tests also take as the height of one menu row.
     */
    private static int row;

    @BeforeClass
    public static void startToMenu() throws Exception {
        midlet = Phone.menu();
        menu = midlet.QallayMusllmanCanvas;
        row = menu.getHeaderHeight();
    }

    @Before
    public void backToTheFirstRow() throws Exception {
        // The tests share one device, so without this a test that left the viewer open or a row
        // selected would move the next test's starting point.
        Phone.firstRow();
    }

    /** The top of the dark band that marks the selected row, or -1. */
    private static int selectedRowTop(final int[] screen) {
        // Column 0 is scanned from below the header to the top of the bottom bar, and the first
        // dark pixel counts as the band's top; -1 means no band is in view.
        for (int y = row; y < menu.getPlayHeight(); ++y) {
            if (Phone.dark(screen, 0, y)) {
                return y;
            }
        }
        return -1;
    }

    private static int middleOf(final int index) {
        // For example, with row 20, index 1 gives 20 + 20 + 10 = 50, the middle of the second row.
        return row + index * row + row / 2;
    }

    /** The text of the open chapter, line after line, as the viewer took it apart. */
    private static String chapter() throws Exception {
        return Phone.ui(() -> {
            final StringBuffer text = new StringBuffer();
            // The reader counts one more than the lines it gives, so the last count is skipped;
            // this runs on the event thread through Phone.ui.
            for (int i = 0; i < midlet.ViwerCanvas.paragraphs.getPageCount() - 1; ++i) {
                midlet.ViwerCanvas.paragraphs.extractSegment(i);
                text.append(midlet.ViwerCanvas.paragraphs.getSegment());
            }
            return text.toString();
        });
    }

    @Test
    public void keysMoveTheSelectionWithinTheListAndScrollItByOneRow() throws Exception {
        Phone.key(Phone.DOWN);
        assertEquals(1, menu.gameField.selectedIndex);
        // Row 1 begins one row below row 0, which begins at row.
        assertEquals(2 * row, selectedRowTop(Phone.screen()));
        // Ten titles: the selection stops on the last, and the list moved up just enough to show it
        // above the bottom bar.
        Phone.keys(Phone.DOWN, 12);
        assertEquals(9, menu.gameField.selectedIndex);
        final int top = selectedRowTop(Phone.screen());
        // The selected row ends at or above the bottom bar, but one more row would cross it.
        assertTrue(top + row <= menu.getPlayHeight() && top + 2 * row > menu.getPlayHeight());
        Phone.keys(Phone.UP, 12);
        assertEquals(0, menu.gameField.selectedIndex);
        assertEquals(row, selectedRowTop(Phone.screen()));
        assertSame(menu, Phone.current());
    }

    @Test
    public void aLongSelectedTitleSlidesAndStops() throws Exception {
        Phone.keys(Phone.DOWN, 6);
        final int y = middleOf(6);
        // One pixel line through the middle of row 6, taken before the slide moves it.
        final int[] start = Arrays.copyOfRange(Phone.screen(), y * Phone.WIDTH, (y + 1) * Phone.WIDTH);
        assertTrue(Phone.waitFor(() -> !Arrays.equals(start,
                Arrays.copyOfRange(Phone.screen(), y * Phone.WIDTH, (y + 1) * Phone.WIDTH)), 2000));
        assertTrue(Phone.waitFor(() -> !menu.gameField.running, 6000));
        // Once the slide stops, the line is drawn as it was before the slide began.
        assertArrayEquals(start, Arrays.copyOfRange(Phone.screen(), y * Phone.WIDTH, (y + 1) * Phone.WIDTH));
    }

    @Test
    public void fireOpensTheSelectedChapter() throws Exception {
        Phone.keys(Phone.DOWN, 2);
        assertSame(menu, Phone.current());
        Phone.key(Phone.FIRE);
        assertSame(midlet.ViwerCanvas, Phone.current());
        assertTrue(chapter().startsWith("ئەمە دەقی نموونەی بەشی یەکەمە."));
    }

    @Test
    public void aTapSelectsARowADragMarksOneAndASecondTapOpensIt() throws Exception {
        // A first tap on an unselected row only selects it.
        Phone.tap(88, middleOf(1));
        assertSame(menu, Phone.current());
        assertEquals(1, menu.gameField.selectedIndex);
        assertEquals(2 * row, selectedRowTop(Phone.screen()));
        Phone.press(88, middleOf(1));
        // While the pointer is held, the band follows it to row 3, whose top is 4 * row.
        Phone.dragTo(88, middleOf(3));
        assertEquals(4 * row, selectedRowTop(Phone.screen()));
        Phone.release(88, middleOf(3));
        // A tap on the row that is already selected opens it.
        Phone.tap(88, middleOf(3));
        assertSame(midlet.ViwerCanvas, Phone.current());
        assertTrue(chapter().startsWith("ئەمە دەقی نموونەی بەشی دووەمە."));
    }

    @Test
    public void theScrollButtonsShowAfterATouchAndMoveTheSelection() throws Exception {
        // The buttons sit at the left edge, the up one ending at the middle of the screen.
        final int x = 10;
        final int down = Phone.HEIGHT / 2 + 5;
        final int up = Phone.HEIGHT / 2 - 5;
        // The first tap shows the buttons and moves the selection to 1. Down then moves it to 2
        // and up back to 1.
        Phone.tap(x, down);
        assertTrue(Phone.dark(Phone.screen(), x, down));
        assertEquals(1, menu.gameField.selectedIndex);
        Phone.tap(x, down);
        Phone.tap(x, up);
        assertEquals(1, menu.gameField.selectedIndex);
        assertEquals(2 * row, selectedRowTop(Phone.screen()));
        assertSame(menu, Phone.current());
    }
}
