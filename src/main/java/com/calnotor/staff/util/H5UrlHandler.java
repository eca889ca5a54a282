package com.calnotor.staff.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 网页内链接处理：http/https/file 链接交给 WebView 自己加载，其它协议的链接交给系统中能打开它的应用
 */
public final class H5UrlHandler {

	private final Activity activity;

	public H5UrlHandler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @return true 表示链接已处理，WebView 不再加载
	 */
	public boolean handleUrl(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		// A link with no scheme, such as a relative path, is also left to the WebView.
		if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file")) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			// 没有能打开该链接的应用
		}
		// Reported as handled even when no app could open the link.
		return true;
	}
}
