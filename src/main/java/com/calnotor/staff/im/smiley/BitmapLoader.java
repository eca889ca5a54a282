package com.calnotor.staff.im.smiley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a bitmap from the app's assets.
 */
final class BitmapLoader {

	private BitmapLoader() {
	}

	/**
	 * The bitmap at path in the assets, or null when it cannot be read.
	 */
	static Bitmap load(Context context, String path) {
		InputStream in = null;
		try {
			in = context.getAssets().open(path);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
