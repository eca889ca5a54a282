/*
 * Opens StaffAccountActivity for one employee on click. The employee goes in as the serializable
 * "employee" extra, and the activity is started for a result with request code 2 from the
 * adapter's context.
 */
package com.calnotor.staff.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnotor.staff.model.regist.EmployeeInfo;

final class EditEmployeeListener implements OnClickListener {
	final MineListAdapter adapter;
	private final EmployeeInfo employee;
	EditEmployeeListener(MineListAdapter adapter, EmployeeInfo employee) {
		this.adapter = adapter;
		this.employee = employee;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("employee", employee);
		// The adapter's context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		Activity act = (Activity) adapter.context;
		Intent intent = new Intent(act, StaffAccountActivity.class);
		intent.putExtras(bundle);
		act.startActivityForResult(intent,
				2);
	}
}
