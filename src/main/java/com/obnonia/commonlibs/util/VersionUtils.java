package com.obnonia.commonlibs.util;

import android.os.Build;

public final class VersionUtils {

	/**
	 * @return whether SDK_INT is Gingerbread (API 9) or later
	 */
	public static boolean isGingerbreadOrLater() {
		// Checks the API level of the device at runtime, not the level the app was compiled
		// against.
		return Build.VERSION.SDK_INT >= 9;
	}

}
