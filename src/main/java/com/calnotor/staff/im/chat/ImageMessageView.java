/*
 * Chat row that shows a picture decoded from the local file path held in the message's data value.
 */
package com.calnotor.staff.im.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.util.ImageHelper;

public final class ImageMessageView extends BaseMessageView {
	
	public ImageMessageView(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(ViewGroup container) {
		ImageView imageView = new ImageView(getContext());
		return imageView;
	}
	
	@Override
	public final void setMessage(BaseMessage msg) {
		super.setMessage(msg);
		
		String path = message.getValue("data").toString();
		
		// Looks up the bitmap in the image library's memory cache, keyed by the path. A missing or
		// recycled bitmap is decoded again and cached; if decoding returns null, the view is given
		// a null bitmap.
		Bitmap bmp = ImageLoader.getInstance().getMemoryCache().get(path);
		if(bmp == null || bmp.isRecycled()) {
			bmp = ImageHelper.decodeOrientedBitmap(path, 198,198);
			if(bmp != null) {
				ImageLoader.getInstance().getMemoryCache().put(path, bmp);
			}
		}
		
		((ImageView) contentView).setImageBitmap(bmp);
	}
}
