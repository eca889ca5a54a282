/*
 * Caches the widgets of one listitem_store row, stored as the row's tag so GoodsStoreAdapter looks
 * them up once.
 */
package com.calnotor.staff.ui.store.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
    ImageView image;
    TextView name;
    TextView promotionTag;
    TextView priceLabel;
    TextView price;
    TextView skuCount;
    LinearLayout tagContainer;
    Button button;
}
