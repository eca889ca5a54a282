// Stand-in for ShareSDK's resource lookup (cn.sharesdk, not served by a registry): finds a string id by name.
package cn.sharesdk.framework.utils;

import android.content.Context;

public class R {
	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
