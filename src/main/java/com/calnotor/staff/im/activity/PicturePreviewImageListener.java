package com.calnotor.staff.im.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.f.a_2;

/**
 * Stretches the preview image to fill its parent once the loaded bitmap arrives; the other load
 * callbacks do nothing.
 */
final class PicturePreviewImageListener implements a_2 {
	
final PicturePreviewActivity activity;
	    
	PicturePreviewImageListener(PicturePreviewActivity previewActivity) {activity = previewActivity;}
		
		@Override
		public void a(View view) {
			
		}
		
		@Override
		public void a(View view, Bitmap trueBitmap) {
				// Layout params are changed in place and set again so the new size is applied.
				android.view.ViewGroup.LayoutParams p1 = activity.imageView.getLayoutParams();
				p1.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				p1.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				activity.imageView.setLayoutParams(p1);
				activity.imageView.setImageBitmap(trueBitmap);
		}

		@Override
		public void b(View view) {
			
		}

		@Override
		public void c(View view) {
			
		}
}
