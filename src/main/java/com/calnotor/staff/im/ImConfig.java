package com.calnotor.staff.im;

import android.content.Context;

import java.io.File;

/**
 * Chat settings: the chat server's host and port, its XMPP domain, and the folders for received
 * voice clips and pictures. Tests and the start command point host and port at 127.0.0.1.
 */
public final class ImConfig {
	public static String domain = "chat.server.example";
	public static String host = "chat.server.example";
	public static int port = 5222;
	public static String voiceDir;
	public static String imageDir;

	public static void init(Context context) {
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		voiceDir = new File(root, "voice").getAbsolutePath();
		imageDir = new File(root, "image").getAbsolutePath();
	}
}
