/*
 * On the staff.logout broadcast, empties the friend search box and clears the adapter, including
 * any filtered subset, so no friend data stays on screen.
 */
package com.calnotor.staff.ui.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LogoutReceiver extends BroadcastReceiver {

    final FriendActivity activity;

    LogoutReceiver(FriendActivity wrapper) {
        activity = wrapper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("staff.logout".equals(intent.getAction())) {
            activity.searchEdit.setText("");
            activity.friendAdapter.clear();
        }
    }
}
