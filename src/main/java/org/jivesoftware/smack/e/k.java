package org.jivesoftware.smack.e;

/**
 * Presence.
 */
public final class k extends i {
	private final m_2 type;

	public k(m_2 type) {
		this.type = type;
	}

	@Override
	public final String d() {
		// An empty presence element; only unavailable adds a type attribute.
		return "<presence" + attributes() + (type == m_2.unavailable ? " type=\"unavailable\"" : "") + "/>";
	}
}
