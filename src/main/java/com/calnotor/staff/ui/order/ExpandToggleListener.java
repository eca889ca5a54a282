/*
 * Collapses or expands the detail section of a NoPickupOrdersAdapter row when its header is
 * tapped, and swaps the arrow icon to match.
 */
package com.calnotor.staff.ui.order;

import android.view.View;

import com.calnotor.staff.R;

final class ExpandToggleListener implements View.OnClickListener {

	private final NoPickupOrderHolder holder;
	final NoPickupOrdersAdapter adapter;

	ExpandToggleListener(NoPickupOrdersAdapter adapter, NoPickupOrderHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onClick(View view) {
		// The expanded state lives only in the view's visibility, with no per-order flag, so a
		// recycled row keeps whatever state its view last had.
		if (holder.detailLayout.getVisibility() == android.view.View.VISIBLE) {
			holder.detailLayout.setVisibility(View.GONE);
			holder.expandIcon.setImageResource(R.drawable.btn_arrow_up);
		} else {
			holder.detailLayout.setVisibility(View.VISIBLE);
			holder.expandIcon.setImageResource(R.drawable.btn_arrow_down);
		}
	}
}
