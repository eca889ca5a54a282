/*
 * Enables the GoodsActivity confirm button once any list row is tapped; the row position and id
 * are ignored, and nothing here disables it again.
 */
package com.calnotor.staff.ui.goodsManager;

import android.view.View;
import android.widget.AdapterView;

final class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsActivity activity;

    GoodsItemClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int location, long id) {
        activity.getConfirmButton().setEnabled(true);
    }
}
