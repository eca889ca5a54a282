/*
 * Keeps GoodsInfoActivity in step with its goods pager. On each page change it records the current
 * goods, shows the buy view only when that goods has a business id, fetches details not yet
 * loaded, and asks for the next page of goods when the last item is reached.
 */
package com.calnotor.staff.ui.store;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnotor.staff.net.ApiEndpoint;

final class GoodsInfoPageChangeListener implements ViewPager.OnPageChangeListener {
	final GoodsInfoActivity activity;

	GoodsInfoPageChangeListener(GoodsInfoActivity goodsInfoActivity)
	{
		this.activity = goodsInfoActivity;
	}

	// a page became the current one
	@Override
	public final void onPageSelected(int pageIndex) {
		activity.currentIndex = pageIndex;
		// The selected item becomes the activity's current goods, which the buy view check and the
		// detail fetch below read.
		activity.currentDetails = activity.pagerAdapter.getItem(pageIndex);
		activity.buGoodsId = activity.currentDetails.getBu_goods_id();
		if (activity.buGoodsId == null) {
			activity.getBuyView().setVisibility(View.GONE);
		}else {
			activity.getBuyView().setVisibility(View.VISIBLE);
		}
		
		if (!activity.currentDetails.isGotData()) {
			// Details are fetched once per item; isGotData keeps later visits from refetching.
			activity.loadData(ApiEndpoint.GOODS_INFO);
		}
		// Loading more is skipped while currentPage is -1; otherwise landing on the last item
		// advances the page and reloads with the list's request type.
		if (pageIndex == activity.pagerAdapter.getCount() - 1 && activity.currentPage != -1) {
			activity.nextPage();
			activity.loadData(activity.requestType);
		}
	}

	// the pager is being scrolled
	@Override
	public final void onPageScrolled(int pageIndex, float percent, int offsetPixels) {
		// Also preloads while dragging past a quarter of the last item, and only when no load is
		// running; for example an offset of 0.3 on the last index triggers it, 0.2 does not.
		if (activity.currentPage != -1 && !activity.loading && pageIndex == activity.pagerAdapter.getCount() - 1 && percent > 0.25d) {
			activity.nextPage();
			activity.loadData(activity.requestType);
		}
	}

	// the scroll state changed
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
