/*
 * Caches the child views of a full goods detail page so GoodsDetailAdapter can rebind a recycled
 * view without repeating findViewById.
 */
package com.calnotor.staff.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnotor.staff.view.AuthWebView;
import com.calnotor.staff.view.GoodsDetailBuyView;

final class GoodsDetailViewHolder {
	ImageView imageView;

	GoodsDetailBuyView buyView;

	View imagesIndicator;

	LinearLayout contentLayout;

	LinearLayout emptyLayout;

	AuthWebView webView;

}
