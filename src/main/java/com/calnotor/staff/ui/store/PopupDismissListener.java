/*
 * Closes GoodsDetailAdapter's shared image popup when any image in its list is tapped; nothing
 * happens if the popup is absent or already hidden.
 */
package com.calnotor.staff.ui.store;

import android.view.View;
import android.widget.AdapterView;

final class PopupDismissListener implements AdapterView.OnItemClickListener {
	final GoodsDetailAdapter owner;

	PopupDismissListener(GoodsDetailAdapter owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		if ((owner.popupWindow != null) && (owner.popupWindow.isShowing())) {
			owner.popupWindow.dismiss();
		}
	}
}
