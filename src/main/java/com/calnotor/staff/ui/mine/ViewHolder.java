/*
 * Caches the child views of one MineListAdapter row. Staff rows fill the first four fields, and
 * fans rows fill the last three.
 */
package com.calnotor.staff.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView avatarView;
	TextView nameView;
	TextView numberView;
	View dividerView;
	TextView fansNumView;
	TextView fansAmountView;
	TextView commissionView;
}
