package mine;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BitmapFont;
import unnamed.Colors;
import unnamed.GameField;
import unnamed.Rc4Cipher;
import unnamed.SoftKey;

/**
 * Main menu: one row per title of data/index between a header bar and a bottom bar with the exit
 * and about keys.
 */
public final class MainCanvas extends Canvas{
	public GameField gameField;
	public TextDocument dataIndex;
	public BitmapFont primaryFont;
	public BitmapFont secondaryFont;
	/**
	 * Set from the splash screen's size, like ViewerCanvas.canvasWidth and canvasHeight.
	 */
	public int screenWidth;
	public int screenHeight;
	private final QalayMusllmanMIDlet midlet;
	private SoftKey exitAction;
	private SoftKey aboutAction;
    
    public MainCanvas(final QalayMusllmanMIDlet midlet){
        this.midlet = midlet;
        this.setFullScreenMode(true);
    }
    
    /**
     * The splash calls this on every paint; only the first call builds the menu.
     */
    public final void initGame() throws IOException {
        if (this.gameField != null) {
            return;
        }
        this.primaryFont = loadFont("/primaryfont.png");
        this.secondaryFont = loadFont("/secondaryfont.png");
        this.dataIndex = new TextDocument();
        this.dataIndex.open("data/index");
        this.dataIndex.indexLines();
        this.gameField = new GameField(this.midlet, this.primaryFont);
        // The index holds one offset more than it has titles.
        this.gameField.createItems(this.dataIndex.getLineCount() - 1);
        this.gameField.layoutAndStart(0, this.getHeaderHeight(), this.screenWidth, this.getHeaderHeight());
        this.exitAction = new ExitAction(this, this.secondaryFont);
        this.exitAction.setLabel("دەرچوون");
        this.exitAction.layout(this.secondaryFont.measure("دەرچوون") + 2, this.getPlayHeight());
        this.aboutAction = new OpenAboutAction(this, this.secondaryFont);
        this.aboutAction.setLabel("دەربارە");
        this.aboutAction.layout(this.screenWidth - 2, this.getPlayHeight());
    }
    
    /**
     * The sheet holds glyph codes 0 to 208 side by side at equal widths; 209, the space, has none.
     */
    private static BitmapFont loadFont(final String name) throws IOException {
        final Image sheet = Image.createImage(name);
        final int width = sheet.getWidth() / 209;
        final int[] rects = new int[209 * 2];
        for (int i = 0; i < 209; ++i) {
            rects[i * 2] = i * width;
            rects[i * 2 + 1] = width;
        }
        final BitmapFont font = new BitmapFont();
        font.loadGlyphs(sheet, rects);
        return font;
    }
    
    protected final void paint(final Graphics g) {
        g.setColor(Colors.white);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        // Rows are drawn first so the two bars cover any row scrolled under them.
        this.gameField.paint(g);
        Rc4Cipher.drawGradient(g, 0, Colors.gray, 0, 0, this.screenWidth, this.getHeaderHeight(), 0);
        Rc4Cipher.drawGradient(g, Colors.gray, 0, 0, this.getPlayHeight(), this.screenWidth, this.screenHeight - this.getPlayHeight(), 0);
        this.exitAction.draw(g);
        this.aboutAction.draw(g);
    }
    
    public final int getHeaderHeight() {
        return this.primaryFont.getLineHeight() + this.primaryFont.getLineHeight() / 3;
    }
    
    /**
     * The top of the bottom bar.
     */
    public final int getPlayHeight() {
        return this.screenHeight - this.primaryFont.getLineHeight();
    }
    
    public final boolean isLargeScreen() {
        return this.screenWidth >= 250;
    }
    
    /**
     * Moves the selection as the key does; the scroll buttons pass -1 for up and -2 for down.
     */
    public final void scroll(final int keyCode) {
        this.gameField.handleKey(this.getGameAction(keyCode));
        this.repaint();
    }
    
    protected final void keyPressed(final int keyCode) {
        // -6 and -7 are the left and right soft keys.
        if (keyCode == -6) {
            this.exitAction.select();
        }
        else if (keyCode == -7) {
            this.aboutAction.select();
        }
        else {
            this.scroll(keyCode);
        }
    }
    
    /**
     * The bottom bar belongs to the soft keys, not to the rows scrolled under it.
     */
    protected final void pointerPressed(final int x, final int y) {
        if (y < this.getPlayHeight()) {
            this.gameField.pointerPressed(x, y);
        }
        this.repaint();
    }
    
    protected final void pointerReleased(final int x, final int y) {
        if (y < this.getPlayHeight()) {
            this.gameField.pointerReleased(x, y);
        }
        else {
            this.exitAction.pointerReleased(x, y);
            this.aboutAction.pointerReleased(x, y);
        }
        this.repaint();
    }
    
    protected final void pointerDragged(final int x, final int y) {
        if (y < this.getPlayHeight()) {
            this.gameField.pointerDragged(x, y);
        }
        this.repaint();
    }
    
    static QalayMusllmanMIDlet getMidlet(final MainCanvas menuCanvas) {
        return menuCanvas.midlet;
    }
}
