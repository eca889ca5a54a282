/*
 * Click handler that opens the user center for one employee, passing user_type "employee", that
 * employee's id and can_back false in a Bundle.
 */
package com.calnotor.staff.ui.userhome;

import android.os.Bundle;
import android.view.View;

import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.ui.Navigator;

final class EmployeeClickListener implements View.OnClickListener {

    EmployeeClickListener(EmployeeListAdapter adapter, EmployeeInfo employee) {
        this.adapter = adapter;
        this.employee = employee;
    }

    public final void onClick(View v) {
        Bundle param = new Bundle();
        param.putString("user_type", "employee");
        param.putString("user_id", employee.getEmployee_id());
        param.putBoolean("can_back", false);
        // The adapter's homeActivity is the context used to start navigation.
        Navigator.openUserCenter(adapter.homeActivity, param);
    }

    private final EmployeeInfo employee;
    final EmployeeListAdapter adapter;
}
