package com.calnotor.staff.im.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.calnotor.staff.R;
import com.calnotor.staff.ui.baseui.BaseActivity;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen zoomable picture viewer. It loads from "imageUrl", or from "data" when the URL is
 * empty.
 */
public class PictureScanActivity extends BaseActivity {

	PhotoView photoView;

	private String imageUrl = "";

	private String dataPath = "";

	private boolean useTitle = true;// 是否使用标题

	private com.b.a.b.f.a_2 imageListener;

	@Override
	protected final void onCreateContent(Bundle savedInstanceState) {

		setContentView(R.layout.activity_picture_scan);
		setRightText(null);
		photoView = (PhotoView) findViewById(2131099775);
		imageUrl = getIntent().getStringExtra("imageUrl");
		dataPath = getIntent().getStringExtra("data");
		// When false, no title is set and tapping the photo is handled by PictureScanTapListener
		// instead.
		useTitle = getIntent().getBooleanExtra("param_bundle", true);
		if (useTitle) {
			setTitle("图片预览");
		} else {
			photoView.setOnViewTapListener(new PictureScanTapListener(this));
		}
		imageListener = new PictureScanImageListener(this);
		String loadUrl = imageUrl;
		// TextUtils.isEmpty also covers a missing extra, which comes back as null.
		if (TextUtils.isEmpty(imageUrl)) {
			loadUrl = dataPath;
		}
		e_2 b = new e_2();
		b.h = true;
		b.b = R.drawable.logo_background;
		b.c = R.drawable.loading_background;
		e_2 configuration = b.a(Bitmap.Config.ARGB_8888);

		configuration.i = true;
		configuration.m = true;
		d_2 config = configuration.a();
		f_2.a().a(loadUrl, photoView, config, imageListener);

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// Throws when the drawable is not an AnimationDrawable; that case is logged and
			// ignored.
			AnimationDrawable ad = (AnimationDrawable) photoView.getDrawable();
			photoView.post(new PictureScanAnimationStarter(this, ad));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
