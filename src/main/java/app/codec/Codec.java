package app.codec;

import java.util.Base64;

/**
 * Base64 text encoding, used for proxy credentials, stored passwords and licence files.
 */
public class Codec {
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/** Decodes Base64 text; line breaks and other characters outside the alphabet are skipped. */
	public static byte[] decode(byte[] text) {
		return Base64.getMimeDecoder().decode(text);
	}
}
