/*
 * Writes debug and error lines to the Android log under the tag "smack"; a null message is logged
 * as "null".
 */
package org.jivesoftware.smack.i;

import android.util.Log;

/**
 * Chat log.
 */
public final class d {
	public static void a(String msg) {
		Log.d("smack", String.valueOf(msg));
	}

	public static void b(String msg) {
		Log.e("smack", String.valueOf(msg));
	}
}
