/*
 * Image-loading callback for a PicturePreviewActivity: when a load completes, it stretches the
 * activity's imageView to fill its parent in both directions and shows the loaded bitmap. The
 * start, failure and cancel callbacks do nothing, so the view keeps whatever it showed before.
 */
package com.calnotor.staff.im.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PicturePreviewImageListener implements ImageLoadingListener {
	
final PicturePreviewActivity activity;
	    
	PicturePreviewImageListener(PicturePreviewActivity previewActivity) {activity = previewActivity;}
		
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap trueBitmap) {
				// The existing params object is changed and then set back, so the view lays itself
				// out again at the new size.
				android.view.ViewGroup.LayoutParams p1 = activity.imageView.getLayoutParams();
				p1.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				p1.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				activity.imageView.setLayoutParams(p1);
				activity.imageView.setImageBitmap(trueBitmap);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}
}
