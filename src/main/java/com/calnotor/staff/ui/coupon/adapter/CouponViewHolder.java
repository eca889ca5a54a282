/*
 * Caches one coupon row's views (click area, button, title, send count and time) so
 * CouponsListAdapter can rebind recycled rows.
 */
package com.calnotor.staff.ui.coupon.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CouponViewHolder {
	final CouponsListAdapter adapter;
	RelativeLayout itemLayout;
	Button button;
	TextView titleView;
	TextView sendNumView;
	TextView timeView;

	CouponViewHolder(CouponsListAdapter adapter) {
		this.adapter = adapter;
	}
}
