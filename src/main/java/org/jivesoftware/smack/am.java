package org.jivesoftware.smack;

/**
 * Chat settings: a = own JID local part, b = password, c = XMPP domain, d = port.
 */
public final class am {
	/**
	 * All fields are public and unvalidated, and each is null until assigned.
	 */
	public String a;
	public String b;
	public String c;
	public String d;
}
