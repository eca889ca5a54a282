/*
 * Opens EventDetailsActivity for a tapped DM row, passing that row's dm_id as the only extra.
 */
package com.calnotor.staff.ui.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DmItemClickListener implements AdapterView.OnItemClickListener {
	final DMActivity activity;

	DmItemClickListener(DMActivity dmActivity)
	{
		this.activity = dmActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The activity's intent field is reused, so the last launched intent stays on the
		// activity.
		activity.intent = new Intent(activity, EventDetailsActivity.class);
		activity.intent.putExtra("dm_id", activity.adapter.getDmInfo(position).getDm_id());
		activity.startActivity(activity.intent);
	}
}
