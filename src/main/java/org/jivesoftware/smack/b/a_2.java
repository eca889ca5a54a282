package org.jivesoftware.smack.b;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The chat database's registry: its name and version, the schema hooks and the row converters
 * ("chat_filter", "message_filter").
 */
public final class a_2 {
	public final String a;
	public final int b;
	public final Collection<d> e = new ArrayList<d>();
	public final Collection<g> f = new ArrayList<g>();

	public a_2(String dbName, int version) {
		this.a = dbName;
		this.b = version;
	}

	/**
	 * "chat_filter" selects the conversation converter and any other name the message converter;
	 * the first match wins, and null means none is registered.
	 */
	public final g a(String name) {
		for (g converter : f) {
			if ("chat_filter".equals(name) ? converter instanceof org.jivesoftware.smack.e.a.a_2
					: converter instanceof org.jivesoftware.smack.e.a.b) {
				return converter;
			}
		}
		return null;
	}
}
