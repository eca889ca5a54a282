/*
 * Caches a store row's name and address views so StoreListAdapter can rebind recycled rows.
 */
package com.calnotor.staff.ui.coupon.adapter;

import android.widget.TextView;

final class StoreViewHolder {
	TextView nameView;
	TextView addressView;
}
