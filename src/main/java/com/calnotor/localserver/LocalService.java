/*
 * Android service that owns the loopback server: the constructor creates the task, onCreate starts
 * it on a new thread, and onDestroy clears running and closes the socket. The task calls the two
 * helpers here, and each returns "1" on success or "0" otherwise.
 */
package com.calnotor.localserver;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.IOException;
import java.net.ServerSocket;

public class LocalService extends Service {
	
	private static final String tag = LocalService.class.getSimpleName();
	
	ServerSocket serverSocket;
	Runnable serverTask;
	boolean running = true;
	
	public LocalService () {
		serverTask = new LocalServerTask(this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(serverTask).start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is used only in started form.
		return null;
	}
	
	final String isAppInstalled(String pkgName) {
		String rc = "0";
		try {
			// The icon lookup serves only as an existence check; any exception, such as an unknown
			// package, leaves "0".
			getPackageManager().getApplicationIcon(pkgName);
			rc = "1";
		} catch (Exception e) {
			rc = "0";
		}
		return rc;
	}

	final String launchConsumerApp(String url) {
		String rc = "0";
		try {
			// If the consumer package has no launch intent, i is null, and the exception that
			// follows returns "0".
			Intent i = getPackageManager().getLaunchIntentForPackage("com.calnotor.consumer");
			i.setData(Uri.parse(url));
			i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(i);
			rc = "1";
		} catch (Exception e) {
		}
		return rc;
	}
	
}
