/*
 * Supplies goods detail views of two types: goods without a business goods id get a plain empty
 * view, the rest get a page with cover image, buy view and a web view loading that goods' detail
 * page. getItemViewType and getViewTypeCount agree on these two types, so a recycled view is
 * handed back only for its own type. A tap on the cover is handled by ImageTouchHandler, which
 * builds and shows an image popup from this adapter's screen size, anchor view and shared popup
 * fields; PopupDismissListener closes it.
 */
package com.calnotor.staff.ui.store;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calnotor.staff.R;
import com.calnotor.staff.model.store.GoodsDetailsInfo;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.ui.store.adapter.GoodsDetailBaseAdapter;
import com.calnotor.staff.ui.store.adapter.ImageUrlAdapter;
import com.calnotor.staff.view.AuthWebView;
import com.calnotor.staff.view.GoodsDetailBuyView;
import com.calnotor.uilib.widget.RoundImageView;

import java.util.ArrayList;

public final class GoodsDetailAdapter extends GoodsDetailBaseAdapter {
	Activity activity;
	ArrayList<GoodsDetailsInfo> goodsList = new ArrayList<GoodsDetailsInfo>();
	/**
	 * Screen size in pixels, read once here and used by ImageTouchHandler to size the image popup
	 * and its list adapter.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Created by ImageTouchHandler on the first tap and reused for each later tap on any page.
	 */
	PopupWindow popupWindow;
	/**
	 * The popup is shown at this view's bottom and takes its height, so it must be laid out before
	 * the first tap.
	 */
	View anchorView;
	ImageUrlAdapter imageListAdapter;

	public GoodsDetailAdapter(Activity activity) {
		this.activity = activity;
		DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// findViewById returns null if the activity's layout is not set yet, so the adapter should
		// be created after setContentView.
		anchorView = this.activity.findViewById(R.id.anchor_view);
	}

	@Override
	public final int getViewTypeCount()
	{
		// Type 0 is a full detail page and type 1 the empty view; see getItemViewType.
		return 2;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {

		View view;
		int type = getItemViewType(index);
		// Empty-type rows are inflated fresh on every call and ignore convertView.
		if (type == 1) {
			view = LayoutInflater.from(activity).inflate(R.layout.goods_details_empty_view, parent, false);
		} else {
			GoodsDetailsInfo data = getItem(index);
			GoodsDetailViewHolder holder;
			// Views are recycled by type, so a non-null convertView here is a full page carrying a
			// GoodsDetailViewHolder tag.
			if (convertView == null) {
				holder = new GoodsDetailViewHolder();
				view = LayoutInflater.from(activity).inflate(R.layout.goods_details_view, parent, false);
				holder.imagesIndicator = view.findViewById(R.id.images_indicator);
				holder.imageView = (RoundImageView) view.findViewById(R.id.item_image);
				RoundImageView imageView2 = (RoundImageView) holder.imageView;
				imageView2.setImageHeight(100000);
				imageView2.setImageWidth(100000);
				imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.buyView = (GoodsDetailBuyView) view.findViewById(R.id.buy_view);
				holder.contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
				holder.emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
				holder.webView = (AuthWebView) view.findViewById(R.id.webview);
				// The holder is stored under a resource-id key, which leaves the view's plain tag
				// free.
				view.setTag(R.id.goods_detail_view_holder, holder);
			} else {
				view = convertView;
				holder = (GoodsDetailViewHolder) view.getTag(R.id.goods_detail_view_holder);
			}

			if (data.getBu_goods_id() == null) {
				holder.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				holder.webView.setVisibility(View.VISIBLE);
				// The goods id fills the %s placeholder; for example an id of 42 gives an address
				// ending in goods_id=42.
				String url = String.format("http://h5.shop.example/goods/goods_detail?goods_id=%s", data.getBu_goods_id());
				// Stops any load still running for the recycled view's previous goods before
				// loading the new page.
				holder.webView.stopLoading();
				holder.webView.loadUrl(url);
			}

			holder.contentLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayCover(data.getImage_id(), holder.imageView);
			holder.buyView.setData(data);

			// The indicator shows only when there is at least one extra image; a null or empty
			// array hides it.
			if (data.getImages() != null && data.getImages().length > 0) {
				holder.imagesIndicator.setVisibility(View.VISIBLE);
			} else {
				holder.imagesIndicator.setVisibility(View.GONE);
			}

			// A new handler on each bind ties taps to this row's goods, replacing the one left
			// from the view's previous item.
			holder.imageView.setOnTouchListener(new ImageTouchHandler(this, data));
			// Resets scroll so a recycled page starts at the top.
			view.scrollTo(0, 0);
		}
		return view;
	}

	public final GoodsDetailsInfo getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public final int getCount() {
		return goodsList == null ? 0 : goodsList.size();
	}

	public final void setGoodsList(ArrayList<GoodsDetailsInfo> arrayList)
	{
		// Null or empty input keeps the current list and skips the refresh, so this call cannot
		// clear the adapter.
		if(arrayList == null || arrayList.size() == 0)
			return;
		// The caller's list is kept by reference, not copied.
		goodsList = arrayList;
		notifyDataSetChanged();
	}

	@Override
	public final int getItemViewType(int position)
	{
		// Goes through getItem, so position must be in the range 0 to getCount() - 1.
		return getItem(position).getBu_goods_id() == null ? 1 : 0;
	}
}
