/*
 * Click handler that opens the user center for one friend, passing that friend's type and user id
 * and can_back false, started from the adapter's UserCenterActivity.
 */
package com.calnotor.staff.ui.userhome;

import android.os.Bundle;
import android.view.View;

import com.calnotor.staff.model.friend.FriendInfo;
import com.calnotor.staff.ui.Navigator;

final class FriendClickListener implements View.OnClickListener {

    FriendClickListener(FriendListAdapter adapter, FriendInfo friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    public final void onClick(View v) {
        Bundle param = new Bundle();
        // Unlike the employee listener, user_type comes from the friend data, not a fixed value.
        param.putString("user_type", friend.getType());
        param.putString("user_id", friend.getUser_id());
        param.putBoolean("can_back", false);
        Navigator.openUserCenter(adapter.activity, param);
    }

    private final FriendInfo friend;
    final FriendListAdapter adapter;
}
