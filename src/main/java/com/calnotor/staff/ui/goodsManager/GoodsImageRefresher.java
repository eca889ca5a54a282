/*
 * Implements ActionCallback so that each refresh() call makes the activity's imageLayout reload
 * its goods images through getGoodsImages.
 */
package com.calnotor.staff.ui.goodsManager;

final class GoodsImageRefresher implements ActionCallback {

    final AddGoodsActivity activity;

    GoodsImageRefresher(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        activity.imageLayout.getGoodsImages();
    }

}
