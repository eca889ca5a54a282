/*
 * Handles the confirm button of the cancel-order dialog. It reads the typed reason into the
 * activity's shared cancelReason field, then either sends the ORDER_CANCEL request and closes the
 * dialog, or shows a short toast and leaves the dialog open so the user can retry.
 */
package com.calnotor.staff.ui.order;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.net.ApiEndpoint;

final class CancelOrderListener implements android.view.View.OnClickListener {
	private final EditText reasonInput;
	private final AlertDialog dialog;
	final OrderDetailActivity activity;

	CancelOrderListener(OrderDetailActivity activity, EditText reasonInput, AlertDialog dialog) {
		this.activity = activity;
		this.reasonInput = reasonInput;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The reason is stored on the activity rather than passed to sendRequest, so it must be
		// set before that call.
		this.activity.cancelReason = this.reasonInput.getText().toString();
		if (this.activity.cancelReason != null) {
			this.activity.cancelReason = this.activity.cancelReason.trim();
		}

		// Trimming first means a reason of only spaces counts as empty: for example, "  " becomes
		// "" and shows the toast instead of sending.
		if (!TextUtils.isEmpty(this.activity.cancelReason)) {
			this.activity.sendRequest(ApiEndpoint.ORDER_CANCEL);
			this.dialog.dismiss();
		} else {
			Toast toast = Toast.makeText(this.activity, R.string.order_reason_toast, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
