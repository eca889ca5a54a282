/*
 * Relays a click to AddGoodsActivity.showImageSourceDialog with the activity held since
 * construction, so one view click opens the image source choice.
 */
package com.calnotor.staff.ui.goodsManager;

import android.view.View;

final class AddGoodsClickListener implements View.OnClickListener {

    final AddGoodsActivity activity;

    AddGoodsClickListener(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AddGoodsActivity.showImageSourceDialog(activity);
    }

}
