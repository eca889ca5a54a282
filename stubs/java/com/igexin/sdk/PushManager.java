// Stand-in for the push SDK's client: issues this install's client id and hands it to the app's push receiver.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushManager {

	/** The broadcast the app's push receiver takes: a client id, or a message's payload bytes. */
	public static final String ACTION = "com.igexin.sdk.action.PUSH";
	public static final String EXTRA_CLIENT_ID = "clientid";
	public static final String EXTRA_PAYLOAD = "payload";

	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	/** Issues the client id once per install (kept in the app's prefs) and sends it to the receiver. */
	public void initialize(Context context) {
		SharedPreferences sp = context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
		String clientId = sp.getString(EXTRA_CLIENT_ID, null);
		if (clientId == null) {
			// Made locally; the real SDK's client id comes from its service.
			clientId = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(EXTRA_CLIENT_ID, clientId).commit();
		}
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_CLIENT_ID, clientId);
		context.sendBroadcast(intent);
	}
}
