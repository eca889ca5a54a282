/*
 * Holds one host name and rejects null or empty hosts; the type argument is ignored.
 */
package org.jivesoftware.smack.i.b;

/**
 * A host the connection dials.
 */
public final class a_2 {
	public final String a;

	public a_2(String host, byte type) {
		if (host == null || host.length() == 0) {
			throw new IllegalArgumentException("host is empty");
		}
		this.a = host;
	}
}
