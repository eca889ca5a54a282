package org.jivesoftware.smack.e;

/**
 * An error a stanza or the stream carried; a is its condition, e.g. "conflict".
 */
public final class o {
	/**
	 * The exception copies this value at construction, so later changes do not reach its message.
	 */
	public String a;

	public o(String condition) {
		this.a = condition;
	}
}
