/*
 * Toggles a goods row's selection when its edit icon is tapped. The row's state is kept in three
 * places, and they are changed together: the check mark's visibility, the adapter's
 * selectedPositions list, and the shared pendingKeys set of goods ids. The check mark's visibility
 * decides which way the toggle goes.
 */
package com.calnotor.staff.ui.goodsManager;

import android.view.View;
import android.widget.ImageView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.subscribe.GoodsInfo;
import com.calnotor.staff.net.ParamConstants;

/**
 * 编辑状态监听器
 *
 */
final class SelectionClickListener implements View.OnClickListener {

    /**
     * 商品适配器
     */
    final GoodsListAdapter adapter;

    /**
     * 选中图标
     */
    private final ImageView iconView;

    /**
     * 选中提标
     */
    private final ImageView checkMark;

    /**
     * 选中位置
     */
    private final int position;

    /**
     * 构造方法
     * @param paramGoodsListAdapter
     * @param paramImageView1
     * @param paramImageView2
     * @param paramInt
     */
    SelectionClickListener(GoodsListAdapter paramGoodsListAdapter,
                           ImageView paramImageView1, ImageView paramImageView2, int paramInt) {
        // The adapter and views are captured when the row is built, so a tap acts on the position
        // and icons of that row.
        this.adapter = paramGoodsListAdapter;
        this.iconView = paramImageView1;
        this.checkMark = paramImageView2;
        this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        ImageView localImageView1 = this.iconView;
        // Zero is View.VISIBLE, so a visible check mark means the row is currently selected and
        // this tap deselects it.
        if (this.checkMark.getVisibility() == 0) {
            this.checkMark.setVisibility(View.GONE);
            // The goods id is taken from the adapter's list at the captured position.
            ParamConstants.pendingKeys.remove(((GoodsInfo) this.adapter.goodsList
                    .get(this.position)).getBu_goods_id());
            this.iconView.setBackgroundResource(R.drawable.main_cell_unchecked);
            // Integer.valueOf makes this remove the value, not the entry at index position in the
            // list.
            if (this.adapter.selectedPositions.contains(Integer
                    .valueOf(this.position)))
                this.adapter.selectedPositions.remove(Integer
                        .valueOf(this.position));
        } else {
            this.checkMark.setVisibility(View.VISIBLE);
            ParamConstants.pendingKeys.add(((GoodsInfo) this.adapter.goodsList
                    .get(this.position)).getBu_goods_id());
            this.iconView.setBackgroundResource(R.drawable.main_cell_checked);
            // Checking first keeps each position in selectedPositions only once, even after
            // repeated taps.
            if (!this.adapter.selectedPositions.contains(Integer
                    .valueOf(this.position)))
                this.adapter.selectedPositions.add(Integer
                        .valueOf(this.position));
        }
    }
}
