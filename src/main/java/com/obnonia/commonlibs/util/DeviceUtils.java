package com.obnonia.commonlibs.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id for this installation when the phone gives none: made once, then kept in preferences.
 */
public final class DeviceUtils {

	public static String getDeviceId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
		String id = preferences.getString("device_id", null);
		if (id == null) {
			// Dashes are removed, which leaves 32 hex characters.
			id = UUID.randomUUID().toString().replace("-", "");
			// commit() writes synchronously, so the next call reads this same id.
			preferences.edit().putString("device_id", id).commit();
		}
		return id;
	}
}
