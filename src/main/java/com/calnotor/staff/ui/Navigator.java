package com.calnotor.staff.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calnotor.staff.im.activity.PictureScanActivity;

/**
 * 页面跳转：打开各个页面，带上目标页面读取的参数
 */
public final class Navigator {

	private Navigator() {
	}

	/**
	 * 查看大图：extras 里带 imageUrl、data；showTitle 为 false 时全屏，点图片关闭
	 */
	public static void openPicturePreview(Activity activity, Bundle extras, boolean showTitle) {
		Intent intent = new Intent(activity, PictureScanActivity.class);
		intent.putExtras(extras);
		intent.putExtra("param_bundle", showTitle);
		activity.startActivity(intent);
	}

}
