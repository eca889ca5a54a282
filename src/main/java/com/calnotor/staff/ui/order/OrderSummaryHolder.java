/*
 * Holds the row views that OrderSummaryAdapter.getView looks up once per inflated row; the holder
 * is stored as the row's tag and reused when the row is recycled.
 */
package com.calnotor.staff.ui.order;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class OrderSummaryHolder {

	TextView orderNoText;
	Button actionButton;
	TextView pickupCodeText;
	ImageView discountIcon;
	TextView nameMobileText;
	ImageView discountBadge;
	final OrderSummaryAdapter adapter;

	OrderSummaryHolder(OrderSummaryAdapter adapter) {
		this.adapter = adapter;
	}
}
