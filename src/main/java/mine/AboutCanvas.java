/*
 * Shows the about text in a full-screen canvas with a title bar, two centred lines under the body,
 * a back soft key in a bottom bar and a scroll bar. layout reads the text once through PageReader
 * and sizes the scroll range. paint draws everything shifted up by scrollY, which key releases
 * move one line at a time and pointer drags move freely. setRenderer has to come before layout,
 * and layout before the first paint, since paint reads bodyLines.
 */
package mine;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.BitmapFont;
import unnamed.Colors;
import unnamed.PageReader;
import unnamed.Rc4Cipher;
import unnamed.ScrollBar;
import unnamed.SoftKey;

public final class AboutCanvas extends Canvas{
	/**
	 * Total scrollable height set by layout: one line per page plus three lines.
	 */
	private int contentHeight;
	private int contentWidth;
	private int scrollX;
	/**
	 * Vertical offset subtracted from the y of every body and footer line in paint, bounded by the
	 * checks in keyReleased and pointerDragged.
	 */
	private int scrollY;
	/**
	 * Pointer position of the last press or drag, or -1 when no press is active.
	 */
	private int pointerStartX;
	private int pointerStartY;
	private QalayMusllmanMIDlet midlet;
	private BitmapFont renderer;
	private String[] titles;
	private int lineHeight;
	private SoftKey backAction;
	private PageReader paragraphs;
	private ScrollBar scrollBar;
	private String[] bodyLines;
	  	
  	public AboutCanvas(QalayMusllmanMIDlet midlet){
  		this.contentHeight = 0;
        this.contentWidth = 0;
        this.scrollX = 0;
        this.scrollY = 0;
        this.pointerStartX = -1;
        this.pointerStartY = -1;
        this.titles = new String[] { "دەربارە" };
        this.midlet = midlet;
        this.setFullScreenMode(true);
        this.scrollBar = new ScrollBar();
        // The renderer is still null here; paint gives the back key its font through setFont
        // before drawing it.
        this.backAction = new AboutBackAction(this, this.renderer);
  	}
  	public final void layout() throws IOException {
        // The resource is read until it has been read whole once; later calls only recompute
        // heights. A page count of 0 makes bodyLines' size negative and throws.
        if (this.bodyLines == null) {
            (this.paragraphs = new PageReader(this.getWidth())).openResource("data/about");
            this.paragraphs.setLayoutEngine(this.renderer);
            this.paragraphs.load();
            // One entry per page but the last: a page count of 5 fills entries 0 to 3 from
            // segments 0 to 3.
            this.bodyLines = new String[this.paragraphs.getPageCount() - 1];
            for (int i = 0; i < this.paragraphs.getPageCount() - 1; ++i) {
                this.paragraphs.extractSegment(i);
                this.bodyLines[i] = this.paragraphs.getSegment();
            }
        }
        // Read again on every call, so a renderer swapped in through setRenderer gives new
        // heights.
        this.lineHeight = this.renderer.getLineHeight();
        // For example 10 pages at 12 px give 120 + 36 = 156.
        this.contentHeight = this.paragraphs.getPageCount() * this.lineHeight + this.lineHeight * 3;
        this.scrollBar.layout(8, this.getViewHeight() - this.lineHeight);
        // The range is the content less two lines, 156 - 24 = 132 in that example, moved one line
        // per step like scrollY.
        this.scrollBar.setRange(this.contentHeight - (this.lineHeight << 1));
        this.scrollBar.setStep(this.lineHeight);
  	}
  	
  	protected final void paint(final Graphics g) {
  		g.setColor(Colors.white);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        int n = 0;
        for (int i = 0; i < this.bodyLines.length; ++i) {
            // drawWrapped returns the height it used, so each paragraph starts below the previous
            // one, lineHeight + 5 under the top, shifted by scrollY.
            n += this.renderer.drawWrapped(g, this.bodyLines[i], this.getWidth(), this.lineHeight + 5 + n - this.scrollY, this.renderer.mirrored);
        }
        g.setColor(0);
        // The two lines sit two and three lines below the body.
        g.drawString("www.publisher.example", this.getWidth() / 2, n + (this.lineHeight << 1) - this.scrollY, Graphics.HCENTER | Graphics.BOTTOM);
        g.drawString("www.developer.example", this.getWidth() / 2, n + this.lineHeight * 3 - this.scrollY, Graphics.HCENTER | Graphics.BOTTOM);
        Rc4Cipher.drawGradient(g, Colors.white, 13421772, 0, 0, this.getWidth(), this.lineHeight, 0);
        // drawText takes the text's right edge, so centre plus half the measured width centres the
        // title; y works out to 0 after layout.
        this.renderer.drawText(g, this.titles[0], this.getWidth() / 2 + this.renderer.measure(this.titles[0]) / 2, this.lineHeight - this.renderer.getLineHeight());
        Rc4Cipher.drawGradient(g, Colors.gray, 0, 0, this.getViewHeight(), this.getWidth(), this.lineHeight, 0);
        this.backAction.setFont(this.midlet.QallayMusllmanCanvas.secondaryFont);
        this.backAction.layout(this.renderer.measure("گەڕانەوە") + 2, this.getViewHeight());
        this.backAction.setLabel("گەڕانەوە");
        this.backAction.draw(g);
        this.contentWidth = this.getWidth();
        // Moves the origin one line down so the scroll bar is drawn below the title bar; nothing
        // is drawn after it.
        g.translate(0, this.lineHeight);
        this.scrollBar.draw(g);
  	}
  	 
  	private int getViewHeight() {
        return this.getHeight() - this.lineHeight;
    }
  	 
  	public final void setRenderer(final BitmapFont renderer) {
        this.renderer = renderer;
    }
  	    
    protected final void keyPressed(final int n) {
        super.keyPressed(n);
    }
  	    
    protected final void keyRepeated(final int n) {
        super.keyRepeated(n);
    }
  	    
    protected final void keyReleased(final int keyCode) {
        // Down is allowed while scrollY is at most contentHeight - viewHeight - lineHeight: with
        // 156, 88 and 12 that is 56, so scrollY stops at 60.
        if (this.getGameAction(keyCode) == Canvas.DOWN && this.scrollY <= this.contentHeight - this.getViewHeight() - this.lineHeight) {
            this.scrollBar.scrollUp();
            this.scrollY += this.lineHeight;
        }
        // Up needs a whole line to go back, so scrollY never drops below 0.
        if (this.getGameAction(keyCode) == Canvas.UP && this.scrollY >= this.lineHeight) {
            this.scrollBar.scrollDown();
            this.scrollY -= this.lineHeight;
        }
        // Back also rewinds scrollY so the screen opens at the top next time.
        if (keyCode == -6) {
        	this.midlet.display.setCurrent(this.midlet.QallayMusllmanCanvas);
            this.scrollY = 0;
        }
        this.repaint();
    }
  	    
    protected final void pointerPressed(final int pointerStartX, final int pointerStartY) {
        this.pointerStartX = pointerStartX;
        this.pointerStartY = pointerStartY;
    }
  	    
    protected final void pointerReleased(final int x, final int y) {
        // Every release is passed to the back key with its coordinates.
        this.backAction.pointerReleased(x, y);
        this.pointerStartX = -1;
        this.pointerStartY = -1;
        this.repaint();
    }
  	    
    protected final void pointerDragged(final int x, final int y) {
        // Only drags between the title bar and the bottom bar scroll.
        if (y >= this.lineHeight && y <= this.getViewHeight()) {
            this.scrollBar.drag(this.pointerStartY - y);
            if (this.contentWidth > this.getWidth()) {
                this.scrollX += this.pointerStartX - x;
                if (this.scrollX < 0) {
                    this.scrollX = 0;
                }
                else if (this.scrollX + this.getWidth() > this.contentWidth) {
                    this.scrollX = this.contentWidth - this.getWidth();
                }
            }
            if (this.contentHeight > this.getHeight()) {
                // Dragging up scrolls down: a drag from y 80 to 70 adds 10; the result is held
                // between 0 and contentHeight - getHeight(), a bound taken from the full canvas
                // height, not the view height the keys use.
                this.scrollY += this.pointerStartY - y;
                if (this.scrollY < 0) {
                    this.scrollY = 0;
                }
                else if (this.scrollY + this.getHeight() > this.contentHeight) {
                    this.scrollY = this.contentHeight - this.getHeight();
                }
            }
            this.repaint();
            // The start moves to this point, so each drag event scrolls only by its own movement.
            this.pointerStartX = x;
            this.pointerStartY = y;
        }
        this.repaint();
    }
}
