/*
 * Opens the user center for one employee through Navigator.openUserCenter. The bundle carries
 * user_type "employee", the employee's id and can_back false, and the adapter's context must be an
 * Activity.
 */
package com.calnotor.staff.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.ui.Navigator;

final class OpenStaffAccountListener implements OnClickListener {
	final MineListAdapter adapter;
	private final EmployeeInfo employee;
	OpenStaffAccountListener(MineListAdapter adapter, EmployeeInfo employee) {
		this.adapter = adapter;
		this.employee = employee;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("user_type", "employee");
		bundle.putString("user_id", employee.getEmployee_id());
		bundle.putBoolean("can_back", false);
		Navigator.openUserCenter((Activity) adapter.context, bundle);
	}
}
