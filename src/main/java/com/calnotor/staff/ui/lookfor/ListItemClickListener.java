/*
 * Routes a tap on a matched contact. An entry whose user_id is "0" opens the invite screen with
 * the contact's name and phone. Any other entry opens the friend's screen through Navigator.
 */
package com.calnotor.staff.ui.lookfor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.model.friend.FriendsAddress;
import com.calnotor.staff.ui.Navigator;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

	ListItemClickListener(LookForCustomerActivity activity) {
		this.activity = activity;
	}

	private final LookForCustomerActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		FriendsAddress address = activity.adapter.getAddress(position);
		Bundle bundle = new Bundle();
		bundle.putString("user_id", address.getUser_id());
		if (TextUtils.equals("0", address.getUser_id())) {
			bundle.putString("name", address.getTrue_name());
			bundle.putString("phone_num", address.getMobile());
			Intent intent = new Intent(activity,
					LookForCustomerInviteFriendActivity.class);
			intent.putExtras(bundle);
			// A negative request code means Android delivers no result back, so onActivityResult
			// never sees this launch.
			activity.startActivityForResult(intent, -1);
		} else {
			Navigator.openFriend(activity, address);
		}
	}

}
