/*
 * On confirm, copies the EditDialog's text into the subtitle of the menu item at group 1, child 0
 * and refreshes the menu. No length check is applied and no employee field is changed.
 */
package com.calnotor.staff.ui.mine;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.calnotor.staff.ui.common.view.EditDialog;

final class StaffAccountSubListener implements OnClickListener {
	final StaffAccountActivity activity;
	private final EditDialog nickInput;
	StaffAccountSubListener(StaffAccountActivity activity, EditDialog dialog) {
		this.activity = activity;
		nickInput = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.menuAdapter.getChildItem(1, 0).setSub(nickInput.getInputText());
		activity.menuAdapter.notifyDataSetChanged();
	}
}
