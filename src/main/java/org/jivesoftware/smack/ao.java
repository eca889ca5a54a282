package org.jivesoftware.smack;

/**
 * Also an o, so login registers these as connection listeners as well.
 */
public interface ao extends o {
	/**
	 * The connection logged in.
	 */
	void a(an connection);
}
