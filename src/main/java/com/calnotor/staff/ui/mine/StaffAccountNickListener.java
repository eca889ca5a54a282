/*
 * On confirm, reads the nickname from the EditDialog and checks it with the activity's length
 * check. Only a passing name is written to the menu item at group 0, child 1 and to the employee
 * before the menu is refreshed.
 */
package com.calnotor.staff.ui.mine;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.calnotor.staff.ui.common.view.EditDialog;

final class StaffAccountNickListener implements OnClickListener {
	final StaffAccountActivity activity;
	private final EditDialog nickInput;
	StaffAccountNickListener(StaffAccountActivity activity, EditDialog dialog) {
		this.activity = activity;
		nickInput = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String nick_name = nickInput.getInputText();

		if (activity.isNickNameLengthValid(nick_name, activity)) {
			activity.menuAdapter.getChildItem(0, 1).setSub(nick_name);
			activity.employee.setNick_name(nick_name);
			// The refresh comes after both updates so the list redraws with the new subtitle.
			activity.menuAdapter.notifyDataSetChanged();
		}
	}
}
