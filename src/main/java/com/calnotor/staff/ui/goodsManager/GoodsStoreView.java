/*
 * Shows one store goods item as a checkable row. The constructor inflates the layout and looks up
 * its child views once. setGoods then fills them from a GoodsStore: a price with its label, a
 * promotion tag, a sold count while the item is on sale, the cover image, and a row of pickup tags
 * built at run time. The checked state lives only in the inner CheckBox, which isChecked and
 * setChecked read and write.
 */
package com.calnotor.staff.ui.goodsManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.util.DisplayUtil;

/**
 * 离店商品视图
 *
 */
public final class GoodsStoreView extends LinearLayout implements Checkable {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 选择框
     */
    private CheckBox checkBox;

    /**
     * 商品图片
     */
    private ImageView image;

    /**
     * 搞销促字
     */
    private TextView promotionTag;

    /**
     * 商品名称
     */
    private TextView nameText;

    /**
     * 销售字
     */
    private TextView priceWordText;

    /**
     * 销售价格
     */
    private TextView priceText;

    /**
     * 销售数量(点菜数量)
     */
    private TextView skuCountText;

    /**
     * 取菜提示标签
     */
    private LinearLayout pickupTagContainer;

    public GoodsStoreView(Context context) {
        super(context);
        this.context = context;
        // setPadding takes raw pixels, so this is 10px on each side at every screen density.
        setPadding(10, 10, 10, 10);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, which the findViewById calls below rely on.
        inflate(getContext(), R.layout.goods_store_item_layout, this);
        checkBox = (CheckBox) findViewById(R.id.order_item_checkbox);
        image = (ImageView) findViewById(R.id.main_goods_item_image_background_layout);
        promotionTag = (TextView) findViewById(R.id.food_promotion_tag);
        nameText = (TextView) findViewById(R.id.main_goods_item_title_tv);
        priceWordText = (TextView) findViewById(R.id.originalpriceTag);
        priceText = (TextView) findViewById(R.id.main_goods_item_price_tv);
        skuCountText = (TextView) findViewById(R.id.main_goods_item_counter_tv);
        pickupTagContainer = (LinearLayout) findViewById(R.id.main_goods_pickup_tag);
    }

    /* (non-Javadoc)
     * @see android.widget.Checkable#isChecked()
     */
    @Override
    public final boolean isChecked() {
        // The check state is not stored here; it is delegated to the CheckBox, so a list using
        // Checkable sees the box's state.
        return checkBox.isChecked();
    }

    /* (non-Javadoc)
     * @see android.widget.Checkable#setChecked(boolean)
     */
    @Override
    public final void setChecked(boolean paramBoolean) {
        checkBox.setChecked(paramBoolean);
    }

    /* (non-Javadoc)
     * @see android.widget.Checkable#toggle()
     */
    @Override
    public final void toggle() {
    }

    /**
     * Every field is rewritten on each call, so a view that is reused for another item does not
     * keep the previous item's text or visibility.
     */
    public final void setGoods(GoodsStore goodsStore) {
        nameText.setText(goodsStore.getName());

        // An empty current price means no discount applies. For example, with current_price "" and
        // original_price "28" the row shows the price_word label and "￥28". Otherwise it shows the
        // discount label with current_price.
        if (TextUtils.isEmpty(goodsStore.getCurrent_price())) {
            // The label is cleared when absent, so a reused view cannot keep a stale label; when
            // present it is followed by a full-width colon.
            if (TextUtils.isEmpty(goodsStore.getPrice_word()))
                priceWordText
                        .setText("");
            else
                priceWordText.setText(goodsStore.getPrice_word() + "："); // 原价
            priceText.setText("￥" + goodsStore.getOriginal_price());
        } else {
            if (TextUtils.isEmpty(goodsStore.getDiscount_price_word()))
                priceWordText
                        .setText("");
            else
                priceWordText.setText(goodsStore.getDiscount_price_word()
                        + "："); // 折扣价
            priceText.setText("￥" + goodsStore.getCurrent_price());
        }

        // 促销标签
        if (TextUtils.isEmpty(goodsStore.getPromotion_tag())) {
            // The promotion tag is hidden rather than left empty, so it takes up no space when
            // there is no promotion.
            promotionTag.setVisibility(View.GONE);
        } else {
            promotionTag.setVisibility(View.VISIBLE);
            promotionTag.setText(goodsStore.getPromotion_tag());
        }

        // 在售时显示数量
        if (goodsStore.getIs_sell() == 1) {
            if (TextUtils.isEmpty(goodsStore.getCount_sku_num()))
                skuCountText.setText(context.getResources().getString(
                        R.string.jug_desc)
                        + "0");
            else {
                skuCountText.setText(context.getResources().getString(
                        R.string.jug_desc)
                        + goodsStore.getCount_sku_num());
            }
            skuCountText.setVisibility(View.VISIBLE);
        } else
            skuCountText.setVisibility(View.GONE);

        ImageLoader.getInstance()
                .displayCover(goodsStore.getImage_id(), image);
        // 取菜提示
        String[] pickupTag = goodsStore.getPickup_tag();
        // A null or zero-length tag array hides the whole container.
        if (pickupTag == null || pickupTag.equals("") || pickupTag.length == 0)
            pickupTagContainer.setVisibility(View.GONE);
        else {
            pickupTagContainer.setVisibility(View.VISIBLE);
            // Earlier tags are removed first; without this, calling setGoods again on the same
            // view would pile up tags.
            pickupTagContainer.removeAllViews();
            for (int i = 0; i < pickupTag.length; i++) {
                final TextView pickup = new TextView(context);
                pickup.setBackgroundResource(R.drawable.goods_bg_take_me);
                pickup.setGravity(Gravity.CENTER);
                pickup.setTextColor(context.getResources().getColor(
                        R.color.popup_tag_textview_color));
                // setTextSize with a plain float is in scaled pixels, so the tag text follows the
                // user's font scale.
                pickup.setTextSize(10f);
                // 2dp of side padding and 3dp of side margin are converted to pixels for the
                // current screen density.
                int pickupPadding = DisplayUtil.dpToPx(context, 2);
                pickup.setPadding(pickupPadding, 0, pickupPadding, 0);
                pickup.setText(pickupTag[i]);
                LinearLayout.LayoutParams pickupParam = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int pickuTagMargin = DisplayUtil.dpToPx(context, 3);
                pickupParam.setMargins(pickuTagMargin, 0, pickuTagMargin, 0);
                pickup.setLayoutParams(pickupParam);
                pickupTagContainer.addView(pickup);
            }
        }
        ImageLoader.getInstance()
                .displayCover(goodsStore.getImage_id(), image);
    }
}
