package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class KeyedStringDecoder {
	/**
	 * Reads the resource in a single read into a buffer sized by available(). Returns
	 * Rc4Cipher.crypt of those bytes under key; an IOException is only printed.
	 */
	public final byte[] decode(String resourcePath, String key) {
		InputStream input = this.getClass().getResourceAsStream(resourcePath);
		byte[] encoded = null;
		try {
			encoded = new byte[input.available()];
			input.read(encoded);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new Rc4Cipher(key).crypt(encoded);
	}
}
