/*
 * Friend lookup callback for the chat screen that passes the first friend's image id and display
 * name to the activity. An empty result does nothing.
 */
package com.calnotor.staff.im.activity;

import com.calnotor.staff.friend.FriendCallback;
import com.calnotor.staff.model.friend.Friend;

final class FriendInfoCallback implements FriendCallback {
    final ChatActivity activity;

    FriendInfoCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFriendsLoaded(Friend[] friends) {
        this.activity.updateUserInfo(friends[0].getImage_id(), friends[0].displayName());
    }

    @Override
    public final void onNoFriends() {
    }
}
