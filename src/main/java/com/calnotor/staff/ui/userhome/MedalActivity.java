/*
 * Opens a medal web page for the user in the "user_id" extra, falling back to the signed-in user,
 * after writing the title and URL onto the intent for the WebViewActivity setup.
 */
package com.calnotor.staff.ui.userhome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calnotor.staff.R;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.ui.launch.WebViewActivity;
import com.calnotor.staff.util.ShareHelper;

public class MedalActivity extends WebViewActivity {
	private ShareHelper honorShare;
	private String userId;

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		userId = getIntent().getStringExtra("user_id");
		if (TextUtils.isEmpty(userId)) {
			userId = ClientInfo.getUserId(this);
		}
		if (TextUtils.equals(userId, ClientInfo.getUserId(this))) {
			setRightText(getResources().getString(R.string.text_share));
			honorShare = new ShareHelper(this);
			getIntent().putExtra("title", "我的勋章");
		} else {
			getIntent().putExtra("title", "好友的勋章");
		}
		// 1 marks an employee profile, 0 any other user
		int type = TextUtils.equals("employee", getIntent().getStringExtra("user_type")) ? 1 : 0;
		// type comes first, then userId, then a fixed 0, so an employee with id 42 gives the path
		// tail 1-42-0.
		getIntent().putExtra("url", String.format("http://m.shop.example/honor/detail/%1$s-%2$s-0", type, userId));
		super.initContent(savedInstanceState);
	}

	@Override
	protected final void onRightClick(View v) {
		super.onRightClick(v);
		// honorShare is created only in the own-medals branch, which is also the only branch that
		// sets the right-side text.
		honorShare.shareItem("assets://medal.png", userId, "honor");
	}
}
