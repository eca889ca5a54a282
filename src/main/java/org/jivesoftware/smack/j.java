package org.jivesoftware.smack;

import java.util.Collection;
import java.util.Map;

/**
 * A connection as the reconnection manager and the packet reader see it.
 */
public abstract class j extends BaseConnection {
	static boolean e = false;
	/**
	 * The connection listeners.
	 */
	final Collection<o> f = packetCollectors;
	/**
	 * The packet listeners, by listener.
	 */
	final Map<v, l> h = packetListenerMap;
	final int p = connectionId;

	protected j(m_2 config) {
		super(config);
	}

	/**
	 * Connected and logged in.
	 */
	public abstract boolean e();

	/**
	 * Whether a lost connection may be reconnected.
	 */
	final boolean f() {
		return shouldReconnect();
	}

	/**
	 * Connects and logs in.
	 */
	public abstract void g() throws ap;

	/**
	 * Disconnects.
	 */
	public abstract void k() throws InterruptedException;

	final void a(Exception ex) {
		notifyFailure(ex);
	}
}
