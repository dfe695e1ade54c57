/*
 * Soft key for the about screen; executing it replays key code -6 into AboutCanvas.keyReleased,
 * which returns to the main canvas.
 */
package mine;

import unnamed.BitmapFont;
import unnamed.SoftKey;

final class AboutBackAction extends SoftKey{
    private final AboutCanvas aboutCanvas;
    
    AboutBackAction(final AboutCanvas aboutCanvas, final BitmapFont bitmapFont) {
        super(bitmapFont);
        this.aboutCanvas = aboutCanvas;
    }
    
    protected final void execute(){
        this.aboutCanvas.keyReleased(-6);
    }
}
