/*
 * Handles the submit button of the logistics dialog. It copies the company and number text into
 * the activity's logisticsCode and pickupCode fields, which sendRequest can then read. It checks
 * the company first and then the number, and sends ENTER_LOGISTICS_INFO and dismisses the dialog
 * only when both are non-empty.
 */
package com.calnotor.staff.ui.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calnotor.staff.net.ApiEndpoint;

final class SubmitLogisticsListener implements android.view.View.OnClickListener {
	private final EditText companyInput;
	private final EditText numberInput;
	private final TransparentDialog dialog;
	final OrderDetailActivity activity;

	SubmitLogisticsListener(OrderDetailActivity activity, EditText companyInput, EditText numberInput, TransparentDialog dialog) {
		this.activity = activity;
		this.companyInput = companyInput;
		this.numberInput = numberInput;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.activity.logisticsCode = this.companyInput.getText().toString();
		this.activity.pickupCode = this.numberInput.getText().toString();
		// Unlike the cancel reason, these values are not trimmed; an empty field shows a long
		// toast and keeps the dialog open for correction.
		if (TextUtils.isEmpty(this.activity.logisticsCode)) {
			Toast toast = Toast.makeText(this.activity, "请输入物流公司", Toast.LENGTH_LONG);
			toast.show();
		} else if (TextUtils.isEmpty(this.activity.pickupCode)) {
			Toast toast1 = Toast.makeText(this.activity, "请输入物流单号", Toast.LENGTH_LONG);
			toast1.show();
		} else {
			this.activity.sendRequest(ApiEndpoint.ENTER_LOGISTICS_INFO);
			this.dialog.dismiss();
		}
	}
}
