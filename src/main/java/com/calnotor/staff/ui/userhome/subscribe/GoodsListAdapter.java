/*
 * Holds goods entries and renders each one as a row with a cover image, a name, the current price
 * and a struck-through original price. addGoods appends to the list and clear empties it, and each
 * then notifies the list view to redraw. getView inflates a row only when no recycled row is
 * passed in. It caches that row's widgets in a GoodsViewHolder stored in the row's tag and then
 * binds the entry at the given position.
 */
package com.calnotor.staff.ui.userhome.subscribe;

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
 * Adapter for displaying goods.
 * 
 */
public final class GoodsListAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private String tag = "GoodsListAdapter";

	private Context context;
	private List<GoodsInfo> goods;
	private LayoutInflater inflater;

	public GoodsListAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.goods = new ArrayList<GoodsInfo>();
		this.goods.clear();
	}

	/**
	 * clear all goods from list.
	 */
	public final void clear() {
		this.goods.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Add new goods information into list.
	 * 
	 * @param goods
	 *            goods information.
	 */
	public final void addGoods(GoodsInfo[] goods) {
		// A null array adds nothing but still triggers a redraw. Null elements are added and
		// skipped in getView.
		if (goods != null) {
			for (GoodsInfo info : goods)
				this.goods.add(info);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// The list is assigned in the constructor, so in practice this returns its size.
		return (this.goods != null) ? this.goods.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.goods.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ui_subscribe_goods_item,
					null);
			holder = new GoodsViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.sToshopitemImg);
			holder.name = (TextView) convertView
					.findViewById(R.id.sToshopitemName);
			holder.price = (TextView) convertView
					.findViewById(R.id.sToshopitemNowprice);
			holder.originalPrice = (TextView) convertView
					.findViewById(R.id.sToshopitemOldprice);
			// The strike-through flag is set on the paint only when the row is created. Recycled
			// rows keep it, so every original price renders crossed out.
			holder.originalPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		GoodsInfo goodInfo = this.goods.get(position);
		if (goodInfo != null) {
			if (goodInfo.getImage() != null) {
				// Every occurrence of ParamConstants.keyOri in the image string is replaced with
				// ParamConstants.imageSize100 before the cover is loaded. With no image, the
				// default product drawable is set so that a recycled row does not keep another
				// item's picture.
				String image = goodInfo.getImage().replace(
						ParamConstants.keyOri,
						ParamConstants.imageSize100);
				ImageLoader.getInstance().displayCover(image, holder.image);
			} else {
				holder.image.setImageResource(R.drawable.default_shop_product);
			}
			holder.name.setText(goodInfo.getName());
			// Both prices use the same money format string and the raw values from the model.
			holder.price.setText(context.getString(
					R.string.ui_common_money_cn, goodInfo.getCurrent_price()));
			holder.originalPrice.setText(context.getString(
					R.string.ui_common_money_cn,
					goodInfo.getOriginal_price()));
		}
		return convertView;
	}
}
