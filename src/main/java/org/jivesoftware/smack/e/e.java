package org.jivesoftware.smack.e;

import android.util.Base64;

import com.calnotor.staff.im.ImConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.ChatThread;

/**
 * A chat message. Its content travels as typed properties; keys marked with k(String) stay on
 * this side and are not sent.
 */
public class e extends i implements Cloneable {
	public static final String PROPERTIES_NS = "http://www.jivesoftware.com/xmlns/xmpp/properties";
	/**
	 * The last id handed out, shared by all instances and guarded by e.class.
	 */
	private static long lastMid;

	/**
	 * The conversation the message belongs to.
	 */
	protected ChatThread e;
	private HashMap<String, Object> properties = new HashMap<String, Object>();
	private HashSet<String> localKeys = new HashSet<String>();
	private h type = h.normal;
	private String body;
	private String thread;
	private long time;

	/**
	 * A new message: its id is a 13-digit ms timestamp (kept unique), its time and
	 * "message_creat_time" are now.
	 */
	public e() {
		long now = System.currentTimeMillis();
		synchronized (e.class) {
			// Ids strictly increase: three messages made at ms 5000 get 5000, 5001 and 5002.
			lastMid = Math.max(lastMid + 1, now);
			h(String.valueOf(lastMid));
		}
		time = now;
		// Stored as a Long, so d() sends it typed "long".
		a("message_creat_time", Long.valueOf(now));
	}

	public synchronized void a(String name, Object value) {
		// A null value removes the key, so the map never holds null values.
		if (value == null) {
			properties.remove(name);
		} else {
			properties.put(name, value);
		}
	}

	public synchronized Object l(String name) {
		return properties.get(name);
	}

	public final Object getValue(String name) {
		return l(name);
	}

	public final String getMid() {
		return k();
	}

	/**
	 * Marks a property as local: it is kept but not sent.
	 */
	public final synchronized void k(String name) {
		// Local keys stay in the map and in copies; only d() leaves them out.
		localKeys.add(name);
	}

	/**
	 * Extra properties sent with the message, e.g. a file's content.
	 */
	protected HashMap<String, Object> b() {
		// The default adds nothing and returns a fresh map on each call.
		return new HashMap<String, Object>();
	}

	/**
	 * The message's text: its body, else its "text" property, else its content type in brackets.
	 */
	public final String h() {
		// Null only when there is no body, no String "text" and no "contenttype".
		if (body != null) {
			return body;
		}
		Object text = l("text");
		if (text instanceof String) {
			return (String) text;
		}
		Object contentType = l("contenttype");
		return contentType == null ? null : "[" + contentType + "]";
	}

	public final void e(String body) {
		this.body = body;
	}

	public final long j() {
		return time;
	}

	public final void a(long time) {
		this.time = time;
	}

	public final void d(String thread) {
		this.thread = thread;
	}

	public final void a(h type) {
		this.type = type;
	}

	public final h f() {
		return type;
	}

	public final void a(ChatThread thread) {
		this.e = thread;
	}

	/**
	 * Turns the message into a receipt: it keeps its id and properties and drops its content.
	 */
	public final synchronized void g() {
		body = null;
		properties.remove("text");
		properties.remove("audio");
		properties.remove("img");
	}

	/**
	 * A copy of the same class, with its own property map.
	 */
	public final synchronized Object q() {
		try {
			// clone() is shallow, so both maps are copied; body, type and the conversation are
			// still shared.
			e copy = (e) super.clone();
			copy.properties = new HashMap<String, Object>(properties);
			copy.localKeys = new HashSet<String>(localKeys);
			return copy;
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public String d() {
		Map<String, Object> wire;
		// Snapshot taken under the lock; b() is called outside it.
		synchronized (this) {
			wire = new HashMap<String, Object>(properties);
			wire.keySet().removeAll(localKeys);
		}
		// Entries from b() replace same-named properties and are sent even when marked local.
		wire.putAll(b());
		StringBuilder sb = new StringBuilder("<message").append(attributes());
		sb.append(" type=\"").append(type).append("\">");
		// The body may come from the "text" property, so that text can appear twice.
		String text = h();
		if (text != null) {
			sb.append("<body>").append(escape(text)).append("</body>");
		}
		if (thread != null) {
			sb.append("<thread>").append(escape(thread)).append("</thread>");
		}
		if (!wire.isEmpty()) {
			sb.append("<properties xmlns=\"").append(PROPERTIES_NS).append("\">");
			for (Map.Entry<String, Object> entry : wire.entrySet()) {
				Object value = entry.getValue();
				// Any other type goes as "string" via String.valueOf, and value() reads it back as
				// a String.
				String valueType = value instanceof Integer ? "integer" : value instanceof Long ? "long"
						: value instanceof Boolean ? "boolean" : value instanceof Double ? "double"
						: value instanceof Float ? "float" : "string";
				sb.append("<property><name>").append(escape(entry.getKey())).append("</name><value type=\"")
						.append(valueType).append("\">").append(escape(String.valueOf(value)))
						.append("</value></property>");
			}
			sb.append("</properties>");
		}
		return sb.append("</message>").toString();
	}

	/**
	 * A typed property value as read from the wire.
	 */
	public static Object value(String valueType, String text) {
		if ("integer".equals(valueType)) {
			// Numbers are trimmed before parsing, and a malformed one throws
			// NumberFormatException; strings are returned untrimmed.
			return Integer.valueOf(text.trim());
		} else if ("long".equals(valueType)) {
			return Long.valueOf(text.trim());
		} else if ("boolean".equals(valueType)) {
			return Boolean.valueOf(text.trim());
		} else if ("double".equals(valueType)) {
			return Double.valueOf(text.trim());
		} else if ("float".equals(valueType)) {
			return Float.valueOf(text.trim());
		}
		return text;
	}

	/**
	 * A server time: ms since 1970, or "yyyy-MM-dd HH:mm:ss"; 0 when neither.
	 */
	public static long g(String time) {
		try {
			// "5000" gives 5000; null fails both parses and gives 0. The date pattern uses the
			// device's default time zone.
			return Long.parseLong(time.trim());
		} catch (Exception ex) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
			} catch (Exception ex2) {
				return 0;
			}
		}
	}

	public static long parseTime(String time) {
		return g(time);
	}

	/**
	 * Writes a received voice clip to the voice folder and returns its path.
	 */
	public static String f(String base64) {
		return write(ImConfig.voiceDir, "sns_voice_" + System.currentTimeMillis() + ".amr", base64);
	}

	/**
	 * Writes a received picture to the image folder and returns its path.
	 */
	public static String c(String base64, String format) {
		return write(ImConfig.imageDir, "img_" + System.currentTimeMillis() + "." + format, base64);
	}

	private static String write(String dir, String name, String base64) {
		File file = new File(dir, name);
		try {
			// The parent is dir itself, created if missing.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Bad base64 throws IllegalArgumentException, which is caught below.
				out.write(Base64.decode(base64, Base64.DEFAULT));
			} finally {
				// Closed even when the write fails.
				out.close();
			}
		} catch (Exception ex) {
			// Failure returns an empty path, not null, and a partly written file may be left.
			return "";
		}
		return file.getAbsolutePath();
	}
}
