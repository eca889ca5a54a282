package org.jivesoftware.smack.i;

import java.util.Random;

/**
 * JID helpers and the random prefix of thread ids.
 */
public final class g {
	private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * Five random letters or digits.
	 */
	public static String a() {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			// 62 symbols in each of five places: 62^5 = 916,132,832 possible prefixes.
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * The local part of a JID: what stands before "@", or the whole input (less any "/resource")
	 * when it has no "@".
	 */
	public static String a(String jid) {
		if (jid == null) {
			return null;
		}
		// The "@" test comes first, so "a@b/c" gives "a" and "b/c" gives "b".
		int at = jid.indexOf('@');
		if (at >= 0) {
			return jid.substring(0, at);
		}
		int slash = jid.indexOf('/');
		return slash >= 0 ? jid.substring(0, slash) : jid;
	}

	/**
	 * The bare JID: the JID without its "/resource".
	 */
	public static String b(String jid) {
		if (jid == null) {
			return null;
		}
		int slash = jid.indexOf('/');
		return slash >= 0 ? jid.substring(0, slash) : jid;
	}
}
