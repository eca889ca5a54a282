package com.calnotor.staff.im;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The tests' chat server: stubs/prosody/start.sh (prosody on 127.0.0.1:5322 with the seed
 * accounts), started once if nothing answers there and stopped when the JVM exits. Points
 * ImConfig at it.
 */
public final class ChatServer {
	static final int PORT = 5322;

	/**
	 * synchronized, so callers in one JVM start at most one server.
	 */
	public static synchronized void start() throws Exception {
		// ImConfig is pointed here even when a server already answers.
		ImConfig.host = "127.0.0.1";
		ImConfig.port = PORT;
		if (answers()) {
			return;
		}
		new File("target/prosody").mkdirs();
		final Process process = new ProcessBuilder("sh", "stubs/prosody/start.sh").redirectErrorStream(true)
				.redirectOutput(new File("target/prosody/start.txt")).start();
		// The hook kills only a process this JVM started; a server found running is left alone.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Waits at most about 10 s (200 × 50 ms) and returns without error even if nothing
		// answers.
		for (int i = 0; i < 200 && !answers(); i++) {
			Thread.sleep(50);
		}
	}

	private static boolean answers() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", PORT), 500);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
