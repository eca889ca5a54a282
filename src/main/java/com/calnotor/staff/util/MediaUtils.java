package com.calnotor.staff.util;

import android.graphics.BitmapFactory;

public final class MediaUtils {

	/**
	 * Image types a chat image message may carry.
	 */
	private static final String[] SUPPORTED = { "image/jpeg", "image/png", "image/bmp" };

	/**
	 * Reads only the file's header.
	 *
	 * @return the file's type, or null when it is not an image that can be decoded
	 */
	public static CodeMessage getMediaInfo(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outMimeType == null) {
			return null;
		}
		return new CodeMessage(options.outMimeType);
	}

	public static boolean isSupported(String code) {
		for (String type : SUPPORTED) {
			if (type.equals(code)) {
				return true;
			}
		}
		return false;
	}
}
