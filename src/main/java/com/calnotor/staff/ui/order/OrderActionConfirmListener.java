/*
 * Sends the confirmed action for a PendingOrdersAdapter row. When the adapter's tab label is
 * tab_label_wait_goods, it posts the order id to READY_GOODS; otherwise it posts to FINISH_ORDERS.
 * The adapter is the callback either way.
 */
package com.calnotor.staff.ui.order;

import android.content.DialogInterface;

import com.calnotor.staff.R;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.net.ApiEndpoint;

import java.util.HashMap;

final class OrderActionConfirmListener implements DialogInterface.OnClickListener {

	final PendingOrdersAdapter adapter;
	private final OrderInfo info;

	OrderActionConfirmListener(PendingOrdersAdapter pendingOrdersAdapter, OrderInfo orderInfo) {
		adapter = pendingOrdersAdapter;
		info = orderInfo;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("order_id", info.getId());
		// The comparison is against localized resource text, so action must come from the same
		// string resource to match.
		if (adapter.action.equals(adapter.activity.getResources().getString(R.string.tab_label_wait_goods))) {
			ApiEndpoint.READY_GOODS.createRequest(params, adapter.activity, adapter).execute(new Object[0]);
		} else {
			ApiEndpoint.FINISH_ORDERS.createRequest(params, adapter.activity, adapter).execute(new Object[0]);
		}
		// The dialog closes as soon as the request starts, before any reply.
		dialogInterface.cancel();
	}
}
