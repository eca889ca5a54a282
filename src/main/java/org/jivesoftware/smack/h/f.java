package org.jivesoftware.smack.h;

/**
 * Proxied socket factory; proxies are never configured, so it dials directly.
 */
public final class f extends a_2 {
	/**
	 * The proxy is ignored; sockets come from the direct parent.
	 */
	public f(d proxy) {
	}
}
