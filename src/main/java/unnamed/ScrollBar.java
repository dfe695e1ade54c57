/*
 * Tracks a scroll position over content of a given length and draws a thumb whose length and
 * offset are proportional to the track. Example: track 96 and content 384 give a thumb of
 * 96*96/384 = 24; position 100 gives offset 96*100/384 = 25, and the largest position, 288, gives
 * 72, so the thumb ends at the track end.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar
{
	private int step = 25;
	private int barWidth = 4;
	private int thumbLength = 0;
	private int thumbOffset = 0;
	private int topPadding = 1;
	private int bottomPadding = 1;
	private int height = 0;
	private int trackX = 0;
	private int trackLength = 0;
	private int position = 0;
	private int contentLength = 0;
	
	/**
	 * With the default paddings and barWidth, a width of 8 gives trackX = 8 - 2 - 2 - 4 = 0.
	 * trackLength is height minus 4, so 100 gives 96. Call this before setRange, which reads
	 * trackLength.
	 */
	public final void layout(int barWidth, int height)
	{
		this.height = height;
		this.trackX = barWidth - (2 * this.topPadding) - (2*this.bottomPadding) - this.barWidth;
		this.trackLength = height - (2 * this.topPadding) - (2*this.bottomPadding);
	}
	
	public final void draw(Graphics g)
	{
		Rc4Cipher.drawGradient(g, Colors.gray, Colors.white, 0, 0, this.barWidth, this.height, 1);
		// The thumb is drawn shifted down by both paddings, and the shift is undone so later
		// drawing is unaffected.
		g.translate(0,  this.topPadding + this.bottomPadding);
		Rc4Cipher.drawGradient(g, Colors.gray, 0, this.trackX, thumbOffset, this.barWidth, thumbLength, 1);
		g.translate(0, -(this.topPadding + this.bottomPadding));
	}

	public final void setStep(int step)
	{
		this.step = step;
	}

	public final void scrollUp()
	{
		drag(step);
	}

	public final void scrollDown()
	{
		drag(-step);
	}

	/**
	 * Adds pos to the position and clamps it to 0..max(0, contentLength - trackLength); scrollUp
	 * adds step and scrollDown subtracts it.
	 */
	public final void drag(int pos)
	{
		this.position += pos;
		if (this.position < 0)
		{
			this.position = 0;
		}
		else if (this.position > this.contentLength - this.trackLength)
		{
			this.position = Math.max(0, this.contentLength - this.trackLength);
		}
		this.thumbOffset = (this.trackLength * this.position) / this.contentLength;
	}

	public final void setRange(int length)
	{
		this.contentLength = length;
		this.thumbLength = Math.min(this.trackLength,
			(this.trackLength * this.trackLength) / this.contentLength );
		this.thumbOffset = 0;
		this.position = 0;
	}
}
