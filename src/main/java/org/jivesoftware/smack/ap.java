package org.jivesoftware.smack;

import org.jivesoftware.smack.e.o;

/**
 * A chat error; a() holds the condition when the server named one.
 */
public class ap extends Exception {
	private o error;

	public ap(String message) {
		super(message);
	}

	public ap(o error) {
		// A null o throws here; otherwise the message is its condition.
		super(error.a);
		this.error = error;
	}

	public final o a() {
		return error;
	}
}
