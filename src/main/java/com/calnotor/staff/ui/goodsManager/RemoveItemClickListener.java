/*
 * Removes the view captured at construction from the activity's attachmentContainer on click,
 * whichever view fired the click, so the button and the removed view can differ.
 */
package com.calnotor.staff.ui.goodsManager;

import android.view.View;

final class RemoveItemClickListener implements View.OnClickListener {

    final AddGoodsActivity activity;
    private final View view;

    RemoveItemClickListener(AddGoodsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        activity.attachmentContainer.removeView(view);
    }
}
