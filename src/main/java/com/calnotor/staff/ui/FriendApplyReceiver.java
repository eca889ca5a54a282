package com.calnotor.staff.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnotor.staff.net.ApiEndpoint;

/**
 * A new friend application: asks for the pending total again, whose reply sets the friends tab dot.
 */
final class FriendApplyReceiver extends BroadcastReceiver {

	final MainActivity activity;

	FriendApplyReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		ApiEndpoint.FRIEND_APPLY_TOTAL.createRequest(null, null, activity).execute();
	}
}
