/*
 * Handles the reply to a store-receipt request sent from a NoPickupOrdersAdapter row. On success
 * it marks that row's order with shipping status "1", asks the hosting activity to refresh and
 * redraws the list.
 */
package com.calnotor.staff.ui.order;

import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;

/**
 * 收货
 */
final class BackupOrderCallback implements ResultCallback {

	final BackupOrderClickListener parent;
	private final int position;

	BackupOrderCallback(BackupOrderClickListener clickListener, int position) {
		parent = clickListener;
		this.position = position;
	}

	public boolean onError(ApiEndpoint endpoint, int errorCode, String errorMessage) {
		return false;
	}

	public boolean onSuccess(ApiEndpoint endpoint, Object result) {
		parent.adapter.shippingStatus = "1";
		// The order object is what getView reads on the next bind, so this line, not the adapter
		// field, decides how the button is redrawn.
		parent.adapter.getOrder(position).setShipping_status("1");
		parent.adapter.refreshListener.refresh();
		parent.adapter.notifyDataSetChanged();
		return false;
	}
}
