/*
 * Pull-to-refresh handler for the friend screen: a refresh asks the FriendManager for this
 * activity to reload friends, and load-more does nothing.
 */
package com.calnotor.staff.ui.friends;

import com.calnotor.staff.friend.FriendManager;
import com.calnotor.uilib.OnLoadingListener;

final class FriendActionCallback implements OnLoadingListener {

    final FriendActivity activity;

    FriendActionCallback(FriendActivity wrapper) {
        activity = wrapper;
    }

    @Override
    public final void onRefresh() {
        FriendManager.getInstance(activity).refreshFriends();
    }

    @Override
    public final void onLoadMore(int totalItem) {
    }
}
