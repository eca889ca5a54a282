// Stand-in for ShareSDK's UIHandler (cn.sharesdk, not served by a registry): binds a handler to the main looper.
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {
	private static Handler handler;

	public static void prepare() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
	}
}
