/*
 * Asks the hosting SalesPromotionTagsActivity to delete one label when that label's delete icon is
 * tapped; the label is captured when the row is bound.
 */
package com.calnotor.staff.ui.store;

import android.view.View;

import com.calnotor.staff.model.store.LabelsInfo;

final class DeleteLabelClickListener implements android.view.View.OnClickListener {
	final LabelsAdapter adapter;
	private final LabelsInfo label;

	DeleteLabelClickListener(LabelsAdapter adapter2, LabelsInfo label2)
	{
		super();
		this.adapter = adapter2;
		this.label = label2;
	}

	@Override
	public final void onClick(View view) {
		((SalesPromotionTagsActivity) adapter.activity).deleteTag(label);
	}
}
