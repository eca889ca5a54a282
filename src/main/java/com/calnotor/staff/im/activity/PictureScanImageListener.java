/*
 * Image-loading callback for a PictureScanActivity: when a load completes, it stretches the
 * activity's photoView to fill its parent and shows the loaded bitmap. The start, failure and
 * cancel callbacks are empty, so the view keeps whatever it showed before.
 */
package com.calnotor.staff.im.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PictureScanImageListener implements ImageLoadingListener {
	final PictureScanActivity activity;
	    
	PictureScanImageListener(PictureScanActivity scanActivity) {activity = scanActivity;}
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap trueBitmap) {
				// Setting the changed params back makes the view lay itself out again at the new
				// size.
				android.view.ViewGroup.LayoutParams p = activity.photoView.getLayoutParams();
				p.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				p.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				activity.photoView.setLayoutParams(p);
				activity.photoView.setImageBitmap(trueBitmap);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}
}
