/*
 * Shows a local image picked for sending and lets the user confirm it. The file path arrives in
 * the "output" extra and is loaded as a file URI through Universal Image Loader, with memory and
 * disk caching and EXIF handling turned off. PicturePreviewImageListener receives the result. The
 * send button returns the same path under "output" with RESULT_OK and closes the screen.
 */
package com.calnotor.staff.im.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotor.staff.R;
import com.calnotor.staff.ui.baseui.BaseActivity;

public class PicturePreviewActivity extends BaseActivity {

	ImageView imageView;

	private String outputPath;

	@Override
	protected final void onCreateContent(Bundle savedInstanceState) {

		setContentView(R.layout.activity_picture_preview);
		setTitle("图片预览");
		setRightText("");

		// Replaces the empty right text set just above.
		setRightText(R.string.send);

		imageView = (ImageView) findViewById(R.id.imageView);

		outputPath = getIntent().getStringExtra("output");

		// Without the extra nothing loads, yet the send button still returns a null path.
		if (outputPath != null) {
			DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
			b.cacheInMemory(false);
			b.showImageForEmptyUri(R.drawable.logo_background);
			b.showImageOnFail(R.drawable.loading_background);
			DisplayImageOptions.Builder configuration = b.bitmapConfig(Bitmap.Config.ARGB_8888);

			configuration.cacheOnDisk(false);
			configuration.considerExifParams(false);
			DisplayImageOptions config = configuration.build();

			PicturePreviewImageListener listener = new PicturePreviewImageListener(this);
			ImageLoader.getInstance().loadImage("file://" + outputPath, config, listener);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// The cast succeeds only when the current drawable is an AnimationDrawable; otherwise
			// the ClassCastException is caught and printed. The start is posted so it runs after
			// the view is attached.
			AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
			imageView.post(new PicturePreviewAnimationStarter(this, ad));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onRightClick(View view) {
		Intent intent = new Intent();
		// Echoes back the path that came in, so the caller gets the file it passed.
		intent.putExtra("output", outputPath);
		setResult(RESULT_OK, intent);
		finish();
	}
}
