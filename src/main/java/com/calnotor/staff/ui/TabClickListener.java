package com.calnotor.staff.ui;

import android.view.View;

/**
 * Tab indicator clicks: each indicator's id is its tab index plus one.
 */
final class TabClickListener implements View.OnClickListener {

	final MainActivity activity;

	TabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.tabHost.setCurrentTab(v.getId() - 1);
	}
}
