package org.jivesoftware.smack.i;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5 digest; chat keys and JIDs are compared with it.
 */
public final class e {
	public static String a(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				// Masking gives 0..255, so every byte prints as exactly two digits; byte -1
				// becomes "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}
}
