/*
 * Opens the order detail screen for a tapped row in OtherOrdersActivity. The row position is used
 * directly as an index into the activity's adapter, and the order's id is passed to Navigator in a
 * Bundle under ParamConstants.keyOrderId.
 */
package com.calnotor.staff.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.ui.Navigator;

final class OtherOrderItemClickListener implements AdapterView.OnItemClickListener {

	final OtherOrdersActivity activity;

	OtherOrderItemClickListener(OtherOrdersActivity otherOrdersActivity) {
		activity = otherOrdersActivity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		OrderInfo orderInfo = activity.adapter.getOrder(position);

		Bundle arguments = new Bundle();
		arguments.putString(ParamConstants.keyOrderId, orderInfo.getId());
		Navigator.gotoOrderDetailActivity(activity, arguments);
	}
}
