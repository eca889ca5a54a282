/*
 * Builds the store home screen as an expandable menu in which each child carries a prebuilt Intent
 * that a tap launches. initViews adds two fixed groups: tools (scan, fast check, employee entry)
 * and management (goods, DM, coupons). Each onResume requests order counts. The first successful
 * reply appends two groups of order-status items, and later replies only rewrite the counts on the
 * cached items before the adapter is refreshed. The right title button opens fast order check with
 * verify type 2.
 */
package com.calnotor.staff.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.order.OrdersNumberInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.common.menu.MenuGroup;
import com.calnotor.staff.ui.common.menu.MenuItem3;
import com.calnotor.staff.ui.common.menu.MenuListView;
import com.calnotor.staff.ui.coupon.CouponsActivity;
import com.calnotor.staff.ui.order.FastCheckOrderActivity;
import com.calnotor.staff.ui.order.OtherOrdersActivity;
import com.calnotor.staff.ui.order.PendingOrdersActivity;
import com.calnotor.staff.ui.userhome.EmployeeCenterActivity;
import com.calnotor.staff.ui.zxing.CaptureActivity;

import java.util.HashMap;

/**
 * @ClassName: StoreActivity
 * @Description: 门店首页
 */
public class StoreActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener, ResultCallback {

	// 分组列表
	private MenuGroupAdapter menuAdapter;
	// 订单数量
	private OrdersNumberInfo ordersNumberInfo;

	/**
	 * Order-status items are kept in fields so that later count replies can update their sub
	 * values in place instead of building new groups; all seven stay null until the first
	 * successful ORDERS_NUMBER reply.
	 */
	private MenuItem3 readyGoodsItem;
	private MenuItem3 readySendGoodsItem;
	private MenuItem3 hasSendGoodsItem;
	private MenuItem3 readyGetGoodsItem;
	private MenuItem3 hasFinishedItem;
	private MenuItem3 readyPayItem;
	private MenuItem3 cancelOrdersItem;

	/**
	 * Builds only the two fixed groups; the order groups need counts from the server, so they are
	 * added later in onSuccess, after these two.
	 */
	@Override
	protected final void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_center);
		MenuListView menuListView = (MenuListView) findViewById(R.id.menuext);
		menuAdapter = new MenuGroupAdapter(this);
		menuListView.setAdapter(menuAdapter);

		MenuGroup menuGroup;
		MenuGroup menuGroup2;
		MenuItem3 menuItem;

		// 第1组菜单
		menuListView.setOnChildClickListener(this);
		menuGroup = new MenuGroup();
		menuGroup.title = getResources().getString(R.string.tools);
		menuItem = new MenuItem3();
		menuItem.title = getResources().getString(R.string.mine_info_scan_text);
		menuItem.iconResId = R.drawable.scan_icon;
		// 扫描二维码
		Intent intent = new Intent(StoreActivity.this, CaptureActivity.class);
		// The scanner is told which screen opened it through the "type" extra set to
		// "StoreActivity".
		Bundle bundle = new Bundle();
		bundle.putString("type", "StoreActivity");
		intent.putExtras(bundle);
		menuItem.userData = intent;
		menuGroup.addItem(menuItem);

		// 快速核单
		menuItem = new MenuItem3();
		menuItem.title = getResources().getString(R.string.search_coupon);
		menuItem.iconResId = R.drawable.fast_enter_icon;
		// Verify type 1 here; onRightClick opens the same screen with type 2.
		menuItem.userData = createFastCheckIntent(1);
		menuGroup.addItem(menuItem);

		// 员工入口
		menuItem = new MenuItem3();
		menuItem.title = getResources().getString(R.string.mystore_setting);
		menuItem.iconResId = R.drawable.ic_mystore_setting;
		menuItem.userData = new Intent(StoreActivity.this, EmployeeCenterActivity.class);
		menuGroup.addItem(menuItem);

		menuAdapter.addGroup(menuGroup);

		// 第2组菜单
		menuGroup2 = new MenuGroup();
		// 商品管理
		menuItem = new MenuItem3();
		menuItem.title = getResources().getString(R.string.my_goods);
		menuItem.iconResId = R.drawable.ic_mystore_goods;
		intent = new Intent(StoreActivity.this, GoodsListActivity.class);
		// GoodsListActivity is also opened by the brand list with flag "brand"; here flag
		// "myGoods" is passed with no name or id.
		intent.putExtra("flag", "myGoods");
		menuItem.userData = intent;
		menuGroup2.addItem(menuItem);

		// DM管理
		menuItem = new MenuItem3();
		menuItem.title = getResources().getString(R.string.my_dm);
		menuItem.iconResId = R.drawable.ic_mystore_action;
		menuItem.userData = new Intent(StoreActivity.this, DMActivity.class);
		menuGroup2.addItem(menuItem);

		// 优惠券管理
		menuItem = new MenuItem3();
		menuItem.title = getResources().getString(R.string.my_coupons);
		menuItem.iconResId = R.drawable.ic_mystore_coupon;
		menuItem.userData = new Intent(StoreActivity.this, CouponsActivity.class);
		menuGroup2.addItem(menuItem);

		menuAdapter.addGroup(menuGroup2);

		setTitle(R.string.tab_store);

	}

	/**
	 * Looks up the tapped child in the adapter and launches the Intent stored in its userData;
	 * returning true marks the click as handled.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// 获取传递的intent,并启动打开
		MenuItem3 menuItem3 = menuAdapter.getChildItem(groupPosition, childPosition);
		// The cast relies on every item added in this class having an Intent as its userData.
		startActivity((Intent) menuItem3.getUserData());
		return true;
	}

	@Override
	protected void onResume() {
		// Counts are requested on every resume, so coming back from an order screen refreshes
		// them; the request uses an empty parameter map and passes this activity twice, since it
		// is both the Activity and the ResultCallback.
		super.onResume();
		HashMap<String, String> params = new HashMap<>();
		// 获取订单数量
		ApiEndpoint.ORDERS_NUMBER.createRequest(params, this, this).start(1);
	}

	/**
	 * 创建快速核单Intent
	 */
	private Intent createFastCheckIntent(int verifyType) {
		Intent intent = new Intent(StoreActivity.this, FastCheckOrderActivity.class);
		intent.putExtra("verify_type", verifyType);
		return intent;
	}

	/** 右侧按钮打开快速核单 */
	@Override
	protected final void onRightClick(View v) {
		super.onRightClick(v);
		startActivity(createFastCheckIntent(2));
	}

	/**
	 * Only ORDERS_NUMBER replies are acted on, and a null result is ignored, leaving the menu as
	 * it was; every path returns false.
	 */
	@Override
	public boolean onSuccess(ApiEndpoint api, Object result) {
		if (result != null) {
			switch (api) {
			case ORDERS_NUMBER:// 获取各订单数量
				ordersNumberInfo = (OrdersNumberInfo) result;
				// 右侧按钮显示图标
				setRightText("");
				rightImage.setImageResource(R.drawable.home_search_nml);
				// readyGetGoodsItem serves as the marker for whether the order groups exist: all
				// seven items are created together in this branch, so a non-null value means the
				// else branch can update each of them.
				if (readyGetGoodsItem == null) {
					MenuGroup menuGroup3 = new MenuGroup();
					menuGroup3.title = getResources().getString(R.string.wait_deal_orders);

					// 备货中
					readyGoodsItem = new MenuItem3();
					readyGoodsItem.title = getResources().getString(R.string.ready_stocking);
					readyGoodsItem.setSub(ordersNumberInfo.getReady_goods());
					readyGoodsItem.iconResId = R.drawable.ic_order_nopickup;
					Intent intent = new Intent(StoreActivity.this,
							PendingOrdersActivity.class);
					// Flags 1 to 4 go to PendingOrdersActivity and flags 5 to 7 go to
					// OtherOrdersActivity; each intent also carries the same title string that its
					// menu item shows.
					intent.putExtra("flag", 1);
					intent.putExtra("title",
							getResources().getString(R.string.ready_stocking));
					readyGoodsItem.userData = intent;
					menuGroup3.addItem(readyGoodsItem);

					// 待发货
					readySendGoodsItem = new MenuItem3();
					readySendGoodsItem.title = getResources().getString(R.string.ready_send_goods);
					readySendGoodsItem.setSub(ordersNumberInfo
							.getReady_send_goods());
					readySendGoodsItem.iconResId = R.drawable.ic_order_nodelivery;
					intent = new Intent(StoreActivity.this,
							PendingOrdersActivity.class);
					intent.putExtra("flag", 2);
					intent.putExtra("title", getResources().getString(
							R.string.ready_send_goods));
					readySendGoodsItem.userData = intent;
					menuGroup3.addItem(readySendGoodsItem);

					// 已发货
					hasSendGoodsItem = new MenuItem3();
					hasSendGoodsItem.title = getResources().getString(R.string.has_send_goods);
					hasSendGoodsItem.setSub(ordersNumberInfo
							.getHas_send_goods());
					hasSendGoodsItem.iconResId = R.drawable.ic_order_delivery;
					intent = new Intent(StoreActivity.this,
							PendingOrdersActivity.class);
					intent.putExtra("flag", 3);
					intent.putExtra("title", getResources().getString(
							R.string.has_send_goods));
					hasSendGoodsItem.userData = intent;
					menuGroup3.addItem(hasSendGoodsItem);

					// 待收货
					readyGetGoodsItem = new MenuItem3();
					readyGetGoodsItem.title = getResources().getString(R.string.ready_take_yourself_goods);
					readyGetGoodsItem.setSub(ordersNumberInfo
							.getReady_get_goods());
					readyGetGoodsItem.iconResId = R.drawable.ic_order_pickup;
					intent = new Intent(StoreActivity.this,
							PendingOrdersActivity.class);
					intent.putExtra("flag", 4);
					intent.putExtra("title", getResources().getString(
							R.string.ready_take_yourself_goods));
					readyGetGoodsItem.userData = intent;
					menuGroup3.addItem(readyGetGoodsItem);

					// This group is appended after the two built in initViews. It is added only
					// once per activity instance, because later replies take the else branch.
					menuAdapter.addGroup(menuGroup3);

					MenuGroup menuGroup4 = new MenuGroup();
					// 其他
					menuGroup4.title = getResources().getString(R.string.other_orders);

					// 已完成
					hasFinishedItem = new MenuItem3();
					hasFinishedItem.title = getResources().getString(R.string.has_finished);
					hasFinishedItem.iconResId = R.drawable.ic_order_finish;
					hasFinishedItem.setSub(ordersNumberInfo.getHas_finished());
					intent = new Intent(StoreActivity.this,
							OtherOrdersActivity.class);
					intent.putExtra("flag", 5);
					intent.putExtra("title",
							getResources().getString(R.string.has_finished));
					hasFinishedItem.userData = intent;
					menuGroup4.addItem(hasFinishedItem);

					// 待付款
					readyPayItem = new MenuItem3();
					readyPayItem.title = getResources().getString(R.string.wait_payment);
					readyPayItem.setSub(ordersNumberInfo.getReady_pay());
					readyPayItem.iconResId = R.drawable.ic_order_nopay;
					intent = new Intent(StoreActivity.this,
							OtherOrdersActivity.class);
					intent.putExtra("flag", 6);
					intent.putExtra("title",
							getResources().getString(R.string.wait_payment));
					readyPayItem.userData = intent;
					menuGroup4.addItem(readyPayItem);

					// 已取消
					cancelOrdersItem = new MenuItem3();
					cancelOrdersItem.title = getResources().getString(R.string.has_cancel);
					cancelOrdersItem.setSub(ordersNumberInfo.getHas_cancel());
					cancelOrdersItem.iconResId = R.drawable.ic_order_cancle;
					intent = new Intent(StoreActivity.this,
							OtherOrdersActivity.class);
					intent.putExtra("flag", 7);
					intent.putExtra("title",
							getResources().getString(R.string.has_cancel));
					cancelOrdersItem.userData = intent;
					menuGroup4.addItem(cancelOrdersItem);

					menuAdapter.addGroup(menuGroup4);

				} else {
					// Later replies only overwrite the sub values; the titles, icons and intents
					// built on the first reply are kept.
					readyGoodsItem
							.setSub(ordersNumberInfo.getReady_goods());
					readySendGoodsItem.setSub(ordersNumberInfo
							.getReady_send_goods());
					hasSendGoodsItem.setSub(ordersNumberInfo
							.getHas_send_goods());
					readyGetGoodsItem.setSub(ordersNumberInfo
							.getReady_get_goods());
					hasFinishedItem.setSub(ordersNumberInfo.getHas_finished());
					readyPayItem.setSub(ordersNumberInfo.getReady_pay());
					cancelOrdersItem.setSub(ordersNumberInfo.getHas_cancel());
				}

				// 更新
				menuAdapter.notifyDataSetChanged();
				break;
			}
		}
		return false;
	}

	@Override
	public boolean onError(ApiEndpoint api, int errorType, String message) {

		// Returns true only for error type 0 and false for every other type. Nothing in the UI
		// changes on error, so the menu keeps its last counts, or has no order groups if no reply
		// has succeeded yet.
		if (errorType == 0) {
			return true;
		}
		return false;
	}

}
