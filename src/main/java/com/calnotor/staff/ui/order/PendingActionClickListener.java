/*
 * Handles the action button of a PendingOrdersAdapter row, taking one of two paths chosen by the
 * adapter's tab label. For tab_label_goods_in_place, it opens a TransparentDialog for the
 * logistics company and number, brings up the keyboard on the company field and wires the dialog's
 * cancel and submit buttons. For any other tab, it asks for confirmation with the adapter's
 * buttonLabel and sends the action through OrderActionConfirmListener.
 */
package com.calnotor.staff.ui.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calnotor.staff.R;
import com.calnotor.staff.model.order.OrderInfo;

import java.util.Timer;

final class PendingActionClickListener implements View.OnClickListener {

	private final OrderInfo info;
	final PendingOrdersAdapter adapter;

	PendingActionClickListener(PendingOrdersAdapter pendingOrdersAdapter, OrderInfo orderInfo) {
		adapter = pendingOrdersAdapter;
		info = orderInfo;
	}

	@Override
	public void onClick(View view) {
		if (adapter.action.equals(adapter.activity.getResources().getString(R.string.tab_label_goods_in_place))) {
			final TransparentDialog dialog = new TransparentDialog(adapter.activity);
			dialog.show();
			EditText logisticsCompanyInput = (EditText) dialog.findViewById(R.id.logisticsCompanyInput);
			EditText logisticsNoInput = (EditText) dialog.findViewById(R.id.logisticsNoInput);

			Button button = (Button) dialog.findViewById(R.id.btnCancle);
			Button submitButton = (Button) dialog.findViewById(R.id.btnSubmit);
			// A new Timer is created for each click to run the keyboard request 88 ms after the
			// dialog is shown.
			new Timer().schedule(new FocusInputTask(adapter, logisticsCompanyInput), 88L);

			button.setOnClickListener(new CancelLogisticsDialogListener(adapter, dialog));

			submitButton.setOnClickListener(new LogisticsSubmitClickListener(adapter, logisticsCompanyInput, logisticsNoInput, info, dialog));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
			// buttonLabel holds whatever the adapter's last getView call stored, so it depends on
			// the tab rather than on this row.
			builder.setMessage(adapter.buttonLabel);
			// The roles are crossed: the positive button shows label_cancel and only closes the
			// dialog, while the negative button shows label_ok and sends the request.
			builder.setPositiveButton(R.string.label_cancel, new CancelConfirmListener(adapter));
			builder.setNegativeButton(R.string.label_ok, new OrderActionConfirmListener(adapter, info));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
}
