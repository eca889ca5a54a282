/*
 * Click handler for a row's receive button in NoPickupOrdersAdapter. It posts the order id to
 * EMPLOYEE_ORDER_BACKUPT and hands the reply to a BackupOrderCallback bound to the same row
 * position.
 */
package com.calnotor.staff.ui.order;

import android.view.View;

import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.net.ApiEndpoint;

import java.util.HashMap;

/**
 * 收货
 */
final class BackupOrderClickListener implements View.OnClickListener {

	private final OrderInfo info;
	private final int position;
	/**
	 * Package-visible so the callback can reach the adapter's context, orders and refresh
	 * listener.
	 */
	final NoPickupOrdersAdapter adapter;

	BackupOrderClickListener(NoPickupOrdersAdapter adapter, OrderInfo orderInfo, int position) {
		this.adapter = adapter;
		info = orderInfo;
		this.position = position;
	}

	public void onClick(View view) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", info.getId());
		// Only the position travels on, so the callback finds the order again by index when the
		// reply arrives.
		ApiEndpoint.EMPLOYEE_ORDER_BACKUPT.createRequest(params, adapter.context, new BackupOrderCallback(this, position)).execute(new Object[0]);
	}
}
