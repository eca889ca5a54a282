package org.jivesoftware.smack.h;

/**
 * Proxy types.
 */
public enum e {
	/**
	 * The factories here ignore every value, including NONE.
	 */
	NONE, HTTP, SOCKS4, SOCKS5
}
