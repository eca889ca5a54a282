// Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk.wechat, not served by a registry): hands an incoming message with an ext_info extra to the two hooks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Reads plain extras; the library decodes WeChat's request instead.
		String ext = intent == null ? null : intent.getStringExtra("ext_info");
		if (ext != null) {
			WXMediaMessage msg = new WXMediaMessage();
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = ext;
			msg.mediaObject = obj;
			if (intent.getBooleanExtra("show", false)) {
				onShowMessageFromWXReq(msg);
			} else {
				onGetMessageFromWXReq(msg);
			}
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
