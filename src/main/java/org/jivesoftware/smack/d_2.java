package org.jivesoftware.smack;

import org.jivesoftware.smack.e.e;

/**
 * Receives the delivery outcome of each sent message.
 */
public interface d_2 {
	/**
	 * Called when a "notify" receipt arrives for the message.
	 */
	void a(e message);

	/**
	 * Called when sending failed, an error came back or a local store failed.
	 */
	void b(e message);
}
