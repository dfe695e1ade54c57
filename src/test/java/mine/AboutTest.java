package mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.stream.IntStream;

import org.junit.Test;

public class AboutTest {
    @Test
    public void theAboutKeyAndLabelOpenAboutWhichScrollsAndGoesBack() throws Exception {
        final QalayMusllmanMIDlet midlet = Phone.menu();
        Phone.key(-7);
        assertSame(midlet.AboutCanvas, Phone.current());
        final int line = midlet.QallayMusllmanCanvas.primaryFont.getLineHeight();
        final int bottom = Phone.HEIGHT - line;
        final int[] top = Phone.screen();
        // The title is centred in the title bar, and the first paragraph starts below it.
        assertTrue(Phone.dark(top, Phone.WIDTH / 2, line / 2));
        assertFalse(Phone.dark(top, 10, line / 2));
        assertTrue(IntStream.range(8, Phone.WIDTH).anyMatch(x -> Phone.dark(top, x, line + 5 + line / 2)));
        Phone.key(Phone.DOWN);
        assertArrayEquals(Phone.body(top, 2 * line, bottom), Phone.body(Phone.screen(), line, bottom - line));
        Phone.key(Phone.UP);
        assertArrayEquals(top, Phone.screen());
        Phone.press(88, 150);
        Phone.dragTo(88, 120);
        Phone.release(88, 120);
        assertArrayEquals(Phone.body(top, line + 30, bottom), Phone.body(Phone.screen(), line, bottom - 30));
        // A tap on the back label at the bottom left returns to the menu; a tap on the about label
        // at the bottom right opens About again at its top, and -6 returns.
        Phone.tap(20, Phone.HEIGHT - 4);
        assertSame(midlet.QallayMusllmanCanvas, Phone.current());
        Phone.tap(Phone.WIDTH - 20, Phone.HEIGHT - 4);
        assertSame(midlet.AboutCanvas, Phone.current());
        assertArrayEquals(top, Phone.screen());
        Phone.key(-6);
        assertSame(midlet.QallayMusllmanCanvas, Phone.current());
        assertEquals(0, midlet.QallayMusllmanCanvas.gameField.selectedIndex);
    }
}
