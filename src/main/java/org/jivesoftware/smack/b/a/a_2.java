package org.jivesoftware.smack.b.a;

import org.jivesoftware.smack.b.e;

/**
 * Receives a query's result.
 */
public interface a_2 {
	/**
	 * Called on the thread that ran the query, with the cursor still open.
	 */
	void a(e result);
}
