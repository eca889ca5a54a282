/*
 * Plain per-row holder for the name, status, image, action button and price views of one
 * pending-order list row, tied to a PendingOrdersAdapter.
 */
package com.calnotor.staff.ui.order;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class OrderItemHolder {
	final PendingOrdersAdapter adapter;

	OrderItemHolder(PendingOrdersAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;

	TextView statusView;

	ImageView imageView;
	
	Button actionButton;
	
	TextView priceView;
}
