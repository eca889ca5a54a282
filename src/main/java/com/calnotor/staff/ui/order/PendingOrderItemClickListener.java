/*
 * Opens the order detail screen for a tapped row of PendingOrdersActivity. The position picks the
 * order from the activity's adapter, and its id goes to Navigator in a Bundle under
 * ParamConstants.keyOrderId.
 */
package com.calnotor.staff.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.ui.Navigator;

final class PendingOrderItemClickListener implements AdapterView.OnItemClickListener {

	private final PendingOrdersActivity activity;

	PendingOrderItemClickListener(PendingOrdersActivity pendingOrdersActivity) {
		activity = pendingOrdersActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		OrderInfo orderInfo = activity.adapter.getOrder(position);

		Bundle arguments = new Bundle();
		arguments.putString(ParamConstants.keyOrderId, orderInfo.getId());
		Navigator.gotoOrderDetailActivity(activity, arguments);

	}
}
