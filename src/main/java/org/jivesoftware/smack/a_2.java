package org.jivesoftware.smack;

/**
 * Account manager; accounts are made on the server, so it holds only its connection.
 */
public final class a_2 {
	final BaseConnection a;

	/**
	 * Package-private: only classes in this package create it.
	 */
	a_2(BaseConnection connection) {
		this.a = connection;
	}
}
