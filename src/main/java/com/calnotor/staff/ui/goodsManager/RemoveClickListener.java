/*
 * Click listener that removes the given thumbnail from its parent ViewGroup when the remove button
 * is tapped.
 */
package com.calnotor.staff.ui.goodsManager;

import android.view.View;
import android.view.ViewGroup;

/**
 *  删除图片监听
 *
 */
final class RemoveClickListener implements View.OnClickListener {

    /**
	 * 图片控件
	 */
	final PhotoThumbnailView thumbnail;

	/**
	 * 构造方法
	 * @param thumbnail
	 */
	RemoveClickListener(PhotoThumbnailView thumbnail) {
		// The thumbnail it removes is fixed when the listener is built.
		this.thumbnail = thumbnail;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public final void onClick(View paramView) {
        ((ViewGroup) thumbnail.getParent()).removeView(thumbnail);
    }
}
