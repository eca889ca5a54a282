/*
 * Holds the image, title and date views of one DM row, together with the adapter that owns it.
 */
package com.calnotor.staff.ui.userhome.subscribe;

import android.widget.TextView;

import com.calnotor.uilib.widget.RoundImageView;

/**
 * DM row View Holder.
 */
final class DmViewHolder {
	RoundImageView image;
	TextView title;
	TextView date;

	final DmListAdapter adapter;

	DmViewHolder(DmListAdapter adapter) {
		this.adapter = adapter;
	}
}
