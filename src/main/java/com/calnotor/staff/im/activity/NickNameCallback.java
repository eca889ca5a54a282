/*
 * Friend lookup callback that stores the first friend's display name as the "nick_name" attribute
 * of one conversation thread. When no friend matches, the thread is left unchanged, and the
 * adapter skips a thread without a nick name.
 */
package com.calnotor.staff.im.activity;

import com.calnotor.staff.friend.FriendCallback;
import com.calnotor.staff.model.friend.Friend;

import org.jivesoftware.smack.ChatThread;

final class NickNameCallback implements FriendCallback {
    private final ChatThread conversation;
    final ChatListActivity activity;

    NickNameCallback(ChatListActivity this_activity, ChatThread conversation) {
        this.activity = this_activity;
        this.conversation = conversation;
    }

    @Override
    public final void onFriendsLoaded(Friend[] friends) {
        this.conversation.putAttribute("nick_name", friends[0].displayName());
    }

    @Override
    public final void onNoFriends() {
    }
}
