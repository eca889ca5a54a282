/*
 * Holds the id, addresses and error that every stanza shares, and builds their XML attribute
 * string; each subclass writes its own element in d().
 */
package org.jivesoftware.smack.e;

/**
 * A stanza: id, addresses and error.
 */
public abstract class i {
	/**
	 * The "to" address.
	 */
	protected String i;
	private String id;
	private String from;
	private o error;

	public final String k() {
		return id;
	}

	public final void h(String id) {
		this.id = id;
	}

	public final String l() {
		return i;
	}

	public final void i(String to) {
		this.i = to;
	}

	public final String m() {
		return from;
	}

	public final void j(String from) {
		this.from = from;
	}

	public final o n() {
		return error;
	}

	public final void a(o error) {
		this.error = error;
	}

	/**
	 * The stanza as XML.
	 */
	public abstract String d();

	/**
	 * Emits only the attributes that are set, escaped, in id, to, from order; for example, id 42
	 * with to bob@x gives ' id="42" to="bob@x"'.
	 */
	protected final String attributes() {
		StringBuilder sb = new StringBuilder();
		if (id != null) {
			sb.append(" id=\"").append(escape(id)).append('"');
		}
		if (i != null) {
			sb.append(" to=\"").append(escape(i)).append('"');
		}
		if (from != null) {
			sb.append(" from=\"").append(escape(from)).append('"');
		}
		return sb.toString();
	}

	public static String escape(String text) {
		// & is replaced first so that the entities added by the later replacements are not escaped
		// again; null text throws.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
