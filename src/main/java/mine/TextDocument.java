/*
 * Holds a text resource in memory and hands out one line at a time. open decodes the resource into
 * a byte stream, indexLines copies it one byte per char into fullText while recording newline
 * offsets, loadLine copies the chars between two offsets, and getText decodes that selection as
 * UTF-8; they are meant to be called in that order.
 */
package mine;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import unnamed.KeyedStringDecoder;
import unnamed.PageIndex;

public final class TextDocument {
	private StringBuffer fullText;
    private StringBuffer selected;
    private PageIndex lineOffsets;
    private ByteArrayInputStream input;
    private KeyedStringDecoder decoder;
    
    public TextDocument() {
        this.selected = new StringBuffer();
        this.lineOffsets = new PageIndex();
        this.decoder = new KeyedStringDecoder();
        this.fullText = new StringBuffer();
    }
    
    public final void open(final String s) {
        this.input = new ByteArrayInputStream(this.decoder.decode("/" + s, "RESOURCE_KEY"));
    }
    
    public final String getText() {
        try {
            // indexLines stores one byte per char. ISO-8859-1 turns them back into the same bytes
            // before UTF-8 decoding. Returns null if an encoding is unsupported.
            return new String(this.selected.toString().getBytes("ISO-8859-1"), "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    // Reads the whole input and records the offset of every newline
    public final void indexLines() throws IOException {
        this.fullText.setLength(0);
        int n = -1;
        int n2;
        while ((n2 = this.input.read()) != -1) {
            this.fullText.append((char)n2);
            ++n;
            if (n2 == '\n') {
                // n is the index of the byte just appended, so each entry is a newline's position
                // in fullText.
                this.lineOffsets.addLast(Integer.toString(n));
            }
        }
        this.input.close();
        this.lineOffsets.add("0");
    }
    
    public final void loadLine(final int n) {
        this.selected.setLength(0);
        // Entries n and n + 1 bound the copy, start inclusive, end exclusive: offsets 2 and 5 over
        // the text ab, newline, cd, newline copy a newline and cd, and the leading newline is then
        // dropped, leaving cd.
        for (int i = Integer.parseInt(this.lineOffsets.toArray()[n]), j = Integer.parseInt(this.lineOffsets.toArray()[n + 1]); i < j; ++i) {
            this.selected.append(this.fullText.charAt(i));
        }
        // An empty range leaves nothing at index 0, and charAt(0) throws.
        if (this.selected.charAt(0) == '\n') {
            this.selected.deleteCharAt(0);
        }
        if (this.selected.charAt(this.selected.length() - 1) == '\n') {
            this.selected.deleteCharAt(this.selected.length() - 1);
        }
    }
    
    public final int getLineCount() {
        return this.lineOffsets.size();
    }
    
}
