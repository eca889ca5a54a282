/*
 * Runs a minimal HTTP responder on loopback port 5300 for LocalService, which starts it on its own
 * thread. From each connection only the first request line is used: its path is joined to a fixed
 * host and parsed as a Uri. A /check path answers whether a package is installed, and any other
 * path asks the service to launch the consumer app. The loop ends once the service clears running,
 * or closes the stored socket so that accept throws.
 */
package com.calnotor.localserver;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LocalServerTask implements Runnable{

	final LocalService service;
		
	LocalServerTask(LocalService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			InetAddress addr = InetAddress.getByName("127.0.0.1");
			// Stored on the service so that onDestroy can close it and unblock accept; the backlog
			// is 5.
			service.serverSocket = new ServerSocket(5300, 5, addr);
			while (service.running) {
				try {
					Socket socket = service.serverSocket.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					String inputLine = null;
					if ((inputLine = in.readLine()) != null) {
						// For "GET /check?package=x HTTP/1.1" this yields "/check?package=x"; with
						// no match the whole line is kept.
						Matcher matcher = Pattern.compile("/[^\\s]*").matcher(inputLine);
						if (matcher.find())
							inputLine = matcher.group();
						String param = "http://retail-host.example" + inputLine;
						Uri uri = Uri.parse(param);
						OutputStream output = socket.getOutputStream();
						output.write("HTTP/1.1 200 OK\n".getBytes());
						// A length of 1 fits the single "0" or "1" that both service helpers
						// return.
						output.write("Content-Length: 1\n".getBytes());
						output.write("Content-Type: text/html;charset=utf8\n".getBytes());
						output.write("Access-Control-Allow-Origin: *\n\n".getBytes());
						if ("/check".equals(uri.getPath())) {
							output.write(service.isAppInstalled(uri.getQueryParameter("package")).getBytes());
							output.close();
						} else {
							output.write(service.launchConsumerApp(param).getBytes());
						}
						output.close();
						in.close();
						socket.close();
						// Waits five seconds after each answered request before accepting another.
						Thread.sleep(5000);
					}
				} catch (Exception e) {
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
