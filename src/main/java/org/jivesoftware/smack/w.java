/*
 * Reads XML stanzas with a pull parser on a daemon thread that a() starts, and b() stops it. Each
 * message is parsed on the reader thread and handed to a single-thread executor, so listener work
 * runs one message at a time, in arrival order, off the reader. A get or set iq is answered with a
 * service-unavailable error and then skipped. A stream error, the closing stream tag, the end of
 * input or any exception ends reading and is reported through the connection's closedOnError. Each
 * parsing helper is called with the parser on a start tag and returns with it on that element's
 * matching end tag.
 */
package org.jivesoftware.smack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.e.e;
import org.jivesoftware.smack.e.h;
import org.jivesoftware.smack.e.i;
import org.jivesoftware.smack.e.o;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads stanzas from the stream on its own thread and hands each message to the packet
 * listeners on the listener thread. A stream error or a broken stream closes the connection.
 */
final class w {
	final an d_3;
	private final XmlPullParser parser;
	private final ExecutorService listenerExecutor;
	/**
	 * Volatile because b() sets it from another thread. The loop checks it only between events, so
	 * a next() that is waiting for input still blocks after b().
	 */
	volatile boolean done;

	w(an connection, XmlPullParser parser) {
		this.d_3 = connection;
		this.parser = parser;
		// A single worker thread keeps delivery in stream order.
		this.listenerExecutor = Executors.newSingleThreadExecutor(new y(this));
	}

	final void a() {
		Thread thread = new x(this);
		thread.setName("Smack Packet Reader (" + d_3.p + ")");
		// A daemon thread does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	final void b() {
		done = true;
		// After shutdown, a submit from the reader throws RejectedExecutionException. The catch
		// below absorbs it without a report because done is already true.
		listenerExecutor.shutdown();
	}

	static void access$2900(w reader, Thread thread) {
		reader.parsePackets();
	}

	private void parsePackets() {
		try {
			// Starts from the current event rather than calling next(), so a start tag the parser
			// already sits on is handled.
			int event = parser.getEventType();
			while (!done) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("message".equals(name)) {
						listenerExecutor.submit(new z(this, parseMessage(parser)));
					} else if ("error".equals(name)) {
						d_3.closedOnError(this, new ap(new o(firstChild(parser))));
						return;
					} else if ("iq".equals(name)) {
						String type = parser.getAttributeValue(null, "type");
						// Result and error iq get no reply. The attributes are read before skip()
						// moves the parser, and String.valueOf turns a missing id or from into the
						// text "null".
						if ("get".equals(type) || "set".equals(type)) {
							d_3.writeRaw("<iq type='error' id='" + i.escape(String.valueOf(parser.getAttributeValue(null, "id"))) + "' to='"
									+ i.escape(String.valueOf(parser.getAttributeValue(null, "from"))) + "'><error type='cancel'>"
									+ "<service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
						}
						skip(parser);
					} else if (parser.getDepth() > 1) {
						skip(parser);
					}
				} else if (event == XmlPullParser.END_TAG && parser.getDepth() == 1) {
					d_3.closedOnError(this, new ap("stream closed"));
					return;
				} else if (event == XmlPullParser.END_DOCUMENT) {
					d_3.closedOnError(this, new ap("stream closed"));
					return;
				}
				event = parser.next();
			}
		} catch (Exception ex) {
			// Once b() has set done, failures caused by the shutdown are not reported.
			if (!done) {
				d_3.closedOnError(this, ex);
			}
		}
	}

	/**
	 * A message with its body, thread, error and typed properties.
	 */
	static e parseMessage(XmlPullParser parser) throws Exception {
		e message = new e();
		message.h(parser.getAttributeValue(null, "id"));
		message.i(parser.getAttributeValue(null, "to"));
		message.j(parser.getAttributeValue(null, "from"));
		String type = parser.getAttributeValue(null, "type");
		// An exception here, for example from h.valueOf on an unexpected type, leaves parsePackets
		// through its catch and closes the connection.
		message.a(type == null ? h.normal : h.valueOf(type));
		int depth = parser.getDepth();
		// Stops only at the message's own end tag. For a message at depth 2, body's end tag at
		// depth 3 keeps the loop going, and nextText leaves the parser on that end tag.
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("body".equals(name)) {
				message.e(parser.nextText());
			} else if ("thread".equals(name)) {
				message.d(parser.nextText());
			} else if ("error".equals(name)) {
				message.a(new o(firstChild(parser)));
			} else if ("properties".equals(name) && e.PROPERTIES_NS.equals(parser.getNamespace())) {
				parseProperties(parser, message);
			} else {
				skip(parser);
			}
		}
		return message;
	}

	private static void parseProperties(XmlPullParser parser, e message) throws Exception {
		int depth = parser.getDepth();
		// A value takes the most recent name, and a value before any name is stored under null.
		String name = null;
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if ("name".equals(parser.getName())) {
				name = parser.nextText();
			} else if ("value".equals(parser.getName())) {
				String valueType = parser.getAttributeValue(null, "type");
				message.a(name, e.value(valueType, parser.nextText()));
			}
		}
	}

	/**
	 * The name of the first child element (an error's condition); the element is consumed.
	 */
	static String firstChild(XmlPullParser parser) throws Exception {
		int depth = parser.getDepth();
		String first = null;
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			// Only the first start tag counts, but the whole element is still consumed. An empty
			// element returns null.
			if (parser.getEventType() == XmlPullParser.START_TAG && first == null) {
				first = parser.getName();
			}
		}
		return first;
	}

	static void skip(XmlPullParser parser) throws Exception {
		int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
		}
	}
}
