package com.calnotor.staff.im.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.f.a_2;

/**
 * Once the bitmap is loaded, the photo view is resized to fill its parent and then shows the
 * image.
 */
final class PictureScanImageListener implements a_2 {
	final PictureScanActivity activity;
	    
	PictureScanImageListener(PictureScanActivity scanActivity) {activity = scanActivity;}
		@Override
		public void a(View view) {
		}
		
		@Override
		public void a(View view, Bitmap trueBitmap) {
				android.view.ViewGroup.LayoutParams p = activity.photoView.getLayoutParams();
				p.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				p.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				activity.photoView.setLayoutParams(p);
				activity.photoView.setImageBitmap(trueBitmap);
		}

		@Override
		public void b(View view) {
			
		}

		@Override
		public void c(View view) {
			
		}
}
