/*
 * Shows a horizontal row of square photo thumbnails, where the trailing slot acts as an add slot
 * until the row holds maxCount images. addImage fills the trailing slot with a picked Uri and
 * appends a fresh add slot while room remains, so the imageCount filled slots always come first.
 * startUpload walks the filled slots in order through uploadIndex and uploads those without a
 * server image one at a time. onSuccess stores each returned image and resumes the walk, while
 * onError only dismisses the progress dialog.
 */
package com.calnotor.staff.ui.goodsManager;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obnonia.commonlibs.task.RequestTask;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.subscribe.GoodsImage;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.SimpleResultCallback;
import com.calnotor.staff.ui.common.view.LoadingDialog;

public class GoodsImageLayout extends ViewGroup implements SimpleResultCallback {
	private int maxCount = 5;
	private int spacing = 5;

	private View.OnClickListener clickListener;
	private ActionCallback uploadListener;
	private LoadingDialog loadingDialog;

	private int uploadIndex = -1, imageCount = 0;

	public GoodsImageLayout(Context context) {
		super(context);
		addItemView();
	}

	public GoodsImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		addItemView();
	}

	public GoodsImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		addItemView();
	}

	/**
	 * Each new slot takes the current add-click listener; constructors run before
	 * setOnAddClickListener, so the first slot starts with a null listener.
	 */
	private void addItemView() {
		PhotoThumbnailView v = new PhotoThumbnailView(getContext());
		v.setOnClickListener(clickListener);
		addView(v);
	}

	// Skips already uploaded images and starts the upload of the next one
	private void uploadNext() {
		int c = imageCount;
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getContext());
		}
		// A slot that already has a server image is skipped, while a slot without one starts a
		// single request and breaks, so only one upload runs at a time and onSuccess re-enters
		// here.
		for (; uploadIndex < c; ) {
			PhotoThumbnailView v = (PhotoThumbnailView) getChildAt(uploadIndex);
			if (v.getImageUrl() == null) {
				String file = v.getUri();
				// Progress text shows the one-based slot position and the total image count.
				loadingDialog.setLoadingText(String.format("正在上传%1$d/%2$d", uploadIndex + 1, imageCount));
				loadingDialog.show();
				RequestTask task = (RequestTask) ApiEndpoint.EMPLOYEE_GOODS_IMAGE_UPLOAD.uploadFile(getContext(), file, "icon.png",
						this);
				task.start(1);
				break;
			} else {
				loadingDialog.setLoadingText(String.format("正在上传%1$d/%2$d", uploadIndex + 1, imageCount));
				loadingDialog.show();
				uploadIndex ++;
			}
		}
		// Completion compares against imageCount, so the listener fires once every image has
		// been uploaded.
		if (uploadIndex >= c) {
			loadingDialog.dismiss();
			if (uploadListener != null) {
				uploadListener.refresh();
			}
		}
	}

	public final void startUpload() {
		uploadIndex = 0;
		uploadNext();
	}

	/**
	 * With maxCount 5, the fifth image fills the fifth child, and because getChildCount() is then
	 * 5, no add slot follows. A null Uri only tops up the add slot.
	 */
	public final void addImage(Uri image) {
		if (image != null) {
			imageCount ++;
			PhotoThumbnailView v = (PhotoThumbnailView) getChildAt(getChildCount() - 1);
			v.setUri(image);
			v.setOnClickListener(null);
		}
		if (getChildCount() < maxCount) {
			addItemView();
		}
	}

	public GoodsImage[] getGoodsImages() {
		GoodsImage[] images = new GoodsImage[imageCount];
		for (int i = 0; i < imageCount; i++) {
			PhotoThumbnailView v = (PhotoThumbnailView) getChildAt(i);
			images[i] = v.getImageUrl();
		}
		return images;
	}

	@Override
	public boolean onError(ApiEndpoint api, int errorCode, String errorMessage) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			View v = getChildAt(index);
			// Slots sit side by side; with measured width 100 and spacing 5, child 2 starts at
			// 210.
			int left = (v.getMeasuredWidth() + spacing) * index;
			int right = left + v.getMeasuredWidth();
			v.layout(left, spacing, right, b - t - spacing);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 520, maxCount 5, spacing 5 gives (520 - 20) / 5 = 100 per square slot,
		// and a row height of 110.
		int w = (width - spacing * (maxCount - 1)) / maxCount;
		int spec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			View v = getChildAt(index);
			v.measure(spec, spec);
		}
		int height = w + spacing * 2;
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onSuccess(ApiEndpoint api, Object object) {
		switch (api) {
			case EMPLOYEE_GOODS_IMAGE_UPLOAD: {
				ListModel<GoodsImage> imageListModel = (ListModel<GoodsImage>) object;
				// Only the first element of the returned list is kept, as the server image for the
				// slot at uploadIndex.
				GoodsImage image = imageListModel.getList()[0];
				PhotoThumbnailView v = (PhotoThumbnailView) getChildAt(uploadIndex);
				v.setImageUrl(image);
				uploadIndex ++;
				uploadNext();
				break;
			}
		}
		return false;
	}

	@Override
	public void removeView(View view) {
		super.removeView(view);
		// A full row has no add slot, so one is appended before the count drops.
		if (imageCount == maxCount) {
			addItemView();
		}
		imageCount--;
	}

	/**
	 * Changing the limit discards all slots and upload progress and restarts with one empty add
	 * slot; setting the same value keeps everything.
	 */
	public void setMaxCount(int o) {
		if (maxCount != o) {
			maxCount = o;
			uploadIndex = -1;
			imageCount = 0;
			removeAllViews();
			addItemView();
		}
	}

	public void setOnAddClickListener(View.OnClickListener o) {
		clickListener = o;
		// The listener also goes onto the current trailing child, which is the add slot unless the
		// row is full.
		getChildAt(getChildCount() - 1).setOnClickListener(o);
	}

	public void setOnUploadListener(ActionCallback o) {
		uploadListener = o;
	}
}
