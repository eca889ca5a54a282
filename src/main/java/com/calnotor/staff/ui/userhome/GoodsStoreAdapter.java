/*
 * Adapts GoodsStore items for a two-column grid and can append one extra add-goods cell after the
 * last item. Once enableAddButton is called, getCount reports one more than the data size, and
 * getItemViewType returns 1 for that extra position. getView inflates that cell from its own
 * layout. Every other position is bound through a UserHeaderHolder cached in the view's tag. Both
 * kinds of cell get padding that depends on whether their position is even or odd, so the two
 * columns share a half gap in the middle.
 */
package com.calnotor.staff.ui.userhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.ui.baseui.BaseListAdapter;
import com.calnotor.staff.util.DisplayUtil;
import com.calnotor.uilib.widget.RoundImageView;
import com.calnotor.uilib.widget.StackPanel;

/**
 * 商品两列列表的适配器，可在末尾附加一个“添加商品”条目。
 */
public final class GoodsStoreAdapter extends BaseListAdapter<GoodsStore> {

    /**
     * Read from the font_7 dimension in pixels. The inner edge between columns uses half of it, so
     * two neighbouring cells together give one full padding.
     */
    private int padding = 0; // 条目内边距。

    /**
     * Set by enableAddButton and never cleared here. While true, it adds the trailing add-goods
     * cell.
     */
    private boolean addButtonEnabled;
    private Context context;
    
    public GoodsStoreAdapter(Context context) {
        super(context);
        this.context = context;
        padding = context.getResources().getDimensionPixelSize(R.dimen.font_7);
    }
   
    /**
     * Rebuilds the tag row from scratch, so a recycled cell keeps no tags from another item. A
     * null array leaves the panel empty.
     */
    private void fillTags(StackPanel panel, String[] tags) {
    	panel.removeAllViews();
    	if(tags != null){
	    	for(String tag : tags){
	    		Button btn = new Button(context);
	    		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    		btn.setGravity(Gravity.CENTER);
	    		btn.setBackgroundResource(R.drawable.skin_mch2);
	    		// Each tag is a small white 10 sp label on the skin_mch2 background, with 2 dp of
	    		// horizontal padding and no vertical padding.
	    		btn.setPadding(DisplayUtil.dpToPx(context, 2), 0, DisplayUtil.dpToPx(context, 2), 0);
	    		btn.setText(tag);
	    		btn.setTextColor(context.getResources().getColor(R.color.white));
	    		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
	    		panel.addView(btn, layoutParams);
	    	}
    	}
    }

    public final void enableAddButton() {
        addButtonEnabled = true;
    }

    @Override
    public final int getCount() {
        // For example, 6 goods give 7 cells when the add cell is enabled.
        return addButtonEnabled ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public final int getItemViewType(int position) {
        // The position equal to the data size is the add cell: type 1 if it is enabled, otherwise
        // 0. All other positions defer to the base adapter.
        return position == super.getCount() ? (addButtonEnabled ? 1 : 0) : super
                .getItemViewType(position);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The add cell is reused without a holder. The two view types keep the list from handing a
        // goods cell's view to it, or the reverse.
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_plus_goods, parent, false);
            }
            // Even positions are the left column, with full padding outside and half padding
            // toward the right neighbour; odd positions mirror this. With a padding of 14 px, a
            // left cell gets 14, 14, 7, 14.
            if (position % 2 == 0) { // 在第一列
                convertView.setPadding(padding, padding, padding / 2, padding);
            } else
                convertView.setPadding(padding / 2, padding, padding, padding);
        } else {
            GoodsStore model = getItem(position);
            final UserHeaderHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_goods_item, null);
                holder = new UserHeaderHolder();
                holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
                holder.introText = (TextView) convertView.findViewById(R.id.intro_text);
                holder.nickText = (TextView) convertView.findViewById(R.id.nick_text);
                holder.panel = (StackPanel) convertView.findViewById(R.id.newsTagPanel);
                convertView.setTag(holder);
            } else {
                holder = (UserHeaderHolder) convertView.getTag();
            }

            // Goods cells follow the same column rule as the add cell.
            if (position % 2 == 0) { // 在第一列
                convertView.setPadding(padding, padding, padding / 2, padding);
            } else
                convertView.setPadding(padding / 2, padding, padding, padding);

            holder.introText.setText("￥" + model.getCurrent_price());
            // A non-empty promotion tag is drawn on the image. Otherwise the text and badge are
            // cleared, so a recycled view does not keep another item's tag.
            if (!TextUtils.isEmpty(model.getPromotion_tag())) {
            	holder.avatar.setText(model.getPromotion_tag());
            	holder.avatar.setTagTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            	holder.avatar.setTextColor(context.getResources().getColor(R.color.white));
            	holder.avatar.setNotifyDrawable(context.getResources().getDrawable(R.drawable.ic_tag));
            }else{
            	holder.avatar.setText("");
            	holder.avatar.setNotifyDrawable(null);
            }
            // Pickup tags are shown only when is_sell is 1; any other value hides the panel.
            if (model.getIs_sell() == 1) {
            	holder.panel.setVisibility(View.VISIBLE);
            	fillTags(holder.panel, model.getPickup_tag());
            }else{
            	holder.panel.setVisibility(View.GONE);
            }
            holder.nickText.setText(model.getName());
            
            // The cover is loaded by image id into the same view that carries the promotion tag.
            ImageLoader.getInstance().displayCover(model.getImage_id(), holder.avatar);
        }
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        // Matches the two types used above: 0 for goods cells and 1 for the add cell.
        return 2;
    }
    
}
