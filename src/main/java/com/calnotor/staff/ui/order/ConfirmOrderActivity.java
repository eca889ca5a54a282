/*
 * Shows one order taken from the "order_info" intent extra and lets staff mark it complete.
 * initContent fills the payment, shipping, delivery, buyer and goods views from the OrderInfo and
 * decides whether the submit button is enabled. onClick repeats the payment rule and sends the
 * order id to EMPLOYEE_ORDER_COMPLETE. onSuccess then shows the returned message and closes the
 * screen. If the extra is missing, every view keeps its layout defaults and the button sends
 * nothing.
 */
package com.calnotor.staff.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.order.OrderGoods;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.util.DisplayUtil;

import java.util.HashMap;

public class ConfirmOrderActivity extends BaseActivity implements ResultCallback, OnClickListener {

	private TextView payStatusView;
	private TextView remarkView;
	private TextView totalAmountView;
	private TextView shippingStatusView;
	/**
	 * Set once in initContent and read again by onClick; it is null when the intent carries no
	 * "order_info" extra.
	 */
	private OrderInfo orderInfo;
	private Button submitButton;
	private TextView deliveryTypeView;
	private TextView payMethodView;
	private LinearLayout deliveryLayout;
	private LinearLayout pickupLayout;
	private TextView shippingAmountView;
	private TextView receiveDateView;
	private TextView addressView;
	private TextView pickupTimeView;
	private TextView usernameView;
	private TextView mobileView;
	private LinearLayout goodsContainer;

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.confirm_order_layou);
		setTitle(R.string.app_order_board_title);
		setRightText(null);
		payStatusView = (TextView) findViewById(R.id.pay_status);
		totalAmountView = (TextView) findViewById(R.id.pay_amount);
		shippingAmountView = (TextView) findViewById(R.id.pay_shipping_amount);
		pickupTimeView=(TextView) findViewById(R.id.pickup_time);
		usernameView=(TextView)findViewById(R.id.username);
		mobileView=(TextView)findViewById(R.id.mobile);
		goodsContainer=(LinearLayout)findViewById(R.id.goods_container);
		remarkView = (TextView) findViewById(R.id.remark);
		shippingStatusView = (TextView) findViewById(R.id.order_status);
		submitButton = (Button) findViewById(R.id.pay_confirm_button);
		deliveryLayout = (LinearLayout) findViewById(R.id.pay_delivery_layout);
		pickupLayout = (LinearLayout) findViewById(R.id.pay_feedback_layout);
		submitButton.setOnClickListener(this);
		deliveryTypeView = (TextView) findViewById(R.id.pay_delivery_type);
		payMethodView = (TextView) findViewById(R.id.pay_method);
		receiveDateView = (TextView) findViewById(R.id.pay_receive_date);
		addressView = (TextView) findViewById(R.id.pay_delivery_info);
		
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("order_info");
		if (orderInfo != null) {
			remarkView.setText(getString(R.string.app_order_list_remark, orderInfo.getRemark()));
			// Stays empty when the order has no pay status, so the label is then blank.
			String payStatus = "";
			if (!TextUtils.isEmpty(orderInfo.getPay_status())) {
				// Pay status "100" after trimming shows the paid text; any other non-empty value
				// shows the unpaid text.
				payStatus = "100".equals(orderInfo.getPay_status().trim()) ? getString(R.string.app_order_list_paysuc)
						: getString(R.string.app_order_list_paynosuc);
			}
			// Button rule: total_status "100" disables it. Otherwise pay_code "100" requires
			// pay_status "100", and any other pay code enables it. For example, total "50", pay
			// code "100" and pay status "0" gives a disabled button. With an empty total_status
			// the layout's state is kept.
			if (!TextUtils.isEmpty(orderInfo.getTotal_status())) {
				if ("100".equals(orderInfo.getTotal_status())) {
					submitButton.setEnabled(false);
					submitButton.setBackgroundResource(R.drawable.unuse_button);
				} else if ("100".equals(orderInfo.getPay_code())) {
					if (!"100".equals(orderInfo.getPay_status())) {

						submitButton.setEnabled(false);
						submitButton.setBackgroundResource(R.drawable.unuse_button);
					} else {
						submitButton.setEnabled(true);
						submitButton.setBackgroundResource(R.drawable.btn_commonbg_selector);
					}
				} else {
					submitButton.setEnabled(true);
					submitButton.setBackgroundResource(R.drawable.btn_commonbg_selector);
				}
			}
			payStatusView.setText(payStatus);
			// Only "0" counts as pending; any other value, null included, shows complete.
			if ("0".equals(orderInfo.getShipping_status())) {
				shippingStatusView.setText(R.string.app_order_list_pending);
			} else {
				shippingStatusView.setText(R.string.app_order_list_complete);
			}
			// Delivery code "200" hides the delivery blocks and shipping amount and shows the
			// pickup time. "201" does the opposite, and any other code leaves the layout's
			// visibility and the delivery type text unchanged.
			if ("200".equals(orderInfo.getDelivery_code())) {
				deliveryTypeView.setText(R.string.order_pay_type_pickup);
				deliveryLayout.setVisibility(View.GONE);
				pickupLayout.setVisibility(View.GONE);
				pickupTimeView.setVisibility(View.VISIBLE);
				shippingAmountView.setVisibility(View.GONE);
			} else if ("201".equals(orderInfo.getDelivery_code())) {
				deliveryTypeView.setText(R.string.order_pay_type_delevery);
				pickupTimeView.setVisibility(View.GONE);
				deliveryLayout.setVisibility(View.VISIBLE);
				pickupLayout.setVisibility(View.VISIBLE);
				shippingAmountView.setVisibility(View.VISIBLE);
				// The amount is parsed as a double, so "5" shows the amount, while "0.00",
				// negatives and empty values show free. Non-numeric text throws
				// NumberFormatException.
				if (!TextUtils.isEmpty(orderInfo.getShipping_amount())
						&& Double.parseDouble(orderInfo.getShipping_amount()) > 0) {
					shippingAmountView.setText(getString(R.string.order_pay_amount, orderInfo.getShipping_amount()));
				} else {
					shippingAmountView.setText(R.string.order_pay_amount_free);
				}
				// "2" maps to weekdays and "3" to weekends; "1" and every other value fall back to
				// any day.
				if ("1".equals(orderInfo.getUser_receive_date())) {
					receiveDateView.setText(R.string.order_pay_type_anyday);
				} else if ("2".equals(orderInfo.getUser_receive_date())) {
					receiveDateView.setText(R.string.order_pay_type_weekday);
				} else if ("3".equals(orderInfo.getUser_receive_date())) {
					receiveDateView.setText(R.string.order_pay_type_weekend);
				} else {
					receiveDateView.setText(R.string.order_pay_type_anyday);
				}
				addressView.setText(orderInfo.getAddress());
			}
			payMethodView.setText(DisplayUtil.getPayTypeName(orderInfo.getPay_code()));
			totalAmountView.setText(getString(R.string.app_order_list_amount, orderInfo.getTotal_amount()));
			
			// The pickup time, name and mobile texts are set for every delivery code; only their
			// visibility differs.
			pickupTimeView.setText(getString(R.string.order_list_pickup_time, orderInfo.getBuPickupTime()));
			usernameView.setText(getString(R.string.username_,orderInfo.getUsername()));
			mobileView.setText(getString(R.string.mobile_,orderInfo.getMobile()));
			
			// Cleared first so the container holds only this order's goods rows.
			goodsContainer.removeAllViews();
			// getGoods must not return null here, or the loop throws; null entries inside the
			// array are skipped.
			for(OrderGoods goodsinfo:orderInfo.getGoods()){
				if(goodsinfo!=null){
					// Each row is inflated without a parent, then added to the container.
					LinearLayout item = (LinearLayout) View.inflate(this, R.layout.order_goods_item, null);
					TextView goodsNameView=(TextView)item.findViewById(R.id.goods_name);
					TextView goodsCodeView=(TextView)item.findViewById(R.id.goods_code);
					TextView attributeView = (TextView) item.findViewById(R.id.goods_attr);
					TextView goodsNum = (TextView) item.findViewById(R.id.goods_num);
					TextView promotion=(TextView)item.findViewById(R.id.goods_promotion);
					attributeView.setText(getString(R.string.goods_attr,goodsinfo.getAttr()));
					promotion.setText(getString(R.string.goods_promotion,goodsinfo.getPromotion()));
					goodsNameView.setText(getString(R.string.goods_name,goodsinfo.getBu_goods_name()));
					goodsCodeView.setText(getString(R.string.goods_code,goodsinfo.getBu_goods_code()));
					goodsNum.setText(getString(R.string.goods_num,goodsinfo.getGoods_num()));
					goodsContainer.addView(item);
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is handled; other ids fall through.
		switch (v.getId()) {
		// 已扫码
		case R.id.pay_confirm_button:
			if (orderInfo != null) {
				// Orders with pay code "100" must have pay status "100" before completion;
				// otherwise a long toast is shown and nothing is sent.
				if ("100".equals(orderInfo.getPay_code())) {
					if (!"100".equals(orderInfo.getPay_status())) {
						Toast.makeText(this, R.string.tip_order_nopay, Toast.LENGTH_LONG).show();
						return;
					}
				}
				// Only the order id is sent with the completion request.
				HashMap<String, String> payload = new HashMap<String, String>();
				payload.put("id", orderInfo.getId());
				// The activity serves as the request's callback, so the result arrives in
				// onSuccess or onError.
				ApiEndpoint.EMPLOYEE_ORDER_COMPLETE.createRequest(payload, this, this).execute();
			}
			break;
		}
	}

	@Override
	public boolean onSuccess(ApiEndpoint api, Object obj) {
		// The success result is treated as text to show, and the screen closes afterwards.
		Toast.makeText(this, (CharSequence) obj, Toast.LENGTH_LONG).show();
		finish();
		return false;
	}

	@Override
	public boolean onError(ApiEndpoint api, int code, String error) {
		// Errors are not shown here, and the screen stays open so the button can be pressed again.
		return false;
	}
}
