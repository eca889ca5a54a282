package org.jivesoftware.smack.h;

/**
 * Proxy settings: only the type is used.
 */
public final class d {
	/**
	 * Public and mutable; the type is all that is stored.
	 */
	public e e;

	public d(e type) {
		this.e = type;
	}
}
