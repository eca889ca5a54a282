/*
 * List adapter for the pending-order tabs, and also the network callback for actions started from
 * its rows. The action string, a tab label, decides in getView what each row's button says and
 * which confirm text goes into the shared buttonLabel. PendingActionClickListener reads both to
 * open either the logistics dialog or a confirmation dialog, and their requests report back here.
 * On success the adapter reloads the first page of PendingOrdersActivity and toasts the server's
 * message.
 */
package com.calnotor.staff.ui.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public final class PendingOrdersAdapter extends BaseAdapter implements ResultCallback {

	private List<OrderInfo> orders = null;
	/**
	 * Serves as the context for inflating rows, looking up strings, building dialogs and sending
	 * requests.
	 */
	Activity activity;
	/**
	 * Compared against localized resource text in getView and in the listeners, so it must be
	 * non-null.
	 */
	String action;
	/**
	 * Overwritten by each getView in the wait-goods and fallback branches; the goods-in-place
	 * branch leaves it as it was, since that path uses the logistics dialog instead.
	 */
	String buttonLabel;

	public PendingOrdersAdapter(Activity activity, String action) {
		this.activity = activity;
		this.action = action;
		this.orders = new ArrayList<OrderInfo>();
	}

	public OrderInfo getOrder(int index) {
		// No null or range check is done; a position outside the list throws
		// IndexOutOfBoundsException.
		return orders.get(index);
	}

	public void clear() {
		if (orders != null) {
			orders.clear();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * A null list is ignored. Other elements are appended, and the list is redrawn.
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

		OrderItemHolder holder = null;
		// Uses the same row layout as OrderSummaryAdapter, bound through its own holder type.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.fragment_otherorders_item, null);
			holder = new OrderItemHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.nameText);
			holder.actionButton = (Button) convertView.findViewById(R.id.actionButton);
			holder.priceView = (TextView) convertView.findViewById(R.id.priceText);
			holder.statusView = (TextView) convertView.findViewById(R.id.statusText);
			holder.imageView = (ImageView) convertView.findViewById(R.id.groupBadge);
			convertView.setTag(holder);
		} else {
			holder = (OrderItemHolder) convertView.getTag();
		}
		final OrderInfo currentOrder = this.orders.get(index);

		// 设置按钮文字
		if (action.equals(activity.getResources().getString(R.string.tab_label_wait_goods))) {
			// The wait-goods tab labels the button label_receive and stores confirm_ready for the
			// confirmation dialog.
			holder.actionButton.setText(activity.getResources().getString(R.string.label_receive));
			buttonLabel = activity.getResources().getString(R.string.confirm_ready);
			holder.priceView.setText(DisplayUtil.formatPickupCode(currentOrder.getPay_pickup_id()));
		} else if (action.equals(activity.getResources().getString(R.string.tab_label_goods_in_place))) {
			holder.actionButton.setText(activity.getResources().getString(R.string.label_input_logistics));
			holder.priceView.setText(DisplayUtil.formatPickupCode(currentOrder.getPay_pickup_id()));
		} else {
			action.equals(activity.getResources().getString(R.string.label_status_ship_merchant));
			// Every action other than the two tab labels above gets the finish label and the
			// confirm_finish text.
			holder.actionButton.setText(activity.getResources().getString(R.string.label_finish));
			buttonLabel = activity.getResources().getString(R.string.confirm_finish);
			holder.priceView.setText(DisplayUtil.formatPickupCode(currentOrder.getPay_pickup_id()));
		}

		// 优惠券
		if (null != currentOrder.getDiscount_type()) {
			// Only discount type "1" shows the badge; any other non-null value hides it.
			if (currentOrder.getDiscount_type().equals("1")) {
				holder.imageView.setVisibility(View.VISIBLE);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
		}

		// Forced visible on every bind, so a recycled row always shows the name and mobile line.
		holder.statusView.setVisibility(View.VISIBLE);
		holder.nameView.setText(activity.getString(R.string.order_list_no, currentOrder.getOrder_no()));
		holder.statusView.setText(currentOrder.getName() + "\t|\t" + currentOrder.getMobile());

		// 操作按钮
		holder.actionButton.setOnClickListener(new PendingActionClickListener(this, currentOrder));

		return convertView;
	}

	@Override
	public boolean onError(ApiEndpoint endpoint, int errorCode, String errorMessage) {
		// Errors cause no toast and no reload here.
		return false;
	}

	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object payload) {
		// 刷新当前页面的数据
		PendingOrdersActivity.reloadFirstPage();
		// The success payload must be the server's message as a String, or this cast throws
		// ClassCastException.
		String message = (String) payload;
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		return false;
	}
}
