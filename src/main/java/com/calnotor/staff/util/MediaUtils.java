package com.calnotor.staff.util;

import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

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
		// Bounds-only decode: outMimeType is filled without allocating pixels.
		try (FileInputStream in = new FileInputStream(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
		// null when BitmapFactory does not recognise the format, such as a text file.
		if (options.outMimeType == null) {
			return null;
		}
		return new CodeMessage(options.outMimeType);
	}

	public static boolean isSupported(String code) {
		for (String type : SUPPORTED) {
			// Exact, case-sensitive match against the type from getMediaInfo; null gives false.
			if (type.equals(code)) {
				return true;
			}
		}
		return false;
	}
}
