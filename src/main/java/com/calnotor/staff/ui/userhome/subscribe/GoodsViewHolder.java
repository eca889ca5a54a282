/*
 * Caches the four widgets of one goods row, so GoodsListAdapter can rebind a recycled row without
 * searching its views again.
 */
package com.calnotor.staff.ui.userhome.subscribe;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View Holder
 * 
 *
 */
public final class GoodsViewHolder {
	public ImageView image;
	public TextView name;
	public TextView price;
	public TextView originalPrice;
	
	final GoodsListAdapter adapter;
	
	public GoodsViewHolder(GoodsListAdapter adapter){
		this.adapter = adapter;
	}
}
