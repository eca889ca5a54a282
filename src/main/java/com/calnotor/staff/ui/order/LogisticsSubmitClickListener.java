/*
 * Validates the two fields of the logistics dialog. When both are filled, it submits them with the
 * order id to INPUT_LOGISTICS and closes the dialog. The PendingOrdersAdapter is the result
 * callback, so on success it reloads the first page and toasts the server's message.
 */
package com.calnotor.staff.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.net.ApiEndpoint;

import java.util.HashMap;

final class LogisticsSubmitClickListener implements View.OnClickListener {

	final PendingOrdersAdapter adapter;
	private final EditText logisticsCompanyInput;
	private final EditText logisticsNoInput;
	private final OrderInfo info;
	private final TransparentDialog dialog;

	LogisticsSubmitClickListener(PendingOrdersAdapter pendingOrdersAdapter, EditText companyInput, EditText numberInput, OrderInfo orderInfo,
			TransparentDialog transparentDialog) {
		adapter = pendingOrdersAdapter;
		logisticsCompanyInput = companyInput;
		logisticsNoInput = numberInput;
		info = orderInfo;
		dialog = transparentDialog;
	}

	public void onClick(View view) {
		// Both values are trimmed first, so input that is only whitespace counts as empty.
		String logisticsCompany = logisticsCompanyInput.getText().toString().trim();
		String logisticsNo = logisticsNoInput.getText().toString().trim();
		// The company is checked before the number. With both empty, only the company hint is
		// shown, and the dialog stays open for correction.
		if (logisticsCompany.equals("")) {
			Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.hint_input_logistics_company), Toast.LENGTH_LONG)
					.show();
		} else if (logisticsNo.equals("")) {
			Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.hint_input_logistics_no), Toast.LENGTH_LONG).show();

		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("order_id", info.getId());
			params.put("logistics_company", logisticsCompany);
			params.put("logistics_no", logisticsNo);
			ApiEndpoint.INPUT_LOGISTICS.createRequest(params, adapter.activity, adapter).execute(new Object[0]);

			// The dialog is cancelled as soon as the request starts, so it closes whether or not
			// the server later accepts the data.
			dialog.cancel();
		}
	}
}
