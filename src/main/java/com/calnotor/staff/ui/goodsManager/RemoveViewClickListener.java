/*
 * Removes the view captured at construction from the activity's imageContainer on click, whichever
 * view fired the click, so the button and the removed view can differ.
 */
package com.calnotor.staff.ui.goodsManager;

import android.view.View;

final class RemoveViewClickListener implements View.OnClickListener {

    final AddGoodsActivity activity;
    private final View view;

    RemoveViewClickListener(AddGoodsActivity addgoodsactivity, View view) {
        activity = addgoodsactivity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        activity.imageContainer.removeView(view);
    }
}
