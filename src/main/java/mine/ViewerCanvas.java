/*
 * Full-screen reader for one text resource. loadData opens data/<name> in a PageReader, and layout
 * builds the title strip from pageText and one TextLine per segment stacked under it. paint draws
 * the lines, the strip over them, a bottom bar with the back key and the scroll bar. setRenderer
 * must come before loadData and layout, and layout before the first paint; key releases move every
 * line's top by a line, while drags change offsetY, which each line subtracts when drawn.
 */
package mine;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.BitmapFont;
import unnamed.PageReader;
import unnamed.Colors;
import unnamed.Rc4Cipher;
import unnamed.ScrollBar;
import unnamed.SoftKey;

public final class ViewerCanvas extends Canvas{
	private int contentHeight;
	private int contentWidth;
    private QalayMusllmanMIDlet midlet;
    private BitmapFont renderer;
	private String pageText;
	private int lineHeight;
	public ScrollingText scrollText;
	/**
	 * Drag offset passed to every TextLine in paint.
	 */
	private int offsetY;
	private int offsetX;
	private ScrollBar scrollBar;
	private int pointerStartX;
	private int pointerStartY;
	private TextLine[] lines;
	public PageReader paragraphs;
	private SoftKey backAction;
	/**
	 * Screen size copied in by SplashCanvas; painting and layout go by these, not by getWidth and
	 * getHeight.
	 */
	public int canvasWidth;
	public int canvasHeight;
    
    public ViewerCanvas(QalayMusllmanMIDlet midlet){
    	this.contentHeight = 0;
        this.contentWidth = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.pointerStartX = -1;
        this.pointerStartY = -1;
        this.midlet = midlet;
        this.setFullScreenMode(true);
        this.scrollText = new ScrollingText(this, midlet);
        this.scrollBar = new ScrollBar();
        this.backAction = new ViewerBackAction(this,this.renderer);
    }
    
    protected final void paint(final Graphics g) {
        g.setColor(16640704);
        g.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
        for (int i = 0; i < this.lines.length; ++i) {
            this.lines[i].setScrollY(this.offsetY);
            this.lines[i].draw(g);
        }
        this.contentWidth = this.canvasWidth;
        // The title strip is drawn after the lines so it covers any that scroll under it.
        this.scrollText.draw(g);
        Rc4Cipher.drawGradient(g, Colors.gray, 0, 0, this.getViewHeight(), this.canvasWidth, this.lineHeight, 0);
        this.backAction.layout(this.renderer.measure("گەڕانەوە") + 2, this.getViewHeight());
        this.backAction.draw(g);
        // Shifts the origin past the title strip, 12 + 4 = 16 px for a 12 px line, so the scroll
        // bar starts under it.
        g.translate(0, this.lineHeight + this.lineHeight / 3);
        this.scrollBar.draw(g);
    }
    
    public final void layout() {
        this.lineHeight = this.renderer.getLineHeight();
        this.scrollText.setText(this.pageText);
        this.scrollText.setRenderer(this.renderer);
        this.scrollText.show(true);
        this.scrollText.layout(0, 0, this.canvasWidth, this.lineHeight + this.lineHeight / 3);
        this.lineHeight = this.renderer.getLineHeight();
        if (this.lines != null) {
            this.lines = null;
        }
        // One TextLine per page but the last; a page count of 5 gives 4 lines.
        this.lines = new TextLine[this.paragraphs.getPageCount() - 1];
        // The first line starts under the title strip, at 16 for a 12 px line.
        int n = this.lineHeight + this.lineHeight / 3;
        for (int i = 0; i < this.lines.length; ++i) {
            (this.lines[i] = new TextLine(this, this.midlet)).setRenderer(this.renderer);
            this.lines[i].setLineIndex(i);
            // Each layout returns the height used, so tops run 16, 28, 40 and so on.
            n += this.lines[i].layout(0, n, this.canvasWidth, this.lineHeight);
        }
        // 4 lines at 12 px give 48 + 24 + 4 = 76; the scroll range below is that less two lines,
        // 52.
        this.contentHeight = this.lines.length * this.lineHeight + (this.lineHeight << 1) + this.lineHeight / 3;
        this.backAction.setFont(this.midlet.QallayMusllmanCanvas.secondaryFont);
        this.backAction.layout(this.renderer.measure("گەڕانەوە") + 2, this.getViewHeight());
        this.backAction.setLabel("گەڕانەوە");
        this.scrollBar.layout(8, this.getViewHeight() - this.lineHeight - this.lineHeight / 3);
        this.scrollBar.setRange(this.contentHeight - (this.lineHeight << 1));
        this.scrollBar.setStep(this.lineHeight);
    }
    
    protected final void sizeChanged(final int n, final int n2) {
        this.repaint();
    }
    
    public final void loadData(final String str) throws IOException {
        if (this.paragraphs != null) {
            this.paragraphs = null;
        }
        (this.paragraphs = new PageReader(this.getWidth() - 2)).setLayoutEngine(this.renderer);
        this.paragraphs.openResource("data/" + str);
        this.paragraphs.load();
    }
    
    public final void setRenderer(final BitmapFont renderer) {
        this.renderer = renderer;
    }
	
	public final void setText(final String pageText) {
        this.pageText = pageText;
    }
    
    /**
     * Presses do nothing; scrolling acts on release, and held keys repeat it through keyRepeated.
     */
    protected final void keyPressed(final int n) {
    }
    
    protected final void keyRepeated(final int n) {
        this.keyReleased(n);
    }
    
    protected final void keyReleased(final int keyCode) {
        // Down moves all lines up one line while the last line's top is at least viewHeight -
        // lineHeight, 176 for a 188 px view and 12 px lines.
        if (this.getGameAction(keyCode) == Canvas.DOWN && this.lines[this.lines.length - 1].getTop() >= this.getViewHeight() - this.lineHeight) {
            this.scrollBar.scrollUp();
            for (int i = 0; i < this.lines.length; ++i) {
                this.lines[i].scrollUp();
            }
        }
        // Up needs the first top at most one line: it starts at 16 with 12 px lines, so Up does
        // nothing until a Down has moved it to 4.
        if (this.getGameAction(keyCode) == Canvas.UP && this.lines[0].getTop() <= this.lineHeight) {
            this.scrollBar.scrollDown();
            for (int j = 0; j < this.lines.length; ++j) {
                this.lines[j].scrollDown();
            }
        }
        // Leaving stops the title slide and clears offsetY; the lines' shifted tops stay until
        // layout builds new ones.
        if (keyCode == -6) {
            this.scrollText.scrollUp();
            this.midlet.display.setCurrent(this.midlet.QallayMusllmanCanvas);
            this.offsetY = 0;
        }
        this.repaint();
    }
    
    protected final void pointerPressed(final int pointerStartX, final int pointerStartY) {
        this.pointerStartX = pointerStartX;
        this.pointerStartY = pointerStartY;
    }
    
    protected final void pointerReleased(final int x, final int y) {
        this.pointerStartX = -1;
        this.pointerStartY = -1;
        this.backAction.pointerReleased(x, y);
        this.repaint();
    }
    
    protected final void pointerDragged(final int x, final int y) {
        // Only drags between the first line and the bottom bar scroll; the delta and bounds work
        // as in AboutCanvas, but against canvasHeight.
        if (y >= this.lineHeight && y <= this.getViewHeight()) {
            this.scrollBar.drag(this.pointerStartY - y);
            if (this.contentWidth > this.getWidth()) {
                this.offsetX += this.pointerStartX - x;
                if (this.offsetX < 0) {
                    this.offsetX = 0;
                }
                else if (this.offsetX + this.getWidth() > this.contentWidth) {
                    this.offsetX = this.contentWidth - this.getWidth();
                }
            }
            if (this.contentHeight > this.canvasHeight) {
                this.offsetY += this.pointerStartY - y;
                if (this.offsetY < 0) {
                    this.offsetY = 0;
                }
                else if (this.offsetY + this.canvasHeight > this.contentHeight) {
                    this.offsetY = this.contentHeight - this.canvasHeight;
                }
            }
            this.repaint();
            // The start moves to this point, so each drag event scrolls by its own movement.
            this.pointerStartX = x;
            this.pointerStartY = y;
        }
        this.repaint();
    }
	/**
	 * Top of the bottom bar, also TextLine's lower visibility limit.
	 */
	public final int getViewHeight() {
        return this.canvasHeight - this.lineHeight;
    }
	public final int getLineHeight() {
        return this.lineHeight;
    }
}
