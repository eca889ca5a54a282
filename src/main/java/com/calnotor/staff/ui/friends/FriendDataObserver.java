/*
 * Reacts to friend data changes: if the friend screen is the current activity it reloads the list
 * at once, and otherwise it uses the activity's silent refresh.
 */
package com.calnotor.staff.ui.friends;

import android.database.DataSetObserver;

import com.calnotor.staff.ui.StoreApplication;

// 监听好友变化
final class FriendDataObserver extends DataSetObserver {

    final FriendActivity activity;
    
    
    FriendDataObserver(FriendActivity wrapper) {
        activity = wrapper;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        if (StoreApplication.getInstance().getCurrentActivity() == activity) {
            activity.loadFriends();
        } else {
            FriendActivity.refreshFriendsSilently(activity);
        }
    }
}
