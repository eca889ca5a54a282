/*
 * Routes a tap on a customer row's add button to LookForCustomerActivity.applyFriend, passing the
 * adapter's owning activity and the address of the row that created this listener.
 */
package com.calnotor.staff.ui.lookfor;

import android.view.View;

import com.calnotor.staff.model.friend.FriendsAddress;

final class AddFriendClickListener implements View.OnClickListener {
    private final FriendsAddress address;
    final CustomerAdapter adapter;

    AddFriendClickListener(CustomerAdapter customerAdapter, FriendsAddress item) {
        this.adapter = customerAdapter;
        this.address = item;
    }

    @Override
    public final void onClick(View v) {
        LookForCustomerActivity.applyFriend(adapter.activity, address);
    }
}
