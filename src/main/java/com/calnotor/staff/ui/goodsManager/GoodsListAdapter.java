/*
 * Backs a goods list whose rows can be ticked in edit mode. Rows are built from the goodsList
 * field, and a row shows as ticked when its position is in selectedPositions or its goods id is in
 * the shared ParamConstants.pendingKeys collection. Each row's edit icon gets a
 * SelectionClickListener, which reads and changes both collections directly. Because those fields
 * are package-visible, that listener depends on the adapter keeping them non-null.
 */
package com.calnotor.staff.ui.goodsManager;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.subscribe.GoodsInfo;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.net.ParamConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器
 *
 */
public final class GoodsListAdapter extends BaseAdapter {

    /**
     * 标签
     */
    private String tag = "GoodsManagerListAdapter";

    /**
     * 上下文
     */
    private Context context;

    /**
     * 视图转换器
     */
    private LayoutInflater inflater;

    /**
     * 商品列表
     */
    List<GoodsInfo> goodsList;

    /**
     * 选中项目列表
     */
    ArrayList<Integer> selectedPositions;

    /**
     * 编辑标志
     */
    private boolean editable;

    /**
     * 构造方法
     * @param context
     */
    public GoodsListAdapter(Context context) {
        // The inflater is taken from the context once here, so getView can use it for every row.
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both lists start empty, so getCount returns 0 until addGoods is called.
        this.goodsList = new ArrayList<GoodsInfo>();
        this.selectedPositions = new ArrayList<Integer>();
        this.goodsList.clear();
    }

    /**
     * 清空卖品列表
     */
    public final void clearGoods() {
        this.goodsList.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置是否编辑状态
     * @param paramBoolean
     */
    public final void setEditable(boolean paramBoolean) {
        this.editable = paramBoolean;
        notifyDataSetChanged();
    }

    /**
     * 添加商品
     * @param goodsArray
     */
    public final void addGoods(GoodsInfo[] goodsArray) {
        // A null array adds nothing but still notifies the view, so the list redraws either way.
        if (goodsArray != null)
            for (GoodsInfo goods : goodsArray)
                this.goodsList.add(goods);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Guards against a null list, although the constructor always creates one.
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.goodsList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is just the position, so ids change when items are cleared or added.
        return position;
    }

    @Override
    public final View getView(int position, View reuseView, ViewGroup parent) {
        // Each call inflates a fresh row rather than reusing reuseView, so every row starts from
        // the layout's default visibility and backgrounds.
        View convertView = inflater.inflate(R.layout.goods_manager_item, null);
        ImageView goodsImage = (ImageView) convertView
                .findViewById(R.id.goods_image);
        ImageView checkStatus = (ImageView) convertView
                .findViewById(R.id.goods_check_status);
        ImageView editStatus = (ImageView) convertView
                .findViewById(R.id.goods_edit_status);
        TextView goodsName = (TextView) convertView
                .findViewById(R.id.goods_name);
        TextView goodsPrice = (TextView) convertView
                .findViewById(R.id.goods_price);
        TextView goodsJijia = (TextView) convertView
                .findViewById(R.id.goods_jijia);
        // Sets the strike-through flag on this row's paint, so the original price shows crossed
        // out next to the current price.
        goodsJijia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // The edit icon, and with it the click target for selection, only appears while editable
        // is true.
        editStatus.setVisibility(editable ? View.VISIBLE : View.GONE);
        GoodsInfo currentItem = this.goodsList.get(position);
        // A row counts as selected if it was ticked in this adapter or if its goods id is already
        // pending from elsewhere. The int position autoboxes for the contains check.
        if (this.selectedPositions.contains(position)
                || ParamConstants.pendingKeys.contains(currentItem
                .getBu_goods_id())) {
            // 判断在选中集合以及待上架集合
            checkStatus.setVisibility(View.VISIBLE);
            // Only the checked background is set here; unselected rows keep whatever the layout
            // defines.
            editStatus.setBackgroundResource(R.drawable.main_cell_checked);
        }

        // With no image a fallback drawable is shown, and both prices go through the same
        // format_price string resource.
        if (currentItem != null) {
            if (currentItem.getImage() != null) {
                String image = currentItem.getImage();
                ImageLoader.getInstance().displayCover(image, goodsImage);
            } else {
                goodsImage.setImageResource(R.drawable.top_bar_btn_background);
            }
            goodsName.setText(currentItem.getName());
            goodsPrice.setText(context.getString(R.string.format_price,
                    currentItem.getCurrent_price()));
            goodsJijia.setText(context.getString(R.string.format_price,
                    currentItem.getOriginal_price()));
        }
        // The listener captures this row's position and its two icons, so a tap toggles exactly
        // this row's state.
        editStatus
                .setOnClickListener(new SelectionClickListener(this, editStatus,
                        checkStatus, position));
        return convertView;
    }
}
