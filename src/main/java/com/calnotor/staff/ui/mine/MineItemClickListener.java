/*
 * List item handler that calls startLoginActivity for every clicked row. The adapter view, row
 * view, position and id it receives are all ignored.
 */
package com.calnotor.staff.ui.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class MineItemClickListener implements OnItemClickListener {
	final MineActivity activity;
	MineItemClickListener(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.startLoginActivity();
	}
}
