/*
 * Reads a decoded byte resource as UTF-8 text and splits it into line segments whose summed glyph
 * widths stay under a width limit, recording each segment's start offset in a PageIndex. Call
 * setLayoutEngine and openResource before load, and load before extractSegment. extractSegment
 * copies the text between two consecutive recorded offsets into a reused buffer, which getSegment
 * returns as a new String.
 */
package unnamed;

import java.io.ByteArrayInputStream;

public final class PageReader {
    private BitmapFont layoutEngine;

    private ByteArrayInputStream dataStream;

    private StringBuffer rawText;

    private PageIndex pageIndex = new PageIndex();

    private int lineWidth;

    /**
     * Glyph code that adds a fixed width of 6 and is also a break point; a line broken there ends
     * just after it.
     */
    private int wrapMarker = 209;

    private StringBuffer lineBuffer = new StringBuffer();

    /**
     * Codes in this list add no width to a line.
     */
    private int[] reservedCodes = { 156, 157, 158, 159, 160, 161, 162, 163,
            164, 165, 166, 167, 168 };

    private KeyedStringDecoder decoder = new KeyedStringDecoder();

    private StringBuffer text;

    public PageReader(int lineWidth) {
        this.lineWidth = lineWidth;

        rawText = new StringBuffer();
    }

    public final void setLayoutEngine(BitmapFont layoutEngine) {
        this.layoutEngine = layoutEngine;
    }

    public final void openResource(String name) {
        dataStream = new ByteArrayInputStream(decoder.decode("/" + name, "Qallaymusllman"));
    }

    /**
     * Counts recorded offsets, which after load is one more than the number of segments because of
     * the leading "0".
     */
    public final int getPageCount() {
        return pageIndex.size();
    }

    private boolean isReservedCode(int code) {
        for (int i = 0; i < reservedCodes.length; i++) {
            if (code == reservedCodes[i]) {
                return true;
            }
        }

        return false;
    }

    private void paginate(String source, int maxWidth) {
        text = new StringBuffer(source);

        // The same index reads both codes and text, so this expects one glyph code per character.
        final int[] codes = layoutEngine.toGlyphCodes(text);

        int width = 0;
        int index = 0;
        int start = 0;
        int fits = 1;

        for (;;) {
            // Past the last code, control falls through and records codes.length as the final
            // offset, which ends the loop.
            if (index <= codes.length - 1) {
                if (text.charAt(index) != '\n') {
                    if (codes[index] == wrapMarker) {
                        width += 6;
                        index++;

                        continue;
                    }

                    if (codes[index] != -1 && !isReservedCode(codes[index])) {
                        width += layoutEngine.getGlyphWidths()[codes[index]];
                    }

                    // A line fits only while its width stays strictly below maxWidth. With
                    // maxWidth 10 and glyphs 4 wide: 4 and 8 pass, the third gives 12 and triggers
                    // the back-off.
                    if ((maxWidth - width) > 0) {
                        index++;

                        continue;
                    } else {
                        fits = 0;
                    }
                } else {
                    // A newline stays in the current segment and ends it, since fits is still 1.
                    index++;
                }
            }

            if (fits == 0) {
                int over = index;
                // Line overflowed: back up to the last breakable character.
                while (index >= 0) {
                    // Codes 167 to 197 or the wrap marker are break points; for a code in that
                    // range the line ends before it.
                    if (((codes[index] >= 167) && (codes[index] <= 197))
                            || codes[index] == wrapMarker) {
                        if (codes[index] == wrapMarker) {
                            index++;
                        }

                        break;
                    }

                    index--;
                }

                // A word wider than a line, with no break after the line's start, is cut before the
                // character that overflowed.
                if (index <= start) {
                    index = over;
                }

                fits = 1;
            }

            width = 0;

            // This offset ends the current segment and starts the next.
            pageIndex.addLast(Integer.toString(index));
            start = index;

            if (index == codes.length) {
                break;
            }
        }
    }

    public final void extractSegment(int i) {
        lineBuffer.setLength(0);

        // Requires i + 1 to be a recorded offset, so i ranges from 0 to getPageCount() - 2.
        int start = Integer.parseInt(pageIndex.toArray()[i]);
        int end = Integer.parseInt(pageIndex.toArray()[i + 1]);

        while (start < end) {
            lineBuffer.append(text.charAt(start++));
        }

        if (lineBuffer.charAt(0) == ' ') {
            lineBuffer.deleteCharAt(0);
        }
    }

    public final String getSegment() {
        return new String(lineBuffer);
    }

    public final void load() {
        try {
            rawText.setLength(0);

            int ch;

            while ((ch = dataStream.read()) != -1) {
                rawText.append((char) ch);
            }

            dataStream.close();

            // Seeds offset 0 so the first segment has a start.
            pageIndex.add("0");

            // One byte per char: ISO-8859-1 gives the same bytes back for UTF-8 decoding.
            paginate(new String(rawText.toString().getBytes("ISO-8859-1"), "UTF-8"),
                    lineWidth - 2);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    /**
     * The cast to T is erased, so the original throwable, checked or not, propagates unwrapped;
     * the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable thrown) throws T {
        throw (T) thrown;
    }
}
