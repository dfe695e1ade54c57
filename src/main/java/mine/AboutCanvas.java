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

/**
 * About screen: a title bar, the wrapped paragraphs of data/about, two centred link lines and a
 * back key.
 */
public final class AboutCanvas extends Canvas{
	private int contentHeight;
	private int contentWidth;
	private int scrollX;
	private int scrollY;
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
        // renderer is null here; paint() sets the back key's font on every call.
        this.backAction = new AboutBackAction(this, this.renderer);
  	}
  	public final void layout() throws IOException {
        // The resource is read until it has been read whole once; later calls only recompute
        // heights. A page count of 0 makes bodyLines' size negative and throws.
        if (this.bodyLines == null) {
            (this.paragraphs = new PageReader(this.getWidth())).openResource("data/about");
            this.paragraphs.setLayoutEngine(this.renderer);
            this.paragraphs.load();
            this.bodyLines = new String[this.paragraphs.getPageCount() - 1];
            for (int i = 0; i < this.paragraphs.getPageCount() - 1; ++i) {
                this.paragraphs.extractSegment(i);
                this.bodyLines[i] = this.paragraphs.getSegment();
            }
        }
        this.lineHeight = this.renderer.getLineHeight();
        // Example: 5 pages at lineHeight 12 give 60 + 36 = 96.
        this.contentHeight = this.paragraphs.getPageCount() * this.lineHeight + this.lineHeight * 3;
        final ScrollBar scrollBar = this.scrollBar;
        final int height = this.getViewHeight();
        final AboutCanvas aboutCanvas = this;
        // The bar spans the view height minus the title bar.
        scrollBar.layout(8, height - this.lineHeight);
        this.scrollBar.setRange(this.contentHeight - (this.lineHeight << 1));
        this.scrollBar.setStep(this.lineHeight);
  	}
  	
  	protected final void paint(final Graphics g) {
  		g.setColor(16777215);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        int n = 0;
        for (int i = 0; i < this.bodyLines.length; ++i) {
            // drawWrapped returns the height it used, so each paragraph starts below the previous
            // one, lineHeight + 5 under the top, shifted by scrollY.
            n += this.renderer.drawWrapped(g, this.bodyLines[i], this.getWidth(), this.lineHeight + 5 + n - this.scrollY, this.renderer.mirrored);
        }
        g.setColor(0);
        // Anchor 33 is HCENTER | BOTTOM; the two lines sit two and three lines below the body.
        g.drawString("www.publisher.example", this.getWidth() / 2, n + (this.lineHeight << 1) - this.scrollY, 33);
        g.drawString("www.developer.example", this.getWidth() / 2, n + this.lineHeight * 3 - this.scrollY, 33);
        // The title bar is painted after the body so scrolled text passes under it.
        Rc4Cipher.drawGradient(g, 16777215, 13421772, 0, 0, this.getWidth(), this.lineHeight, 0);
        // Example: width 240 and title width 60 give x = 150. y is 0 once layout() has stored the
        // renderer's line height.
        this.renderer.drawText(g, this.titles[0], this.getWidth() / 2 + this.renderer.measure(this.titles[0]) / 2, this.lineHeight - this.renderer.getLineHeight());
        final Graphics g2 = g;
        final AboutCanvas aboutCanvas = this;
        final int n2 = Colors.gray;
        final int n3 = aboutCanvas.getViewHeight();
        final int n4 = aboutCanvas.getWidth();
        final AboutCanvas aboutCanvas2 = aboutCanvas;
        Rc4Cipher.drawGradient(g2, n2, 0, 0, n3, n4, aboutCanvas.lineHeight, 0);
        aboutCanvas.backAction.setFont(aboutCanvas.midlet.QallayMusllmanCanvas.secondaryFont);
        aboutCanvas.backAction.layout(aboutCanvas.renderer.measure("گەڕانەوە") + 2, aboutCanvas.getViewHeight());
        aboutCanvas.backAction.setLabel("گەڕانەوە");
        aboutCanvas.backAction.draw(g2);
        this.contentWidth = this.getWidth();
        final AboutCanvas aboutCanvas3 = this;
        // Moves the origin below the title bar before drawing the scroll bar; the shift lasts for
        // the rest of this paint call.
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
        // Repeats are passed to Canvas, so holding a key does not keep scrolling here.
        super.keyRepeated(n);
    }
  	    
    protected final void keyReleased(final int n) {
        final int n2 = this.contentHeight;
        // Game action 6 is DOWN. Example: contentHeight 96, height 200, lineHeight 12 give a limit
        // of 96 - 188 - 12 = -104, so short content never scrolls.
        if (this.getGameAction(n) == 6 && this.scrollY <= n2 - this.getViewHeight() - this.lineHeight) {
            this.scrollBar.scrollUp();
            this.scrollY += this.lineHeight;
        }
        // Game action 1 is UP. Requiring scrollY >= lineHeight keeps it from going below 0.
        if (this.getGameAction(n) == 1 && this.scrollY >= this.lineHeight) {
            this.scrollBar.scrollDown();
            this.scrollY -= this.lineHeight;
        }
        // -6 is back; the scroll position resets so the screen reopens at the top.
        if (n == -6) {
        	this.midlet.display.setCurrent(this.midlet.QallayMusllmanCanvas);
            this.scrollY = 0;
        }
        this.repaint();
    }
  	    
    protected final void pointerPressed(final int pointerStartX, final int pointerStartY) {
        this.pointerStartX = pointerStartX;
        this.pointerStartY = pointerStartY;
    }
  	    
    protected final void pointerReleased(final int n, final int n2) {
        this.backAction.pointerReleased(n, n2);
        this.pointerStartX = -1;
        this.pointerStartY = -1;
        this.repaint();
    }
  	    
    protected final void pointerDragged(final int n, final int n2) {
        final AboutCanvas aboutCanvas = this;
        // Drags only count between the title bar and the bottom bar.
        if (n2 >= this.lineHeight && n2 <= this.getViewHeight()) {
            this.scrollBar.drag(this.pointerStartY - n2);
            final int n3 = this.pointerStartX - n;
            final int n4 = this.pointerStartY - n2;
            final AboutCanvas aboutCanvas2 = aboutCanvas;
            if (aboutCanvas2.contentWidth > aboutCanvas2.getWidth()) {
                aboutCanvas2.scrollX += n3;
                if (aboutCanvas2.scrollX < 0) {
                    aboutCanvas2.scrollX = 0;
                }
                else if (aboutCanvas2.scrollX + aboutCanvas2.getWidth() > aboutCanvas2.contentWidth) {
                    aboutCanvas2.scrollX = aboutCanvas2.contentWidth - aboutCanvas2.getWidth();
                }
            }
            final AboutCanvas aboutCanvas3 = aboutCanvas;
            // scrollY is clamped to 0..contentHeight - getHeight(), and it moves only when the
            // content is taller than the screen.
            if (aboutCanvas3.contentHeight > aboutCanvas3.getHeight()) {
                aboutCanvas3.scrollY += n4;
                if (aboutCanvas3.scrollY < 0) {
                    aboutCanvas3.scrollY = 0;
                }
                else if (aboutCanvas3.scrollY + aboutCanvas3.getHeight() > aboutCanvas3.contentHeight) {
                    aboutCanvas3.scrollY = aboutCanvas3.contentHeight - aboutCanvas3.getHeight();
                }
            }
            final AboutCanvas aboutCanvas4 = aboutCanvas;
            aboutCanvas4.repaint();
            this.pointerStartX = n;
            this.pointerStartY = n2;
        }
        this.repaint();
    }
}
