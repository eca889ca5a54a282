/*
 * Turns a tap on a goods cover image into a popup list of that goods' images, while a release that
 * ends a drag shows nothing. A touch is a tap only if the finger stays within the system touch
 * slop of where it went down. On release the popup, shared through GoodsDetailAdapter, is built on
 * first use, refilled with this goods' image URLs and shown at the bottom of the adapter's anchor
 * view.
 */
package com.calnotor.staff.ui.store;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calnotor.staff.R;
import com.calnotor.staff.model.store.GoodsDetailsInfo;
import com.calnotor.staff.ui.store.adapter.ImageUrlAdapter;

final class ImageTouchHandler implements View.OnTouchListener {
	final GoodsDetailAdapter owner;
	/**
	 * Set by any move past the touch slop and cleared on each new down; decides whether the
	 * release counts as a tap.
	 */
	boolean moved;
	private final GoodsDetailsInfo goodsInfo;
	float downX;
	float downY;

	ImageTouchHandler(GoodsDetailAdapter owner2, GoodsDetailsInfo goodsInfo2) {
		this.owner = owner2;
		this.goodsInfo = goodsInfo2;
		moved = false;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				moved = false;
				downX = motionEvent.getX();
				downY = motionEvent.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				float diffX = Math.abs(motionEvent.getX() - downX);
				float diffY = Math.abs(motionEvent.getY() - downY);
				int touchSlop = ViewConfiguration.getTouchSlop();
				// Either axis past the slop marks a drag; for example with a slop of 8, a move of
				// 10 px sideways and 2 px down sets moved.
				if (diffX > touchSlop || diffY > touchSlop) {
					moved = true;
				}
				break;

			case MotionEvent.ACTION_UP: {
				if (moved) {
					// Returning false after a drag leaves the release unconsumed and shows no
					// popup.
					return false;
				}
				GoodsDetailAdapter adapter = owner;
				String[] images = goodsInfo.getImages();
				// build the image popup once, on first tap
				if (adapter.popupWindow == null) {
					// -1 is MATCH_PARENT for both width and height.
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
					ListView listView = (ListView) LayoutInflater.from(adapter.activity).inflate(R.layout.imageview_list, null);
					listView.setLayoutParams(params);
					adapter.imageListAdapter = new ImageUrlAdapter(LayoutInflater.from(adapter.activity).getContext(), adapter.screenWidth, adapter.screenHeight);
					listView.setAdapter(adapter.imageListAdapter);
					adapter.popupWindow = new PopupWindow(listView, adapter.screenWidth, adapter.anchorView.getHeight());
					// A background drawable is set so the focusable, outside-touchable popup can
					// be closed by outside taps.
					adapter.popupWindow.setBackgroundDrawable(new BitmapDrawable());
					adapter.popupWindow.setWindowLayoutMode(-1, adapter.anchorView.getHeight());
					adapter.popupWindow.setFocusable(true);
					adapter.popupWindow.setOutsideTouchable(true);
					listView.setOnItemClickListener(new PopupDismissListener(adapter));
				}
				// A popup still showing is hidden first, so it is shown again with the new URLs.
				if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
					adapter.popupWindow.dismiss();
				}
				adapter.imageListAdapter.setUrls(images);
				adapter.popupWindow.showAtLocation(adapter.anchorView, Gravity.BOTTOM, 0, 0);
				break;
			}
		}
		// Down and move are consumed so this view keeps getting the gesture's later events.
		return true;
	}
}
