/*
 * Handles a choice in the image source dialog by list position: index 0 calls openCamera, index 1
 * calls loadCameraUri, and any other index does nothing.
 */
package com.calnotor.staff.ui.goodsManager;

import android.content.DialogInterface;

final class AddGoodsDialogListener implements DialogInterface.OnClickListener {

    final AddGoodsActivity activity;

    AddGoodsDialogListener(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int colsIndex) {
        switch (colsIndex) {
        case 0:
            activity.openCamera();
            break;

        case 1:
            activity.loadCameraUri();
            break;

        default:
            break;
        }
    }
}
