package org.jivesoftware.smack.b;

/**
 * A query's result: a = 1 when it ran, b = its Cursor.
 */
public final class e {
	/**
	 * Stays 0 unless the query ran.
	 */
	public int a;
	public Object b;
}
