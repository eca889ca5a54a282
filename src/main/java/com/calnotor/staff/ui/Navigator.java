package com.calnotor.staff.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calnotor.staff.im.activity.ChatActivity;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.model.store.Goods;
import com.calnotor.staff.ui.coupon.CouponActivity;
import com.calnotor.staff.ui.friends.SearchOrScanResultActivity;
import com.calnotor.staff.ui.order.OrderDetailActivity;
import com.calnotor.staff.ui.store.GoodsInfoActivity;
import com.calnotor.staff.im.activity.PictureScanActivity;
import com.calnotor.staff.ui.userhome.MedalActivity;
import com.calnotor.staff.ui.userhome.StaffHomeActivity;
import com.calnotor.staff.ui.userhome.UserCenterActivity;
import com.calnotor.staff.util.IntentExtras;

import java.util.ArrayList;

/**
 * 页面跳转：打开各个页面，带上目标页面读取的参数
 */
public final class Navigator {

	private Navigator() {
	}

	/** 优惠券核验：coupon_info */
	public static void openCouponCheck(Context context, Bundle data) {
		open(context, CouponActivity.class, data);
	}

	/** 订单详情：order_id 或 order_no */
	public static void gotoOrderDetailActivity(Context context, Bundle data) {
		open(context, OrderDetailActivity.class, data);
	}

	/** 搜索结果：key */
	public static void openSearchResult(Context context, Bundle data) {
		open(context, SearchOrScanResultActivity.class, data);
	}

	/** 个人资料：顾客看 UserCenterActivity，店员看 StaffHomeActivity（user_id, is_friend） */
	public static void openFriend(Context context, Friend friend) {
		Bundle data = new Bundle();
		data.putString("user_id", friend.getUser_id());
		data.putBoolean("is_friend", friend.getIs_friend() == 1);
		open(context, "employee".equals(friend.getType()) ? StaffHomeActivity.class : UserCenterActivity.class, data);
	}

	/** 勋章页：user_type, user_id, can_back */
	public static void openUserCenter(Context context, Bundle data) {
		open(context, MedalActivity.class, data);
	}

	/** 聊天：nick_name, image_id, user_id, type, is_friend，可带要发送的商品或 DM */
	public static void openChat(Context context, Bundle data) {
		open(context, ChatActivity.class, data);
	}

	/** 好友列表点开：进入聊天 */
	public static void openDetail(Context context, Bundle data) {
		open(context, ChatActivity.class, data);
	}

	/** 选好友后进入聊天，发送带来的商品或 DM */
	public static void open(Context context, Bundle data) {
		open(context, ChatActivity.class, data);
	}

	/** 商品详情：只有这一件商品 */
	public static void openGoods(Context context, Goods goods) {
		ArrayList<Goods> goodsList = new ArrayList<Goods>();
		goodsList.add(goods);
		Bundle data = new Bundle();
		IntentExtras.putParams(data, goodsList);
		Intent intent = new Intent(context, GoodsInfoActivity.class);
		intent.putExtras(data);
		IntentExtras.putPosition(intent, 0);
		context.startActivity(intent);
	}

	private static void open(Context context, Class<?> target, Bundle data) {
		Intent intent = new Intent(context, target);
		intent.putExtras(data);
		context.startActivity(intent);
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
