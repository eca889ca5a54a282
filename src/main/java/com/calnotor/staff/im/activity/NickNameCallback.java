package com.calnotor.staff.im.activity;

import com.calnotor.staff.friend.FriendCallback;
import com.calnotor.staff.model.friend.Friend;

import org.jivesoftware.smack.b_2;

/**
 * Writes the friend's display name into the conversation. onNoFriends leaves it unset, so the
 * adapter skips that conversation.
 */
final class NickNameCallback implements FriendCallback {
    private final b_2 conversation;
    final ChatListActivity activity;

    NickNameCallback(ChatListActivity this_activity, b_2 conversation) {
        this.activity = this_activity;
        this.conversation = conversation;
    }

    @Override
    public final void onFriendsLoaded(Friend[] friends) {
        this.conversation.a("nick_name", friends[0].displayName());
    }

    @Override
    public final void onNoFriends() {
    }
}
