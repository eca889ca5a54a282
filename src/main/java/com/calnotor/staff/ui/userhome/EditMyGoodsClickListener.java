/*
 * Click handler that opens EditMyGoodsActivity from the given EmployeeCenterActivity with request
 * code 0, so the center activity's onActivityResult runs when that screen finishes.
 */
package com.calnotor.staff.ui.userhome;

import android.content.Intent;
import android.view.View;

import com.calnotor.staff.ui.store.EditMyGoodsActivity;

final class EditMyGoodsClickListener implements View.OnClickListener {

    final EmployeeCenterActivity activity;

    EditMyGoodsClickListener(EmployeeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, EditMyGoodsActivity.class);
        activity.startActivityForResult(intent, 0);
    }

}
