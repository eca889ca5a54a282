/*
 * A SocketFactory that opens plain sockets straight to the given address, without any proxy.
 */
package org.jivesoftware.smack.h;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * Direct socket factory (no proxy).
 */
public class a_2 extends SocketFactory {
	@Override
	public Socket createSocket(String host, int port) throws IOException {
		// These constructors connect at once and block until they connect or throw IOException.
		return new Socket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		// The local address and port select the bound interface; port 0 lets the system pick one.
		return new Socket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return new Socket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return new Socket(address, port, localAddress, localPort);
	}
}
