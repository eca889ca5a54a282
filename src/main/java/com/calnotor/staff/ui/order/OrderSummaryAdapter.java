/*
 * Read-only list adapter for orders on the other tabs. Each row shows the order number, name and
 * mobile, pickup code and a discount badge, and the action button is always hidden. Orders come in
 * through addOrders, which also redraws the list, and are read back by position through getOrder.
 */
package com.calnotor.staff.ui.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表适配器
 */
public final class OrderSummaryAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Must be non-null, because getView calls equals on it for every row.
	 */
	@SuppressWarnings("unused")
	private String status;

	private List<OrderInfo> orders = null;

	public OrderSummaryAdapter(Context context, String status) {
		this.context = context;
		this.status = status;
		orders = new ArrayList<OrderInfo>();
	}

	public OrderInfo getOrder(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list.
		return orders == null ? null : orders.get(position);
	}

	public void clear() {
		if (orders != null) {
			orders.clear();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * A null list is ignored. Other elements are appended after the existing ones, so call clear
	 * first to replace the contents.
	 */
	public void addOrders(List<OrderInfo> orderInfoList) {
		if (null == orderInfoList) {
			return;
		}

		orders.addAll(orderInfoList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int index) {
		return getOrder(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		OrderSummaryHolder holder = null;

		// The field names do not match the layout ids: orderNoText reads nameText, pickupCodeText
		// reads priceText, nameMobileText reads statusText and discountIcon reads expandIcon.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fragment_otherorders_item, null);

			holder = new OrderSummaryHolder(this);
			holder.orderNoText = (TextView) convertView.findViewById(R.id.nameText);
			holder.actionButton = (Button) convertView.findViewById(R.id.actionButton);
			holder.pickupCodeText = (TextView) convertView.findViewById(R.id.priceText);

			holder.nameMobileText = (TextView) convertView.findViewById(R.id.statusText);

			holder.discountIcon = (ImageView) convertView.findViewById(R.id.expandIcon);
			holder.discountBadge = (ImageView) convertView.findViewById(R.id.groupBadge);

			convertView.setTag(holder);
		} else {
			holder = (OrderSummaryHolder) convertView.getTag();
		}
		// 隐藏操作按钮
		holder.actionButton.setVisibility(View.GONE);

		// 显示下拉图标
		holder.discountIcon.setVisibility(View.VISIBLE);

		// The button and icon settings above run on every bind because a recycled row may have
		// been changed by an earlier bind.
		final OrderInfo currentOrder = this.orders.get(index);
		// 订单号
		holder.orderNoText.setText(context.getString(R.string.order_list_no, currentOrder.getOrder_no()));
		// 姓名
		holder.nameMobileText.setText(currentOrder.getName() + "\t|\t" + currentOrder.getMobile());
		// 支付取货码
		if (status.equals(context.getResources().getString(R.string.title_tab_ship_merchant))) {
		}
		holder.pickupCodeText.setText(DisplayUtil.formatPickupCode(currentOrder.getPay_pickup_id()));
		// 优惠券
		if (null != currentOrder.getDiscount_type()) {
			// Only discount type "1" shows the badge. Null and every other value hide it
			// explicitly, so recycled rows are always reset.
			if (currentOrder.getDiscount_type().equals("1")) {
				holder.discountBadge.setVisibility(View.VISIBLE);
			} else {
				holder.discountBadge.setVisibility(View.GONE);
			}
		} else {
			holder.discountBadge.setVisibility(View.GONE);
		}

		return convertView;
	}

}
