package com.calnotor.staff.im.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.b.f_2;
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
		
		// Uses the cached bitmap when present and not recycled, and otherwise decodes at 198x198
		// and caches the result.
		Bitmap bmp = f_2.a().b().a(path);
		if(bmp == null || bmp.isRecycled()) {
			bmp = ImageHelper.decodeOrientedBitmap(path, 198,198);
			if(bmp != null) {
				f_2.a().b().a(path, bmp);
			}
		}
		
		((ImageView) contentView).setImageBitmap(bmp);
	}
}
