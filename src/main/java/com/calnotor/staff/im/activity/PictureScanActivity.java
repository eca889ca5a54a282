/*
 * Zoomable viewer for one image. It prefers the "imageUrl" extra and falls back to the "data" path
 * when the URL is null or empty. The image is shown in a PhotoView with memory and disk caching
 * and EXIF orientation on. When the "param_bundle" extra is false, no title is set and taps on the
 * image go to PictureScanTapListener.
 */
package com.calnotor.staff.im.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotor.staff.R;
import com.calnotor.staff.ui.baseui.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class PictureScanActivity extends BaseActivity {

	PhotoView photoView;

	private String imageUrl = "";

	private String dataPath = "";

	private boolean useTitle = true;// 是否使用标题

	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;

	@Override
	protected final void onCreateContent(Bundle savedInstanceState) {

		setContentView(R.layout.activity_picture_scan);
		setRightText(null);
		photoView = (PhotoView) findViewById(R.id.img_logo);
		imageUrl = getIntent().getStringExtra("imageUrl");
		dataPath = getIntent().getStringExtra("data");
		// Defaults to true when the extra is absent.
		useTitle = getIntent().getBooleanExtra("param_bundle", true);
		if (useTitle) {
			setTitle("图片预览");
		} else {
			photoView.setOnViewTapListener(new PictureScanTapListener(this));
		}
		imageListener = new PictureScanImageListener(this);
		String loadUrl = imageUrl;
		// TextUtils.isEmpty treats null and "" alike, so either one selects the data path.
		if (TextUtils.isEmpty(imageUrl)) {
			loadUrl = dataPath;
		}
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.cacheInMemory(true);
		b.showImageForEmptyUri(R.drawable.logo_background);
		b.showImageOnFail(R.drawable.loading_background);
		DisplayImageOptions.Builder configuration = b.bitmapConfig(Bitmap.Config.ARGB_8888);

		configuration.cacheOnDisk(true);
		configuration.considerExifParams(true);
		DisplayImageOptions config = configuration.build();
		ImageLoader.getInstance().displayImage(loadUrl, photoView, config, imageListener);

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// Same pattern as in the preview screen: a drawable that is not an AnimationDrawable
			// throws, and the exception is caught and printed.
			AnimationDrawable ad = (AnimationDrawable) photoView.getDrawable();
			photoView.post(new PictureScanAnimationStarter(this, ad));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
