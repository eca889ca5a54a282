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

	private MenuItem3 readyGoodsItem;
	private MenuItem3 readySendGoodsItem;
	private MenuItem3 hasSendGoodsItem;
	private MenuItem3 readyGetGoodsItem;
	private MenuItem3 hasFinishedItem;
	private MenuItem3 readyPayItem;
	private MenuItem3 cancelOrdersItem;

	@Override
	protected final void initViews(Bundle savedInstanceState) {
		setContentView(2130903056);
		MenuListView menuListView = (MenuListView) findViewById(R.id.menuext);
		menuAdapter = new MenuGroupAdapter(this);
		menuListView.setAdapter(menuAdapter);

		MenuGroup menuGroup;
		MenuGroup menuGroup2;
		MenuItem3 menuItem;

		// 第1组菜单
		menuListView.setOnChildClickListener(this);
		menuGroup = new MenuGroup();
		menuGroup.title = getResources().getString(2131165354);
		menuItem = new MenuItem3();
		menuItem.title = getResources().getString(2131165366);
		menuItem.iconResId = 2130837804;
		// 扫描二维码
		Intent intent = new Intent(StoreActivity.this, CaptureActivity.class);
		Bundle bundle = new Bundle();
		// The "type" extra tells CaptureActivity it was opened from this screen.
		bundle.putString("type", "StoreActivity");
		intent.putExtras(bundle);
		menuItem.userData = intent;
		menuGroup.addItem(menuItem);

		// 快速核单
		menuItem = new MenuItem3();
		menuItem.title = getResources().getString(2131165355);
		menuItem.iconResId = 2130837620;
		// The menu entry opens fast check with verify type 1; the right button uses type 2.
		menuItem.userData = createFastCheckIntent(1);
		menuGroup.addItem(menuItem);

		// 员工入口
		menuItem = new MenuItem3();
		menuItem.title = getResources().getString(2131165356);
		menuItem.iconResId = 2130837691;
		menuItem.userData = new Intent(StoreActivity.this, EmployeeCenterActivity.class);
		menuGroup.addItem(menuItem);

		menuAdapter.addGroup(menuGroup);

		// 第2组菜单
		menuGroup2 = new MenuGroup();
		// 商品管理
		menuItem = new MenuItem3();
		menuItem.title = getResources().getString(2131165359);
		menuItem.iconResId = 2130837689;
		intent = new Intent(StoreActivity.this, GoodsListActivity.class);
		// The "myGoods" flag makes GoodsListActivity list the store's own goods;
		// BrandItemClickListener uses "brand".
		intent.putExtra("flag", "myGoods");
		menuItem.userData = intent;
		menuGroup2.addItem(menuItem);

		// DM管理
		menuItem = new MenuItem3();
		menuItem.title = getResources().getString(2131165360);
		menuItem.iconResId = 2130837684;
		menuItem.userData = new Intent(StoreActivity.this, DMActivity.class);
		menuGroup2.addItem(menuItem);

		// 优惠券管理
		menuItem = new MenuItem3();
		menuItem.title = getResources().getString(2131165361);
		menuItem.iconResId = 2130837688;
		menuItem.userData = new Intent(StoreActivity.this, CouponsActivity.class);
		menuGroup2.addItem(menuItem);

		menuAdapter.addGroup(menuGroup2);

		setTitle(2131165349);

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// 获取传递的intent,并启动打开
		MenuItem3 menuItem3 = menuAdapter.getChildItem(groupPosition, childPosition);
		// Every item added in initViews and onSuccess sets userData to an Intent, so this cast
		// relies on each new item doing the same.
		startActivity((Intent) menuItem3.getUserData());
		return true;
	}

	@Override
	protected void onResume() {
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

	@Override
	public boolean onSuccess(ApiEndpoint api, Object result) {
		// A null result leaves the menu and the right button unchanged, and the order groups are
		// not created yet.
		if (result != null) {
			switch (api) {
			case ORDERS_NUMBER:// 获取各订单数量
				ordersNumberInfo = (OrdersNumberInfo) result;
				// 右侧按钮显示图标
				setRightText("");
				rightImage.setImageResource(2130837648);
				// The order groups are built only on the first successful count response;
				// readyGetGoodsItem is used as the marker because it is assigned late in the
				// build. Later responses from onResume only refresh the counts, so the groups are
				// never added twice.
				if (readyGetGoodsItem == null) {
					MenuGroup menuGroup3 = new MenuGroup();
					menuGroup3.title = getResources().getString(2131165357);

					// 备货中
					readyGoodsItem = new MenuItem3();
					readyGoodsItem.title = getResources().getString(2131165397);
					readyGoodsItem.setSub(ordersNumberInfo.getReady_goods());
					readyGoodsItem.iconResId = 2130837698;
					Intent intent = new Intent(StoreActivity.this,
							PendingOrdersActivity.class);
					// Flags 1 to 4 select the list in PendingOrdersActivity; flags 5 to 7 go to
					// OtherOrdersActivity. The title extra repeats the item title.
					intent.putExtra("flag", 1);
					intent.putExtra("title",
							getResources().getString(2131165397));
					readyGoodsItem.userData = intent;
					menuGroup3.addItem(readyGoodsItem);

					// 待发货
					readySendGoodsItem = new MenuItem3();
					readySendGoodsItem.title = getResources().getString(2131165404);
					readySendGoodsItem.setSub(ordersNumberInfo
							.getReady_send_goods());
					readySendGoodsItem.iconResId = 2130837696;
					intent = new Intent(StoreActivity.this,
							PendingOrdersActivity.class);
					intent.putExtra("flag", 2);
					intent.putExtra("title", getResources().getString(
							2131165404));
					readySendGoodsItem.userData = intent;
					menuGroup3.addItem(readySendGoodsItem);

					// 已发货
					hasSendGoodsItem = new MenuItem3();
					hasSendGoodsItem.title = getResources().getString(2131165403);
					hasSendGoodsItem.setSub(ordersNumberInfo
							.getHas_send_goods());
					hasSendGoodsItem.iconResId = 2130837694;
					intent = new Intent(StoreActivity.this,
							PendingOrdersActivity.class);
					intent.putExtra("flag", 3);
					intent.putExtra("title", getResources().getString(
							2131165403));
					hasSendGoodsItem.userData = intent;
					menuGroup3.addItem(hasSendGoodsItem);

					// 待收货
					readyGetGoodsItem = new MenuItem3();
					readyGetGoodsItem.title = getResources().getString(2131165405);
					readyGetGoodsItem.setSub(ordersNumberInfo
							.getReady_get_goods());
					readyGetGoodsItem.iconResId = 2130837699;
					intent = new Intent(StoreActivity.this,
							PendingOrdersActivity.class);
					intent.putExtra("flag", 4);
					intent.putExtra("title", getResources().getString(
							2131165405));
					readyGetGoodsItem.userData = intent;
					menuGroup3.addItem(readyGetGoodsItem);

					menuAdapter.addGroup(menuGroup3);

					MenuGroup menuGroup4 = new MenuGroup();
					// 其他
					menuGroup4.title = getResources().getString(2131165358);

					// 已完成
					hasFinishedItem = new MenuItem3();
					hasFinishedItem.title = getResources().getString(2131165406);
					hasFinishedItem.iconResId = 2130837695;
					hasFinishedItem.setSub(ordersNumberInfo.getHas_finished());
					intent = new Intent(StoreActivity.this,
							OtherOrdersActivity.class);
					intent.putExtra("flag", 5);
					intent.putExtra("title",
							getResources().getString(2131165406));
					hasFinishedItem.userData = intent;
					menuGroup4.addItem(hasFinishedItem);

					// 待付款
					readyPayItem = new MenuItem3();
					readyPayItem.title = getResources().getString(2131165407);
					readyPayItem.setSub(ordersNumberInfo.getReady_pay());
					readyPayItem.iconResId = 2130837697;
					intent = new Intent(StoreActivity.this,
							OtherOrdersActivity.class);
					intent.putExtra("flag", 6);
					intent.putExtra("title",
							getResources().getString(2131165407));
					readyPayItem.userData = intent;
					menuGroup4.addItem(readyPayItem);

					// 已取消
					cancelOrdersItem = new MenuItem3();
					cancelOrdersItem.title = getResources().getString(2131165408);
					cancelOrdersItem.setSub(ordersNumberInfo.getHas_cancel());
					cancelOrdersItem.iconResId = 2130837693;
					intent = new Intent(StoreActivity.this,
							OtherOrdersActivity.class);
					intent.putExtra("flag", 7);
					intent.putExtra("title",
							getResources().getString(2131165408));
					cancelOrdersItem.userData = intent;
					menuGroup4.addItem(cancelOrdersItem);

					menuAdapter.addGroup(menuGroup4);

				} else {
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
		// Returns false in every case, including a null result.
		return false;
	}

	@Override
	public boolean onError(ApiEndpoint api, int errorType, String message) {

		// Returns true only for error type 0; any other type returns false.
		if (errorType == 0) {
			return true;
		}
		return false;
	}

}
