/*
 * Runs the client side of an XMPP session over a plain TCP socket. A connect under connectLock
 * first tears down any old session. It then dials the first configured host, opens the stream,
 * sends credentials and expects success, restarts the stream, binds a resource and opens a
 * session. After that the parser is handed to packetReader, and a writer thread drains
 * packetQueue, so packets go out in queue order. close is the shared teardown, and both error
 * paths compare themselves with the current reader or writer so that a stale thread cannot close a
 * newer session.
 */
package org.jivesoftware.smack;

import android.text.TextUtils;
import android.util.Xml;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.jivesoftware.smack.e.e;
import org.jivesoftware.smack.e.i;
import org.xmlpull.v1.XmlPullParser;

/**
 * The XMPP connection: TCP to the configured host and port, SASL PLAIN as the settings' user,
 * resource binding, presence, then a reader and a writer thread.
 */
public final class an extends j {
	private static final String RESOURCE = "r";
	private Socket socket;
	private w packetReader;
	private Thread packetWriter;
	/**
	 * These flags are read without a lock by e(), isConnected and writePacket, so volatile makes
	 * the resets done in close visible to those threads.
	 */
	private volatile boolean connected;
	private volatile boolean authenticated;
	private String user;
	/**
	 * Serializes connects: a second caller waits, then sees e() true and returns without notifying
	 * anyone.
	 */
	private final Object connectLock = new Object();

	public an(m_2 config) {
		super(config);
	}

	@Override
	public final boolean e() {
		return connected && authenticated;
	}

	@Override
	public final boolean isConnected() {
		return connected;
	}

	@Override
	public final String getHost() {
		return config.a();
	}

	@Override
	public final String getUser() {
		return user;
	}

	@Override
	public final void g() throws ap {
		connectInternal();
	}

	/**
	 * Logs in again, off the caller's thread.
	 */
	public final void u() {
		// g is run on a new thread because it blocks on network I/O; a failure is reported through
		// a(ex) rather than thrown.
		new Thread() {
			@Override
			public void run() {
				try {
					g();
				} catch (ap ex) {
					a(ex);
				}
			}
		}.start();
	}

	/**
	 * A sent message got no receipt in time: it failed.
	 */
	public final void a(e message) {
		ChatThread thread = getChatManager().getThreadByMessageId(message.k());
		if (thread != null) {
			thread.markFailed(message);
		}
	}

	@Override
	protected final void connectInternal() throws ap {
		synchronized (connectLock) {
			if (e()) {
				return;
			}
			login();
		}
		// The listeners run after the lock is released, so their callbacks never hold connectLock.
		for (ao listener : config.D()) {
			listener.a(this);
		}
		for (o listener : getConnectionListeners()) {
			listener.a();
		}
	}

	private void login() throws ap {
		for (ao listener : config.D()) {
			addConnectionListener(listener);
		}
		close(null);
		try {
			// Only the first host is dialed; if the list is empty, get throws, and the catch below
			// turns that into ap.
			String host = config.x().get(0).a;
			// An empty port setting means 5222; for example, "5223" parses to 5223, while a
			// non-numeric value throws and surfaces as ap.
			int port = TextUtils.isEmpty(config.A()) ? 5222 : Integer.parseInt(config.A());
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host, port), 10000);
			socket = s;
			reader = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
			writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
			// The socket is marked connected before the handshake, but authenticated stays false,
			// so e() is false until binding succeeds.
			connected = true;

			openStream();
			writeRaw(sequence.a(config.y(), config.z()));
			XmlPullParser parser = nextElement(newParser());
			// Any element but success fails the login; the condition comes from w.firstChild or,
			// when that is null, from the element's own name.
			if (!"success".equals(parser.getName())) {
				String condition = w.firstChild(parser);
				throw new ap(new org.jivesoftware.smack.e.o(condition == null ? parser.getName() : condition));
			}
			// After authentication the stream is restarted on the same socket, with a fresh parser
			// over the same reader.
			parser = openStream();
			writeRaw("<iq type='set' id='bind_1'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><resource>"
					+ RESOURCE + "</resource></bind></iq>");
			parser = nextElement(parser);
			user = findText(parser, "jid");
			if (user == null) {
				throw new ap("bind failed");
			}
			writeRaw("<iq type='set' id='sess_1'><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/></iq>");
			w.skip(nextElement(parser));

			// From here the parser belongs to packetReader, so this thread must not read it again.
			authenticated = true;
			packetReader = new w(this, parser);
			packetReader.a();
			startWriter();
			writePacket(new org.jivesoftware.smack.e.k(org.jivesoftware.smack.e.m_2.available));
		} catch (ap ex) {
			close(null);
			throw ex;
		} catch (Exception ex) {
			close(null);
			throw new ap(ex.toString());
		}
	}

	/**
	 * Opens (or restarts) the stream and reads up to the end of its features.
	 */
	private XmlPullParser openStream() throws Exception {
		writeRaw("<stream:stream to='" + config.a() + "' xmlns='jabber:client' "
				+ "xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>");
		XmlPullParser parser = newParser();
		// Events are read up to the features start tag; an error start tag seen first aborts with
		// its condition.
		while (parser.next() != XmlPullParser.START_TAG || !"features".equals(parser.getName())) {
			if (parser.getEventType() == XmlPullParser.START_TAG && "error".equals(parser.getName())) {
				throw new ap(new org.jivesoftware.smack.e.o(w.firstChild(parser)));
			}
		}
		w.skip(parser);
		return parser;
	}

	private XmlPullParser newParser() throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		// Namespace processing makes getName return local names, so <stream:features> reads as
		// "features".
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(reader);
		return parser;
	}

	private static XmlPullParser nextElement(XmlPullParser parser) throws Exception {
		while (parser.next() != XmlPullParser.START_TAG) {
		}
		// Depth 2 or less is an error directly under the stream root; deeper error elements are
		// left to the caller.
		if ("error".equals(parser.getName()) && parser.getDepth() <= 2) {
			throw new ap(new org.jivesoftware.smack.e.o(w.firstChild(parser)));
		}
		return parser;
	}

	/**
	 * The text of the named element inside the current one; the current one is consumed.
	 */
	private static String findText(XmlPullParser parser, String name) throws Exception {
		int depth = parser.getDepth();
		String text = null;
		// The loop ends at the end tag at the starting depth, which closes the current element;
		// when several children match, the last one's text is kept.
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			if (parser.getEventType() == XmlPullParser.START_TAG && name.equals(parser.getName())) {
				text = parser.nextText();
			}
		}
		return text;
	}

	/**
	 * Synchronized so that the handshake, the writer thread and close's farewell never interleave
	 * their bytes.
	 */
	synchronized void writeRaw(String xml) throws Exception {
		writer.write(xml);
		writer.flush();
	}

	private void startWriter() {
		// Drops packets left over from an earlier session before the new writer starts.
		packetQueue.clear();
		packetWriter = new Thread("Smack Packet Writer (" + p + ")") {
			@Override
			public void run() {
				Thread self = this;
				try {
					// The loop exits once close replaces packetWriter, and the interrupt from
					// close ends a blocked take quietly.
					while (packetWriter == self) {
						writeRaw(packetQueue.take().d());
					}
				} catch (InterruptedException ex) {
				} catch (Exception ex) {
					// Only the current writer reports a failure; errors from a superseded writer
					// are ignored.
					if (packetWriter == self) {
						closedOnError(packetReader, ex);
					}
				}
			}
		};
		packetWriter.setDaemon(true);
		packetWriter.start();
	}

	@Override
	public final void writePacket(i packet) {
		// Packets offered while disconnected are dropped, not kept for the next login.
		if (connected) {
			packetQueue.offer(packet);
		}
	}

	@Override
	public final void writePresence(org.jivesoftware.smack.e.k presence) {
		writePacket(presence);
	}

	/**
	 * The stream failed or the server closed it (e.g. a stream error such as "conflict"): the
	 * connection is dropped and its listeners are told.
	 */
	final void closedOnError(w reader, Exception ex) {
		synchronized (this) {
			// Reports from a stale reader, or after close, return early, so one session's failure
			// notifies the listeners once.
			if (reader != packetReader || !connected) {
				return;
			}
			close(null);
		}
		a(ex);
	}

	/**
	 * Sends unavailable presence and closes the stream.
	 */
	@Override
	public final void k() throws InterruptedException {
		close("<presence type='unavailable'/></stream:stream>");
	}

	private synchronized void close(String farewell) {
		boolean wasConnected = connected;
		connected = false;
		authenticated = false;
		if (packetReader != null) {
			packetReader.b();
			packetReader = null;
		}
		Thread writerThread = packetWriter;
		// Clearing packetWriter first makes the writer's identity check fail, so it exits instead
		// of reporting an error.
		packetWriter = null;
		if (writerThread != null) {
			writerThread.interrupt();
		}
		try {
			// The farewell is sent only if the session was live; write errors are swallowed, so
			// the socket still closes.
			if (wasConnected && farewell != null) {
				writeRaw(farewell);
			}
		} catch (Exception ex) {
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception ex) {
		}
		socket = null;
	}
}
