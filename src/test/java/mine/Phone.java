package mine;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the MIDlet in MicroEmulator's headless device, one per test JVM, and uses it
 * as a phone user would. Whatever reads or paints runs on the device's event thread, after the
 * events sent before it.
 */
final class Phone {
    static final int WIDTH = 176;
    static final int HEIGHT = 220;
    /** The emulator's key codes for the arrow keys and FIRE. */
    static final int UP = -1;
    static final int DOWN = -2;
    static final int FIRE = -5;
    static QalayMusllmanMIDlet midlet;
    private static DisplayAccess display;

    static QalayMusllmanMIDlet start() {
        Headless.main(new String[] { "--appclassloader", "system", "mine.QalayMusllmanMIDlet" });
        midlet = (QalayMusllmanMIDlet) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        return midlet;
    }

    /** Starts the MIDlet and waits until the splash has built the menu and its fonts. */
    static MainCanvas fonts() throws Exception {
        final MainCanvas menu = start().QallayMusllmanCanvas;
        if (!waitFor(() -> menu.gameField != null, 2000)) {
            throw new AssertionError("the splash never built the menu");
        }
        return menu;
    }

    /** Starts the MIDlet and waits out the splash. */
    static QalayMusllmanMIDlet menu() throws Exception {
        start();
        if (!waitFor(() -> current() == midlet.QallayMusllmanCanvas, 5000)) {
            throw new AssertionError("the splash never gave way to the menu");
        }
        return midlet;
    }

    /** Goes back to the menu, if need be, and up to its first row. */
    static void firstRow() throws Exception {
        if (current() != midlet.QallayMusllmanCanvas) {
            key(-6);
        }
        keys(-1, 10);
    }

    static <T> T ui(final Callable<T> task) throws Exception {
        final FutureTask<T> future = new FutureTask<T>(task);
        display.getDisplay().callSerially(future);
        return future.get(5, TimeUnit.SECONDS);
    }

    /** Lets the events already sent run, and the screen changes they asked for. */
    static void settle() throws Exception {
        ui(() -> null);
        ui(() -> null);
    }

    static Displayable current() throws Exception {
        return ui(() -> display.getCurrent());
    }

    static void key(final int keyCode) throws Exception {
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        settle();
    }

    static void keys(final int keyCode, final int times) throws Exception {
        for (int i = 0; i < times; ++i) {
            key(keyCode);
        }
    }

    static void press(final int x, final int y) throws Exception {
        display.pointerPressed(x, y);
        settle();
    }

    static void dragTo(final int x, final int y) throws Exception {
        display.pointerDragged(x, y);
        settle();
    }

    static void release(final int x, final int y) throws Exception {
        display.pointerReleased(x, y);
        settle();
    }

    static void tap(final int x, final int y) throws Exception {
        press(x, y);
        release(x, y);
    }

    /** Paints the current screen, as the phone would show it, into ARGB pixels. */
    static int[] screen() throws Exception {
        return ui(() -> {
            final Image image = Image.createImage(WIDTH, HEIGHT);
            display.paint(image.getGraphics());
            final int[] pixels = new int[WIDTH * HEIGHT];
            image.getRGB(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
            return pixels;
        });
    }

    /** The pixels of rows top to bottom, right of the scroll bar. */
    static int[] body(final int[] screen, final int top, final int bottom) {
        final int[] body = new int[(bottom - top) * (WIDTH - 8)];
        for (int y = top; y < bottom; ++y) {
            System.arraycopy(screen, y * WIDTH + 8, body, (y - top) * (WIDTH - 8), WIDTH - 8);
        }
        return body;
    }

    static boolean dark(final int[] screen, final int x, final int y) {
        return (screen[y * WIDTH + x] & 0xFF) < 0x80;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Polls until the condition holds, for at most millis; false when it never did. */
    static boolean waitFor(final Condition condition, final long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }
}
