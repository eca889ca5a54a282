/*
 * Lists GoodsStore entries as rows of the listitem_store layout. Callers append arrays with
 * addStores or empty the list with clearStores, and each change calls notifyDataSetChanged so the
 * list view asks again for counts and rows. getView inflates a row once and caches its widgets in
 * a ViewHolder kept as the view's tag. On every call it then rebinds name, price, promotion tag,
 * stock count, cover image and pickup tags from the store at that position.
 */
package com.calnotor.staff.ui.store.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.model.subscribe.DMInfo;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.util.DisplayUtil;

import java.util.ArrayList;

public final class GoodsStoreAdapter extends BaseAdapter {

    /**
     * Supplies the layout inflater and resources, and is the context of the generated tag views.
     */
    private Activity activity;

    public GoodsStoreAdapter(Activity activity) {
        this.activity = activity;
    }

    /* 超市列表数据 */
    private ArrayList<GoodsStore> stores = new ArrayList<GoodsStore>();

    /* 列表所属的DM，商品列表不属于DM时为null */
    private DMInfo dm;

    public DMInfo getDm() {
        return dm;
    }

    /**
     * Returns the backing list itself, so changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public ArrayList<GoodsStore> getStores() {
        return stores;
    }

    private GoodsStore getStore(int position) {
        return stores.get(position);
    }

    /* 添加超市列表 */
    public void addStores(GoodsStore stores[]) {
        // A null array is ignored with no refresh, while an empty one still triggers a refresh.
        // Items go after existing ones, so repeated calls accumulate.
        if (stores != null) {
            for (GoodsStore store : stores) {
                this.stores.add(store);
            }
            notifyDataSetChanged();
        }
    }

    public void clearStores() {
        stores.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return getStore(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they shift when the list is cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // Only a freshly inflated row looks up its widgets; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.listitem_store, null);
            vh.image = (ImageView) convertView.findViewById(R.id.image);
            vh.promotionTag = (TextView) convertView.findViewById(R.id.promotion_tag);
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.priceLabel = (TextView) convertView.findViewById(R.id.price_label);
            vh.price = (TextView) convertView.findViewById(R.id.price);
            vh.button = (Button) convertView.findViewById(R.id.button);
            vh.skuCount = (TextView) convertView.findViewById(R.id.sku_count);
            vh.tagContainer = (LinearLayout)convertView.findViewById(R.id.tag_container);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        GoodsStore store = getStore(position);
        vh.name.setText(store.getName());

        // Each branch sets the label even when empty, so a recycled row never keeps the previous
        // store's label. Example: empty current price, empty price word and original price "12.00"
        // give label "" and price "￥12.00"; a non-empty current price switches to the discount
        // word and current price.
        if(TextUtils.isEmpty(store.getCurrent_price())){
            if(TextUtils.isEmpty(store.getPrice_word())){
                vh.priceLabel.setText("");
            }else{
                vh.priceLabel.setText(store.getPrice_word() + "：");
            }
            vh.price.setText("￥" + store.getOriginal_price());
        }else{
            if(TextUtils.isEmpty(store.getDiscount_price_word())){
                vh.priceLabel.setText("");
            }else{
                vh.priceLabel.setText(store.getDiscount_price_word() + "：");
            }
            vh.price.setText("￥" + store.getCurrent_price());
        }

        if (TextUtils.isEmpty(store.getPromotion_tag())) {
            vh.promotionTag.setVisibility(View.GONE);
        } else {
            vh.promotionTag.setVisibility(View.VISIBLE);
            vh.promotionTag.setText(store.getPromotion_tag());
        }

        // Only stores with is_sell equal to 1 show the count, after the available string; an empty
        // count shows as 0.
        if (store.getIs_sell() == 1) {
            if(TextUtils.isEmpty(store.getCount_sku_num()))
                vh.skuCount.setText(activity.getResources().getString(R.string.available) + "0");
            else vh.skuCount.setText(activity.getResources().getString(R.string.available) + store.getCount_sku_num());
            vh.skuCount.setVisibility(View.VISIBLE);
        } else {
            vh.skuCount.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayCover(store.getImage_id(), vh.image);

        //站点tag
        if(store.getPickup_tag()== null || store.getPickup_tag().equals("") || store.getPickup_tag().length == 0)
            vh.tagContainer.setVisibility(View.GONE);
        else{
            // Clearing first is needed because a recycled container still holds the previous row's
            // tags.
            vh.tagContainer.setVisibility(View.VISIBLE);
            vh.tagContainer.removeAllViews();

            for(int i=0;i < store.getPickup_tag().length;i++){
                TextView tv = new TextView(activity);
                tv.setBackgroundResource(R.drawable.bg_store_site_tag);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(activity.getResources().getColor(
                        R.color.white));
                // The one-argument setTextSize uses scaled pixels, so this is 10sp.
                tv.setTextSize(10);
                // The 2dp padding and 3dp side margins are converted to pixels for the current
                // display density.
                int padding = DisplayUtil.dpToPx(activity, 2);
                tv.setPadding(padding, 0, padding, 0);
                tv.setText(store.getPickup_tag()[i]);

                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int pad = DisplayUtil.dpToPx(activity, 3);
                llp.setMargins(pad, 0, pad, 0);
                tv.setLayoutParams(llp);

                vh.tagContainer.addView(tv);
            }
        }

        // Hidden on every bind, whatever the store holds.
        vh.button.setVisibility(View.GONE);
        return convertView;
    }
}
