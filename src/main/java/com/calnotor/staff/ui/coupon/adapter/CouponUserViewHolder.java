/*
 * Caches one user row's avatar, nickname and checkbox views so a recycled row is rebound without
 * new findViewById lookups.
 */
package com.calnotor.staff.ui.coupon.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CouponUserViewHolder {
	final CouponUserListAdapter adapter;
	ImageView avatar;
	TextView nickNameView;
	CheckBox checkBox;

	CouponUserViewHolder(CouponUserListAdapter adapter) {
		this.adapter = adapter;
	}
}
