package com.calnotor.staff.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calnotor.staff.ui.coupon.CouponActivity;
import com.calnotor.staff.ui.order.OrderDetailActivity;
import com.calnotor.staff.im.activity.PictureScanActivity;

/**
 * 页面跳转：打开各个页面，带上目标页面读取的参数
 */
public final class Navigator {

	private Navigator() {
	}

	/** 优惠券核验：coupon_info */
	public static void openCouponCheck(Activity activity, Bundle data) {
		open(activity, CouponActivity.class, data);
	}

	/** 订单核验：order_no */
	public static void openOrderCheck(Activity activity, Bundle data) {
		open(activity, OrderDetailActivity.class, data);
	}

	/** 订单详情：order_id */
	public static void gotoOrderDetailActivity(Activity activity, Bundle data) {
		open(activity, OrderDetailActivity.class, data);
	}

	private static void open(Activity activity, Class<?> target, Bundle data) {
		Intent intent = new Intent(activity, target);
		intent.putExtras(data);
		activity.startActivity(intent);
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
