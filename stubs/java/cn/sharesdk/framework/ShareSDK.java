// Stand-in for ShareSDK's entry class (cn.sharesdk, not served by a registry): keeps the context and counts logged events.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context context;
	private static int events;

	public static void initSDK(Context c) {
		context = c.getApplicationContext();
	}

	public static void logDemoEvent(int event, Platform platform) {
		events++;
	}
}
