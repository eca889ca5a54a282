/*
 * List adapter for store orders shown without self-pickup, built from OrderInfo arrays given to
 * addOrders. getView binds each row through a NoPickupOrderHolder. The shipping status sets the
 * receive button's state, and the delivery code sets which sections are visible. Each header gets
 * an ExpandToggleListener and each button a BackupOrderClickListener. After a successful receipt,
 * BackupOrderCallback updates the order, calls the hosting activity's refresh and redraws the
 * list, so the activity given to the constructor must implement RefreshListener.
 */
package com.calnotor.staff.ui.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.order.OrderGoods;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 无自提 订单列表
 */
public final class NoPickupOrdersAdapter extends BaseAdapter {

	/**
	 * Created in the constructor and only appended to or cleared afterwards; row positions index
	 * straight into it.
	 */
	private List<OrderInfo> orders = null;

	// 门店收货
	String shippingStatus = "";

	/**
	 * Used to inflate rows and format strings, and read by BackupOrderClickListener as the request
	 * context.
	 */
	Context context;

	private Activity activity;

	// 刷新接口
	RefreshListener refreshListener;

	private String logTag = "OrderNoPickupListAdapter";

	public NoPickupOrdersAdapter(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		// The cast throws ClassCastException if the activity does not implement RefreshListener,
		// so only such activities can host this adapter.
		this.refreshListener = (RefreshListener) activity;
		orders = new ArrayList<OrderInfo>();
		orders.clear();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside 0..getCount()-1. BackupOrderCallback
	 * looks its order up by the position saved at click time, so the list must not be reordered or
	 * reloaded while a receipt request is pending.
	 */
	public OrderInfo getOrder(int position) {
		return orders != null ? orders.get(position) : null;
	}

	public void clear() {
		if (orders != null) {
			orders.clear();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * A null array is ignored, and null elements are added as they are. Unlike clear, this does
	 * not call notifyDataSetChanged, so callers must do that for new rows to appear.
	 */
	public void addOrders(OrderInfo[] orderInfoArray) {
		if (null == orderInfoArray) {
			return;
		}
		for (OrderInfo orderInfo : orderInfoArray) {
			orders.add(orderInfo);
		}
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return getOrder(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is just the position, so ids change when the list is cleared and refilled.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		NoPickupOrderHolder holder = null;

		// All child views are looked up only for a newly inflated row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fragment_nopickuplist_item, null);
			holder = new NoPickupOrderHolder(this);

			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.detailLayout);
			holder.orderNoText = (TextView) convertView.findViewById(R.id.orderNoText);
			holder.expandIcon = (ImageView) convertView.findViewById(R.id.expandIcon);
			holder.payStatusText = (TextView) convertView.findViewById(R.id.payStatusText);
			holder.totalAmountText = (TextView) convertView.findViewById(R.id.totalAmountText);
			holder.actionButton = (Button) convertView.findViewById(R.id.receiveButton);
			holder.pickupTimeText = (TextView) convertView.findViewById(R.id.pickupTimeText);
			holder.usernameText = (TextView) convertView.findViewById(R.id.usernameText);
			holder.mobileText = (TextView) convertView.findViewById(R.id.mobileText);
			holder.goodsContainer = (LinearLayout) convertView.findViewById(R.id.goodsContainer);
			holder.remarkText = (TextView) convertView.findViewById(R.id.remarkText);
			holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.headerLayout);
			holder.actionStatusText = (TextView) convertView.findViewById(R.id.actionStatusText);
			holder.deliveryStatusText = (TextView) convertView.findViewById(R.id.deliveryStatusText);
			holder.payTypeText = (TextView) convertView.findViewById(R.id.payTypeText);
			holder.receiveDateText = (TextView) convertView.findViewById(R.id.receiveDateText);
			holder.addressText = (TextView) convertView.findViewById(R.id.addressText);
			holder.deliveryInfoLayout = (LinearLayout) convertView.findViewById(R.id.deliveryInfoLayout);
			holder.shippingInfoLayout = (LinearLayout) convertView.findViewById(R.id.shippingInfoLayout);
			holder.shippingAmountText = (TextView) convertView.findViewById(R.id.shippingAmountText);

			convertView.setTag(holder);
		} else {
			holder = (NoPickupOrderHolder) convertView.getTag();
		}

		final OrderInfo currentOrder = this.orders.get(index);
		// A fresh toggle listener is attached on each bind; it only touches this holder's views.
		holder.headerLayout.setOnClickListener(new ExpandToggleListener(this, holder));

		// For a null order, the row is returned without binding, so it shows the empty layout or
		// whatever a recycled view last displayed. The adapter-wide shippingStatus is overwritten
		// on every bind, so after drawing it holds the last bound row's value.
		if (null != currentOrder) {

			// 门店收货状态
			shippingStatus = currentOrder.getShipping_status();

			// 设置备注
			holder.remarkText.setText(context.getString(R.string.label_remark, currentOrder.getRemark()));

			// 收货按钮
			if ("0".equals(shippingStatus)) {
				// Only status "0" enables the button; any other value, including null or "", draws
				// it as received and disabled.
				holder.actionButton.setText(R.string.label_receive);
				holder.actionButton.setEnabled(true);
				holder.actionButton.setTextColor(Color.WHITE);
				holder.actionStatusText.setText(R.string.label_has_pickup);
				holder.actionButton.setBackgroundResource(R.drawable.sl_button_active);
			} else {
				holder.actionButton.setText(R.string.label_received);
				holder.actionButton.setEnabled(false);
				holder.actionButton.setTextColor(Color.BLACK);
				holder.actionButton.setBackgroundResource(R.drawable.sl_button_normal);
				holder.actionStatusText.setText(R.string.label_received);
			}

			// 配送信息
			if ("200".equals(currentOrder.getDelivery_code())) {
				// Delivery code "200" shows only the pickup time and hides the delivery, shipping
				// and fee views. Codes other than "200" and "201" change no visibility, so a
				// recycled row keeps the previous row's sections.
				holder.deliveryStatusText.setText(R.string.delivery_nopickup);
				holder.deliveryInfoLayout.setVisibility(View.GONE);
				holder.shippingInfoLayout.setVisibility(View.GONE);
				holder.pickupTimeText.setVisibility(View.VISIBLE);
				holder.shippingAmountText.setVisibility(View.GONE);

			} else if ("201".equals(currentOrder.getDelivery_code())) {
				// Code "201" shows the delivery, shipping and fee views and hides the pickup time.
				holder.deliveryStatusText.setText(R.string.delivery_backup);
				holder.pickupTimeText.setVisibility(View.GONE);
				holder.deliveryInfoLayout.setVisibility(View.VISIBLE);
				holder.shippingInfoLayout.setVisibility(View.VISIBLE);
				holder.shippingAmountText.setVisibility(View.VISIBLE);
				// 运费金额
				if (!TextUtils.isEmpty(currentOrder.getShipping_amount()) && Double.parseDouble(currentOrder.getShipping_amount()) > 0) {
					// The fee is shown only when it parses above zero. For example, "12.5" is
					// formatted into shippingAmount, while "0" or an empty value shows
					// has_shippingcharges. A non-numeric value makes parseDouble throw
					// NumberFormatException.
					holder.shippingAmountText.setText(context.getString(R.string.shippingAmount, currentOrder.getShipping_amount()));
				} else {
					holder.shippingAmountText.setText(R.string.has_shippingcharges);
				}
				// 送货时间
				if ("1".equals(currentOrder.getUser_receive_date())) {
					// Value "1", and any unrecognised value including null, fall back to
					// receive_date_all; "2" and "3" pick the weekend and workday resources.
					holder.receiveDateText.setText(R.string.receive_date_all);
				} else if ("2".equals(currentOrder.getUser_receive_date())) {
					holder.receiveDateText.setText(R.string.receive_date_weekend);
				} else if ("3".equals(currentOrder.getUser_receive_date())) {
					holder.receiveDateText.setText(R.string.receive_date_workday);
				} else {
					holder.receiveDateText.setText(R.string.receive_date_all);
				}
				// 地址
				holder.addressText.setText(currentOrder.getAddress());
			}

			// 支付类型
			holder.payTypeText.setText(DisplayUtil.getPayTypeName(currentOrder.getPay_code()));

			// 操作按钮
			holder.actionButton.setOnClickListener(new BackupOrderClickListener(this, currentOrder, index));

			// 支付状态显示
			String paystatus = "";
			// Null or empty pay status leaves the text blank. Otherwise the trimmed value "100"
			// shows label_has_paid, and anything else shows label_not_pay, so " 100 " counts as
			// paid.
			if (!TextUtils.isEmpty(currentOrder.getPay_status())) {
				if ("100".equals(currentOrder.getPay_status().trim())) {
					paystatus = context.getString(R.string.label_has_paid);
				} else {
					paystatus = context.getString(R.string.label_not_pay);
				}
			}

			// Set even when blank, which clears text left over from a recycled row.
			holder.payStatusText.setText(paystatus);
			holder.totalAmountText.setText(context.getString(R.string.order_amount, currentOrder.getTotal_amount()));

			// 订单号
			holder.orderNoText.setText(context.getString(R.string.order_id, currentOrder.getOrder_list_no()));
			// 自提时间
			holder.pickupTimeText.setText(context.getString(R.string.pickup_time, currentOrder.getBuPickupTime()));
			// 用户名
			holder.usernameText.setText(context.getString(R.string.username, currentOrder.getUsername()));
			// 手机号
			holder.mobileText.setText(context.getString(R.string.mobile, currentOrder.getMobile()));

			// A recycled row still holds the previous order's goods views, so without this goods
			// from several orders would pile up.
			holder.goodsContainer.removeAllViews();
			// getGoods() must not return null, or the loop throws NullPointerException; null
			// entries inside the list are skipped.
			for (OrderGoods goods : currentOrder.getGoods()) {
				if (null == goods) {
					continue;
				}

				// Goods rows are inflated fresh on every bind and are never recycled.
				LinearLayout goodsLayout = (LinearLayout) View.inflate(context, R.layout.fragment_nopickuplist_goods_item, null);

				TextView nameText = (TextView) goodsLayout.findViewById(R.id.goodsNameText);
				TextView codeText = (TextView) goodsLayout.findViewById(R.id.codeText);
				TextView attrText = (TextView) goodsLayout.findViewById(R.id.attrText);
				TextView qtyText = (TextView) goodsLayout.findViewById(R.id.qtyText);
				TextView hideText = (TextView) goodsLayout.findViewById(R.id.promotionText);
				// 属性
				attrText.setText(context.getString(R.string.label_goods_attr, goods.getAttr()));
				// 活动
				hideText.setText(context.getString(R.string.hideText, goods.getPromotion()));
				// 名称
				nameText.setText(context.getString(R.string.name, goods.getBu_goods_name()));
				// 条形码
				codeText.setText(context.getString(R.string.code, goods.getBu_goods_code()));
				// 数量
				qtyText.setText(context.getString(R.string.qty, goods.getGoods_num()));
				holder.goodsContainer.addView(goodsLayout);
			}
			return convertView;

		}

		return convertView;

	}
}
