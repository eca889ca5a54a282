/*
 * Copies a label checkbox's checked state into the LabelsInfo it was bound to, so the selection
 * survives row recycling and rebinding.
 */
package com.calnotor.staff.ui.store;

import android.widget.CompoundButton;

import com.calnotor.staff.model.store.LabelsInfo;

final class LabelCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final LabelsAdapter adapter;
	private final LabelsInfo label;

	LabelCheckedListener(LabelsAdapter adapter2, LabelsInfo label2)
	{
		super();
		this.adapter = adapter2;
		this.label = label2;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compound, boolean checked) {
		label.setSelect(checked);
	}
}
