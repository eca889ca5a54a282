/*
 * Opens the add-label dialog by calling back into LabelsAdapter when the row of the list's add
 * entry is tapped.
 */
package com.calnotor.staff.ui.store;

import android.view.View;

final class AddLabelClickListener implements android.view.View.OnClickListener {
	final LabelsAdapter adapter;

	AddLabelClickListener(LabelsAdapter adapter2)
	{
		super();
		this.adapter = adapter2;
	}

	@Override
	public final void onClick(View view) {
		adapter.showAddLabelDialog();
	}
}
