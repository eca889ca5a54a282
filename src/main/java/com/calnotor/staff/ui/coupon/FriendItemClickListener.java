/*
 * List item click handler for PaymentCouponsActivity that flips a FriendItemView's check state and
 * mirrors it into the activity's shared friends collection. It then enables the confirm button
 * only while that collection holds at least one friend.
 */
package com.calnotor.staff.ui.coupon;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.ui.friends.FriendItemView;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final PaymentCouponsActivity activity;

	FriendItemClickListener(PaymentCouponsActivity paymentCouponsActivity) {
		activity = paymentCouponsActivity;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		FriendItemView itemView = (FriendItemView) view;

		// The state is read after toggling, so a row that becomes checked adds its friend and one
		// that becomes unchecked removes it.
		itemView.toggle();
		if (itemView.isChecked()) {
			activity.friends.add(itemView.getFriend());
		} else {
			activity.friends.remove(itemView.getFriend());
		}

		activity.getConfirmButton().setEnabled(activity.friends.size() > 0);
	}
}
