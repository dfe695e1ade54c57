package mine;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Rc4Cipher;
import unnamed.ScrollBar;

public class ScrollBarTest {
    @BeforeClass
    public static void startTheDevice() {
        Phone.start();
    }

    /** The first row where the thumb darkens the bar's last column. */
    private static int thumbTop(final ScrollBar bar) {
        final Image image = Image.createImage(8, 100);
        bar.draw(image.getGraphics());
        final int[] column = new int[100];
        image.getRGB(column, 0, 1, 3, 0, 1, 100);
        for (int y = 0; y < 100; ++y) {
            if ((column[y] & 0xFF) < 0x80) {
                return y;
            }
        }
        return -1;
    }

    @Test
    public void theThumbStaysWithinTheTrack() {
        final ScrollBar bar = new ScrollBar();
        // A bar 100 high has a track of 96 that starts 2 down.
        bar.layout(8, 100);
        bar.setRange(480);
        assertEquals(2, thumbTop(bar));
        bar.drag(-50);
        assertEquals(2, thumbTop(bar));
        // The position stops at 480 - 96 = 384, which puts the thumb 96 * 384 / 480 = 76 down.
        bar.drag(1000);
        assertEquals(2 + 76, thumbTop(bar));
        // Content shorter than the track never scrolls.
        bar.setRange(50);
        bar.drag(100);
        assertEquals(2, thumbTop(bar));
    }

    @Test
    public void aGradientOneLineHighTakesItsSourceColour() {
        final Image image = Image.createImage(4, 1);
        Rc4Cipher.drawGradient(image.getGraphics(), 0xFF0000, 0x0000FF, 0, 0, 4, 1, 0);
        final int[] row = new int[4];
        image.getRGB(row, 0, 4, 0, 0, 4, 1);
        assertEquals(0xFF0000, row[3] & 0xFFFFFF);
    }
}
