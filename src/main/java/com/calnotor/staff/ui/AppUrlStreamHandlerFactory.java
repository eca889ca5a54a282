package com.calnotor.staff.ui;

import android.content.Context;

import com.calnotor.staff.net.request.HttpStreamHandler;
import com.calnotor.staff.net.request.HttpsStreamHandler;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Sends every http and https URL of the process through the app's OkHttp handlers; other
 * protocols keep the JDK's handlers.
 */
public final class AppUrlStreamHandlerFactory implements URLStreamHandlerFactory {

	public AppUrlStreamHandlerFactory(Context context) {
	}

	@Override
	public URLStreamHandler createURLStreamHandler(String protocol) {
		if ("http".equals(protocol)) {
			return new HttpStreamHandler();
		}
		if ("https".equals(protocol)) {
			return new HttpsStreamHandler();
		}
		return null;
	}
}
