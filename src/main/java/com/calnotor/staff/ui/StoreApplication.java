package com.calnotor.staff.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.thirdparty.sdk.SdkInitializer;
import com.calnotor.localserver.LocalService;
import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.im.ChatStore;
import com.calnotor.staff.im.ImConfig;
import com.calnotor.staff.im.storage.NotificationHelper;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.net.request.HttpHelper;
import com.calnotor.staff.ui.regist.LoginActivity;
import com.calnotor.staff.util.CrashHandler;
import com.calnotor.utils.AESUtils;
import com.igexin.sdk.PushManager;

import java.net.URL;

import org.jivesoftware.smack.an;

/**
 * Process-wide singleton holding the IM store, notification helper and the activity last reported
 * as current.
 */
public class StoreApplication extends Application {

	private static StoreApplication instance;

	public static int timeout = 2500;

	private Activity currentActivity;

	private ChatStore imManager;

	private NotificationHelper chatMessageHandler;

	public static StoreApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance() works for everything initialised below.
		instance = this;

		// The JVM accepts this factory only once per process; a second call throws an Error.
		URL.setURLStreamHandlerFactory(new AppUrlStreamHandlerFactory(this));

		HttpHelper.getClient();
		PushManager.getInstance().initialize(this.getApplicationContext());

		SdkInitializer.init();

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());

		AESUtils.init(this);

		ImConfig.init(this);

		// The notification helper and IM store must exist before connectIm, which dereferences
		// imManager.
		chatMessageHandler = new NotificationHelper(this);
		imManager = new ChatStore(this);
		connectIm();

		ImageLoader.getInstance().init(this);

		startService(new Intent(this, LocalService.class));

	}

	public final void setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
	}

	public final void handleIncomingMessage(org.jivesoftware.smack.ChatThread chat, org.jivesoftware.smack.e.e message) {
		String summary = ChatStore.getUserName(message.h());
		chatMessageHandler.showNotification(chat, summary);
	}

	public final void onLoginError() {
		FriendManager.getInstance(instance).close();
		// Avoids stacking another login screen on top of an existing one.
		if (currentActivity != null && !(currentActivity instanceof LoginActivity)) {
			currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
		}
		// Only an IM connection that exists and reports e() true is disconnected.
		boolean isLoggedIn = imManager != null && imManager.getConnection() != null && imManager.getConnection().e();
		if (isLoggedIn) {
			imManager.disconnect();
		}
		// Sent after disconnecting so receivers see the IM session already torn down.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("staff.login.error"));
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
