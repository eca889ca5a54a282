// Build scaffold, not a stand-in: the members of ui/StoreApplication.java that the request layer
// calls, until that file joins the build (then delete this file). Kept flat in stubs/pending so
// the first-commit file's exclude pattern does not match it.
package com.calnotor.staff.ui;

import android.app.Activity;
import android.app.Application;

import com.calnotor.staff.im.ChatStore;
import com.calnotor.staff.im.ImConfig;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.net.ImageLoader;

import org.jivesoftware.smack.an;

public class StoreApplication extends Application {

	private static StoreApplication instance;

	private Activity currentActivity;

	private ChatStore imManager;

	public static StoreApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		ImConfig.init(this);

		imManager = new ChatStore(this);
		connectIm();

		ImageLoader.getInstance().init(this);
	}

	public final void setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
	}

	public final void onLoginError() {
	}

	public final Activity getCurrentActivity() {
		return currentActivity;
	}

	public final ChatStore getImManager() {
		return imManager;
	}

	public final void connectIm() {
		// Without a logged-in client there is no user id to log in with.
		if (!ClientInfo.isLoggedIn()) {
			return;
		}
		an connection = imManager.getConnection();
		// Logs in again when there is no connection, the connection reports false from e(), or the
		// store is not logged in; otherwise the call does nothing, so repeated calls are harmless.
		if (connection == null || !connection.e() || !imManager.isLoggedIn()) {
			String userId = ClientInfo.getUserId(this);
			// The password is the user id followed by "`002", e.g. user "42" logs in with
			// "42`002".
			imManager.login(userId, userId + "`002");
		}
	}
}
