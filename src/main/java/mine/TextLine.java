/*
 * One line of viewer text, placed by its top in content coordinates and drawn shifted up by
 * scrollY. draw loads the line's segment from ViewerCanvas.paragraphs only while it lies between
 * the title strip and the bottom bar, and drops it when it leaves, so only on-screen lines hold
 * text. Keys move top by one height through scrollUp and scrollDown; drags arrive through
 * setScrollY.
 */
package mine;

import javax.microedition.lcdui.Graphics;

import unnamed.BitmapFont;

public final class TextLine {
	private String text;
    private int width;
    private int height;
    private int top;
    private boolean visible;
    private BitmapFont renderer;
    private int lineIndex;
    private int scrollY;
    private final ViewerCanvas viewer;
    private ViewerCanvas viewerData;
    
    public TextLine(final ViewerCanvas viewer, final QalayMusllmanMIDlet midlet) {
        this.viewer = viewer;
        this.visible = false;
        this.lineIndex = 0;
        this.scrollY = 0;
        this.viewerData = midlet.ViwerCanvas;
    }
    
    public final int layout(final int n, final int top, final int width, final int height) {
        this.top = top;
        this.width = width;
        this.height = height;
        // Falls back to one line height; the returned height lets ViewerCanvas stack the next line
        // directly below.
        if (this.height <= 0) {
            this.height = this.renderer.getLineHeight();
        }
        return this.height;
    }
    
    public final void setRenderer(final BitmapFont renderer) {
        this.renderer = renderer;
    }
    
    public final void setScrollY(final int scrollY) {
    	this.scrollY = scrollY;
    }
	    
    public final void scrollUp() {
        this.top -= this.height;
    }
    
    public final int getTop() {
        return this.top;
    }
    
    public final void scrollDown() {
        this.top += this.height;
    }
    
    public final void setLineIndex(final int lineIndex) {
        this.lineIndex = lineIndex;
    }
    
    public final void draw(final Graphics graphics) {
        // Hidden when its top is below the view height or its bottom is above the first line; top
        // 100, height 12, scrollY 0 and view height 188 is drawn.
        if (this.top - this.scrollY > this.viewerData.getViewHeight() || this.top + this.height - this.scrollY < this.viewerData.getLineHeight()) {
            this.visible = false;
            this.text = null;
        }
        else {
            if (this.text == null) {
                this.viewerData.paragraphs.extractSegment(this.lineIndex);
                this.text = this.viewerData.paragraphs.getSegment();
            }
            this.visible = true;
        }
        if (this.visible) {
        	try {
        		// x is the full width, the text's right edge.
        		this.renderer.drawText(graphics, this.text.toString(), this.width, this.top - this.scrollY);
			} catch (Exception e) {
				// After a failed draw the text gets a trailing space and the viewer repaints, so
				// the next paint draws the altered text.
				this.viewerData.paragraphs.extractSegment(this.lineIndex);
				StringBuffer text = new StringBuffer();
				text.append(this.text.toString());
				text.append(" ");
				this.text = text.toString();
				this.viewer.repaint();
			}
        }
    }
}
