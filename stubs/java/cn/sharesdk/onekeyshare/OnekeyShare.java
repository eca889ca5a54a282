// Stand-in for ShareSDK's OnekeyShare menu (cn.sharesdk, not served by a registry): a plain list dialog of platforms plus the custom entry; picking a platform builds the share, lets the callback customise it and reports it complete.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	/** The platforms offered, by id and name. */
	public static final Platform[] PLATFORMS = {
			new Platform(1, "SinaWeibo"), new Platform(2, "TencentWeibo"),
			new Platform(4, "Wechat"), new Platform(5, "WechatMoments"), new Platform(6, "QQ") };

	private String title;
	private String text;
	private String address;
	private String imagePath;
	private String url;
	private String id;
	private String type;
	private String customLabel;
	private View.OnClickListener customListener;
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener callback;
	private Context context;
	private AlertDialog menu;

	/**
	 * The logo bitmap is ignored here: the label only becomes the last text entry of the list,
	 * whereas the real OnekeyShare shows the bitmap as that entry's icon.
	 */
	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
		customLabel = label;
		customListener = listener;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		int n = PLATFORMS.length + (customLabel != null ? 1 : 0);
		String[] items = new String[n];
		for (int i = 0; i < PLATFORMS.length; i++) {
			items[i] = PLATFORMS[i].getName();
		}
		if (customLabel != null) {
			items[n - 1] = customLabel;
		}
		this.context = context;
		menu = new AlertDialog.Builder(context).setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which < PLATFORMS.length) {
							share(PLATFORMS[which]);
						} else if (customListener != null) {
							customListener.onClick(null);
						}
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (callback != null) {
							callback.onCancel(null, 9);
						}
					}
				}).show();
	}

	/** Closes the menu. */
	public void finish() {
		if (menu != null) {
			menu.dismiss();
		}
	}

	public Context getContext() {
		return context;
	}

	/** Shares to one platform: builds the params, lets the callback edit them, reports the result. */
	public void share(Platform platform) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setText(text);
		params.setUrl(url);
		params.imagePath = imagePath;
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, params);
		}
		// Nothing is sent here: completion is reported at once, with only url and text in the
		// result, whereas the real OnekeyShare shares through the platform and reports what it
		// answers.
		if (callback != null) {
			HashMap<String, Object> result = new HashMap<String, Object>();
			result.put("url", params.getUrl());
			result.put("text", params.getText());
			callback.onComplete(platform, 9, result);
		}
	}
}
