/*
 * Starts the MIDlet and checks that the splash comes first, gives way to the menu no sooner than
 * 2.5 seconds later, and that the first menu shows row 0 selected.
 */
package mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void theSplashGivesWayToTheMenuAfterItsTimer() throws Exception {
        final QalayMusllmanMIDlet midlet = Phone.start();
        final long started = System.currentTimeMillis();
        assertSame(midlet.SplashScreen, Phone.current());
        assertTrue(Phone.waitFor(() -> Phone.current() == midlet.QallayMusllmanCanvas, 5000));
        assertTrue(System.currentTimeMillis() - started >= 2500);
        // The first row is selected right under the header, the second title is drawn below it.
        final int row = midlet.QallayMusllmanCanvas.getHeaderHeight();
        final int[] screen = Phone.screen();
        // Column 0 is dark only inside the selection band; the unselected second row has its
        // title's ink at the right edge.
        assertTrue(Phone.dark(screen, 0, row + row / 2));
        assertFalse(Phone.dark(screen, 0, 2 * row + row / 2));
        assertTrue(Phone.dark(screen, 170, 2 * row + row / 2));
    }
}
