/*
 * Formats a user and password as the XMPP SASL PLAIN auth element.
 */
package org.jivesoftware.smack;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * SASL: the PLAIN mechanism ("\0user\0password", base64).
 */
public final class af {
	final BaseConnection a;

	af(BaseConnection connection) {
		this.a = connection;
	}

	final String a(String user, String password) {
		// The leading NUL leaves the authorization id empty; for example, user "bob" and password
		// "pw" give the bytes \0bob\0pw.
		byte[] plain = ("\0" + user + "\0" + password).getBytes(StandardCharsets.UTF_8);
		return "<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>"
				+ Base64.encodeToString(plain, Base64.NO_WRAP) + "</auth>";
	}
}
