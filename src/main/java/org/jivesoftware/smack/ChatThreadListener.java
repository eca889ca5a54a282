/*
 * Receives outcomes: onDelivered on notify receipts, onFailed from markFailed.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.e.e;

public interface ChatThreadListener {
	void onDelivered(e message);
	void onFailed(e message);
}
