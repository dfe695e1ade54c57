/*
 * Draws the viewer's title in a strip at the top and slides it sideways when it is wider than the
 * strip. draw places the text's right edge at width - countdown and keeps where it ended in
 * textEnd. scrollDown checks that end and wakes a RefreshState wrapping ScrollLoop, which lowers
 * countdown each tick until the far end is in view. scrollUp stops the slide and puts countdown
 * back, and the static accessors let ScrollLoop read and change this state from its own thread.
 */
package mine;

import javax.microedition.lcdui.Graphics;

import unnamed.ArabicTextNormalizer;
import unnamed.BitmapFont;
import unnamed.Colors;
import unnamed.Rc4Cipher;
import unnamed.RefreshState;

public final class ScrollingText {
	private String text;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean shown;
    private BitmapFont renderer;
    private RefreshState timer;
    /**
     * Distance of the text's right edge from the strip's right side; starts at 3 and goes negative
     * as the loop runs, moving the text right.
     */
    private int countdown;
    private boolean scrollingDown;
    /**
     * Left end of the drawn text, set by draw or scrollDown.
     */
    private int textEnd;
    private boolean pauseRequested;
    private MainCanvas menuCanvas;
    private QalayMusllmanMIDlet midlet;
    private boolean timerStarted;
    private final ViewerCanvas viewer;
    
    public ScrollingText(ViewerCanvas viewer, QalayMusllmanMIDlet midlet) {
        this.shown = false;
        this.countdown = 3;
        this.scrollingDown = false;
        this.pauseRequested = false;
        this.timerStarted = false;
        this.viewer = viewer;
        this.midlet = midlet;
        this.menuCanvas = midlet.QallayMusllmanCanvas;
    }
    
    /**
     * The first two arguments are not used, and the position is always 0,0.
     */
    public final int layout(final int n, final int n2, final int width, final int height) {
        this.x = 0;
        this.y = 0;
        this.width = width;
        this.height = height;
        // A height of 0 or less falls back to four thirds of a line, 12 px giving 16; the renderer
        // must be set by then.
        if (this.height <= 0) {
            this.height = this.renderer.getLineHeight() + this.renderer.getLineHeight() / 3;
        }
        // Only the first layout creates the timer, so later layouts keep the same loop.
        if (!this.timerStarted) {
            this.timer = new RefreshState(new ScrollLoop(this), 500, true);
            this.timerStarted = true;
        }
        return this.height;
    }
    
    
    public final void setRenderer(final BitmapFont renderer) {
        this.renderer = renderer;
    }
    
    public final void scrollDown() {
        // Where draw's drawText, in the same font, will end the title just set; x is always 0, so
        // this acts only when that is below 4, that is when the title is wider than the strip.
        // pauseRequested adds the loop's 500 ms wait before sliding starts.
        this.textEnd = this.width - this.countdown - this.menuCanvas.secondaryFont.measure(ArabicTextNormalizer.normalize(this.text));
        // For example width 200, countdown 3 and a 260 px title give 200 - 3 - 260 = -63, so the
        // slide starts; countdown must then fall 65 times, to -62, for the end to reach 2.
        if (this.textEnd < this.x + 4) {
            this.scrollingDown = true;
            this.pauseRequested = true;
            this.timer.wake(true);
        }
    }
   
    public final void scrollUp() {
        // Acts only when the last measured end showed an overlong title; ViewerCanvas calls this
        // when leaving.
        if (this.textEnd < this.x + 4) {
            // Locked against the loop's tick, so that a tick under way cannot undo the reset.
            synchronized (this) {
                this.scrollingDown = false;
                this.countdown = 3;
            }
            this.timer.wake(false);
        }
    }
    
    public final void setText(final String text) {
        this.text = text;
    }
    
    public final void show(final boolean b) {
        // draw paints nothing until this has been called.
        this.shown = true;
    }
    
    public final void draw(final Graphics g) {
        if (this.shown) {
            Rc4Cipher.drawGradient(g, 0, Colors.gray, this.x, this.y, this.width, this.height, 0);
            // Each draw switches to the main canvas's secondary font, the one scrollDown measures
            // with.
            this.renderer = this.menuCanvas.secondaryFont;
            g.setClip(this.x, this.y, this.width, this.height);
            // This second setClip replaces the first, leaving a clip inset 2 px at the top left
            // and 3 px at the bottom right.
            g.setClip(this.x + 2, this.y + 2, this.width - 5, this.height - 5);
            g.setColor(0);
            // Centres one line vertically: a 16 px strip and a 12 px line give y + 2.
            final int fy = this.y + this.height / 2 - this.renderer.getLineHeight() / 2;
            this.textEnd = this.renderer.drawText(g, this.text, this.width - this.countdown, fy);
            // Restores a clip covering the whole viewer for whatever is drawn next.
            g.setClip(0, 0, this.viewer.getWidth(), this.viewer.getHeight());
        }
    }
    
    // Accessors used by ScrollLoop
    static boolean isScrollingDown(final ScrollingText scroller) {
        return scroller.scrollingDown;
    }
    
    static boolean isPauseRequested(final ScrollingText scroller) {
        return scroller.pauseRequested;
    }
    
    static void sleepFor(final ScrollingText scroller, final int millis) {
        // An interrupted sleep just ends early.
        try {
            Thread.sleep(millis);
        }
        catch (InterruptedException e) {
        }
    }
    
    static boolean clearPauseRequest(final ScrollingText scroller, final boolean value) {
        scroller.pauseRequested = false;
        return false;
    }
    
    static int decrementCountdown(final ScrollingText scroller) {
        // Returns the value before the decrement; once scrollUp has stopped the slide, its reset
        // stands.
        synchronized (scroller) {
            return scroller.scrollingDown ? scroller.countdown-- : scroller.countdown;
        }
    }
    
    static int getX(final ScrollingText scroller) {
        return scroller.x;
    }
    
    static int getY(final ScrollingText scroller) {
        return scroller.y;
    }
    
    static int getWidth(final ScrollingText scroller) {
        return scroller.width;
    }
    
    static int getHeight(final ScrollingText scroller) {
        return scroller.height;
    }
    
    static QalayMusllmanMIDlet getMidlet(final ScrollingText scroller) {
        return scroller.midlet;
    }
    
    static int getTextEnd(final ScrollingText scroller) {
        return scroller.textEnd;
    }
    
    static int resetCountdown(final ScrollingText scroller, final int value) {
        scroller.countdown = 3;
        return 3;
    }
    
    static boolean clearScrollingDown(final ScrollingText scroller, final boolean value) {
        scroller.scrollingDown = false;
        return false;
    }
}
