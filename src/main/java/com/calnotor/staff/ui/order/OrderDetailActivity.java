/*
 * Shows one order's details to staff and lets them move it forward: ready the goods, complete the
 * order, enter logistics info, or cancel it. initFromIntent reads the order keys and the screen
 * size, then asks for the order. onSuccess handles GET_ORDER_INFO by inflating the layout, binding
 * every view, filling it and choosing which action button to show. Clicks on the action buttons
 * open confirm or input dialogs, and their choices go back through sendRequest. On each action's
 * success the returned text is shown in a toast and the screen closes. Fields such as orderNo,
 * cancelReason, logisticsCode and pickupCode carry values between these steps, so each must be set
 * before its request is sent.
 */
package com.calnotor.staff.ui.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.model.order.OrderGoods;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for both action buttons and as the ResultCallback for every
 * request it sends.
 */
public class OrderDetailActivity extends BaseActivity implements
		OnClickListener, ResultCallback {

	/**
	 * Set only by a successful GET_ORDER_INFO and null until then; all view fields below also stay
	 * null until then, because the layout is inflated in the same step.
	 */
	private OrderInfo orderInfo;

	private RelativeLayout rl;
	
	/**
	 * Container that the goods item views and their separator lines are appended to.
	 */
	private ViewGroup goodsAdd;
	
	private TextView tvOrderNumber, tvDeliveryType, tvPayType, tvOrderMoney,
	tvCreatTime, tvReceiveTime, tvCashTime, tvOpName, tvCashNumber,
			tvPayTime, tvRecName, tvRecPhone, tvAddress, tvDeliveryCompany,
			tvDeliveryNumber;
	
	private EditText mRemark;
	
	private LinearLayout llOrderBtn,llReceiveTime;
	
	private Button btnReady, btnCancelPass;
	
	/**
	 * Taken from the intent extra under keyOrderNo; it is preferred when the order is loaded.
	 */
	private String orderId;
	
	/**
	 * Taken from the extra under keyOrderId, then replaced by the loaded order's id; every action
	 * request sends it under keyOrderId.
	 */
	private String orderNo;

	private int width;// 屏幕宽度
	
	private int height;// 屏幕高度

	/**
	 * Set in onSuccess to valueZero or valueOne; it picks the status text and the tag of
	 * btnCancelPass.
	 */
	private String deliveryState;// 当前配送状态
	
	private TextView mGoodsTotalMoney,mGoodsFlagMoney,mRealPayMoney,mOrderNumber,mCouponText;

	private RelativeLayout goodsTotalMoney;

	/**
	 * Read from the cancel dialog just before ORDER_CANCEL is sent.
	 */
	String cancelReason;// 取消订单理由
	
	/**
	 * Filled from the logistics dialog right before ENTER_LOGISTICS_INFO, after it has been
	 * checked as non-empty.
	 */
	String logisticsCode;// 物流编号

	String pickupCode;// 取货码

	@Override
	protected final void initFromIntent(Bundle bundle) {
		// getExtras() must be non-null; a missing key only leaves the field null, which
		// sendRequest handles.
		orderId = getIntent().getExtras().getString(ParamConstants.keyOrderNo);
		orderNo = getIntent().getExtras().getString(ParamConstants.keyOrderId);

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The display size is kept only to size the cancel dialog in onClick.
		width = display.getWidth();
		height = display.getHeight();

		// No content view is set here, so the screen stays empty until the order arrives in
		// onSuccess.
		sendRequest(ApiEndpoint.GET_ORDER_INFO);

	}

	/**
	 * Builds the parameter map for one endpoint from the current fields and runs the request with
	 * this activity as callback; the result comes back through onSuccess or onError. Endpoints not
	 * listed fall into default and send nothing.
	 */
	protected final void sendRequest(final ApiEndpoint path) {
		HashMap<String, String> pairs = new HashMap<String, String>();
		switch (path) {
		case ENTER_LOGISTICS_INFO:
			pairs.put(ParamConstants.keyOrderId, orderNo);
			pairs.put(ParamConstants.keyLogisticsCompany, logisticsCode);
			pairs.put(ParamConstants.keyLogisticsNo, pickupCode);
			path.createRequest(pairs, this, this).execute();
			break;
		case GET_ORDER_INFO:
			// orderId wins when both values are present; if both are empty the request goes out
			// with no parameters.
			if (!TextUtils.isEmpty(orderId)) {
				pairs.put(ParamConstants.keyOrderNo, orderId);
			} else if (!TextUtils.isEmpty(orderNo)) {
				pairs.put(ParamConstants.keyOrderId, orderNo);
			}
			path.createRequest(pairs, this, this).execute();
			break;
		case READY_GOODS:
			// Once GET_ORDER_INFO has succeeded, orderNo holds the loaded order's id rather than
			// the intent value.
			pairs.put(ParamConstants.keyOrderId, orderNo);
			path.createRequest(pairs, this, this).execute();
			break;
		
		case EMPLOYEE_ORDER_COMPLETE:
			pairs.put(ParamConstants.keyOrderId, orderNo);
			path.createRequest(pairs, this, this).execute();
			break;

		case ORDER_CANCEL:
			pairs.put(ParamConstants.keyOrderId, orderNo);
			pairs.put(ParamConstants.keyCancelReason, cancelReason);
			path.createRequest(pairs, this, this).execute();
			break;

		default:
			break;
		}
	}

	/**
	 * Maps a confirmed button tag to its request: "1" readies the goods, "3" completes the order,
	 * and any other tag does nothing. tag must be non-null.
	 */
	protected final void onActionTag(final String tag) {
		if (tag.equals("1")) {
			sendRequest(ApiEndpoint.READY_GOODS);
		} 
		else if (tag.equals("3")) {
			sendRequest(ApiEndpoint.EMPLOYEE_ORDER_COMPLETE);
		}
	}

	/**
	 * Attaches or removes this activity as the click listener on both action buttons. It must run
	 * after the buttons are bound in onSuccess, or the calls fail on null views.
	 */
	private void setActionsEnabled(boolean enabled) {
		if (enabled) {
			btnReady.setOnClickListener(this);
			btnCancelPass.setOnClickListener(this);
		} else {
			btnReady.setOnClickListener(null);
			btnCancelPass.setOnClickListener(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onSuccess(ApiEndpoint path, Object object) {
		// A null result is ignored for every endpoint; the method returns false in all cases.
		if (object == null) {
			return false;
		}
		switch (path) {
		case GET_ORDER_INFO:
			orderInfo = (OrderInfo) object;

			// The layout is inflated only now, so every view lookup below must follow this call.
			setContentView(R.layout.activity_order_details);

			rl = (RelativeLayout) findViewById(R.id.rl);
			llOrderBtn = (LinearLayout) findViewById(R.id.ll_order_buttons);
			tvOrderNumber = (TextView) findViewById(R.id.tv_ordernum);
			tvDeliveryType = (TextView) findViewById(R.id.tv_deliver_type);
			tvPayType = (TextView) findViewById(R.id.tv_deliver_pay);
			tvOrderMoney = (TextView) findViewById(R.id.tv_order_money);
			tvCreatTime = (TextView) findViewById(R.id.tv_creat_order_time);
			llReceiveTime = (LinearLayout) findViewById(R.id.ll_receive_time);
			tvReceiveTime = (TextView) findViewById(R.id.tv_order_receive_time);
			tvCashTime = (TextView) findViewById(R.id.tv_cash_time);
			tvCashNumber = (TextView) findViewById(R.id.tv_cash_number);
			tvOpName = (TextView) findViewById(R.id.tv_op_name);
			tvRecName = (TextView) findViewById(R.id.tv_receive_name);
			tvRecPhone = (TextView) findViewById(R.id.tv_receive_phone);
			tvAddress = (TextView) findViewById(R.id.tv_order_address);
			tvDeliveryCompany = (TextView) findViewById(R.id.tv_delivery_company);
			tvDeliveryNumber = (TextView) findViewById(R.id.tv_delivery_number);
			tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
			goodsAdd = (ViewGroup) findViewById(R.id.ll_add_goods);
			mRemark = (EditText) findViewById(R.id.remark);
			btnReady = (Button) findViewById(R.id.btn_ready);
			btnCancelPass = (Button) findViewById(R.id.btn_cancel_pass);
			mGoodsFlagMoney = (TextView) findViewById(R.id.tv_goods_flag_money);
			mGoodsTotalMoney = (TextView) findViewById(R.id.tv_goods_total_money);
			mRealPayMoney = (TextView) findViewById(R.id.tv_real_pay_money);
			mOrderNumber=(TextView)findViewById(R.id.tv_order_number);
			mCouponText=(TextView)findViewById(R.id.tv_coupon_text);
			goodsTotalMoney=(RelativeLayout)findViewById(R.id.rl_goods_total_money);
			setTitle(R.string.order_info);

			// The buttons stay inert until the status checks below decide whether to show them.
			setActionsEnabled(false);

			rl.setVisibility(View.VISIBLE);

			// From here on, action requests use the loaded order's id.
			orderNo = orderInfo.getId();
			
			String deliveryCode=orderInfo.getDelivery_code();
			
			String payPickupId = orderInfo.getPay_pickup_id();

			tvOrderNumber.setText(orderInfo.getOrder_no());//设置订单号
			
			String totalStatus = orderInfo.getTotal_status();
			String payStatus = orderInfo.getPay_status();
			String payCode = orderInfo.getPay_code();
			String shippingStatus = orderInfo.getShipping_status();

			// 根据支付状态、支付方式和订单状态计算配送状态
			if (!payStatus.equals(ParamConstants.codeOneHundred) && payCode.equals(ParamConstants.payCodeHundred)) {
				deliveryState = ParamConstants.valueZero;
			} 
			
			 else if (totalStatus.equals(ParamConstants.levelTen)
					 && !payCode.equals(ParamConstants.payCodeHundred)) {
				 if (shippingStatus.equals(ParamConstants.valueZero)) {
					deliveryState = ParamConstants.valueZero;
				}
				else {
					deliveryState = ParamConstants.valueOne;
				}
			}
			else if (totalStatus.equals(ParamConstants.levelZero)
					&& !payCode.equals(ParamConstants.payCodeHundred) || totalStatus.equals(ParamConstants.levelFive)
					&&payCode.equals(ParamConstants.payCodeHundred)) {
					deliveryState = ParamConstants.valueZero;
			} 
			
			else {
					deliveryState = ParamConstants.valueOne;
				}


			// deliveryState is always valueZero or valueOne here, so one of the two texts is
			// always shown.
			tvDeliveryType.setText(deliveryState.equals(ParamConstants.valueZero) ?ParamConstants.statusNotPrepared
							: ParamConstants.statusPrepared);
			// A pickup id outside the four types shows an empty text; payPickupId must be
			// non-null, since equals is called on it.
			tvPayType.setText(payPickupId
									.equals(ParamConstants.typeOne) ? ParamConstants.paymentOnlineOrPickup
							: payPickupId.equals(ParamConstants.typeTwo) ? ParamConstants.paymentStoreOrPickup
									: payPickupId
											.equals(ParamConstants.typeThree) ? ParamConstants.paymentOnlineOrCourier
											: payPickupId
													.equals(ParamConstants.typeFour) ? ParamConstants.paymentCashOnDelivery
													: "");
			
			//设置下单时间
			if(DateUtils.isValidDate(orderInfo.getCreate_time(),"yyyy-MM-dd")){
				tvCreatTime.setText(orderInfo.getCreate_time());
			}
			
			
			// deliveryCode200 hides the receive-time row. Any other code shows it, with an empty
			// text when the receive date matches none of the three modes.
			if (deliveryCode.equals(ParamConstants.deliveryCode200)) {
				llReceiveTime.setVisibility(View.GONE);
			} else {
				llReceiveTime.setVisibility(View.VISIBLE);
				tvReceiveTime.setText(orderInfo.getUser_receive_date().equals(ParamConstants.modeOne) 
									? ParamConstants.timeUnlimited
								:orderInfo.getUser_receive_date().equals(ParamConstants.modeTwo)
									? ParamConstants.receiveWeekdaysOnly
								:orderInfo.getUser_receive_date().equals(ParamConstants.modeThree)
									? ParamConstants.receiveWeekendsHolidays : "");
			}

			// Only codeOneHundred reads as paid; codeTen and every other value show statusUnpaid.
			tvCashTime.setText(orderInfo.getPay_status().equals(ParamConstants.codeOneHundred)?ParamConstants.statusPaid
					:orderInfo.getPay_status().equals(ParamConstants.codeTen)?ParamConstants.statusUnpaid:ParamConstants.statusUnpaid);
			
			//确保是合法的时间格式
			if(DateUtils.isValidDate(orderInfo.getPay_time(),"yyyy-MM-dd")){
				tvPayTime.setText(orderInfo.getPay_time());
			}
			
			// Maps the pay code to a payment text, which is empty for an unlisted code.
			tvCashNumber.setText(orderInfo.getPay_code().equals(ParamConstants.payCodeHundred) ? ParamConstants.paymentOnline
							: orderInfo.getPay_code().equals(ParamConstants.payCodeOneOhOne) ? ParamConstants.payAtStore
									: orderInfo.getPay_code().equals(ParamConstants.payCodeOneOhTwo) ? ParamConstants.payOnDelivery
											: "");
			mRemark.setText(orderInfo.getOrder_remark());

			// Receiver fields come from the account for deliveryCode200 and from the delivery
			// address for deliveryCode201; for any other code they keep the layout's text.
			if (deliveryCode.equals(ParamConstants.deliveryCode200)) {
				tvRecName.setText(orderInfo.getUser_name());
				tvRecPhone.setText(orderInfo.getUser_mobile());
			} else if (deliveryCode.equals(ParamConstants.deliveryCode201)) {
				tvRecName.setText(orderInfo.getReceive_true_name());
				tvRecPhone.setText(orderInfo.getReceive_tel());
				tvAddress.setText(orderInfo.getReceive_address());
			}

			tvDeliveryCompany.setText(orderInfo.getLogistics_company());
			tvDeliveryNumber.setText(orderInfo.getLogistics_no());
			
			String Status=orderInfo.getTotal_status();
			String PayStatus = orderInfo.getPay_status();
			String PayCode = orderInfo.getPay_code();
			
			// Same first test as the delivery-state block: this kind of order gets no action
			// buttons.
			if (!PayStatus.equals(ParamConstants.codeOneHundred) && PayCode.equals(ParamConstants.payCodeHundred)) {
				// 隐藏底部操作按钮
				llOrderBtn.setVisibility(View.GONE);
				setActionsEnabled(false);
			}
			else if (Status.equals(ParamConstants.levelHundred) 
						|| Status.equals(ParamConstants.levelTen)) {
				
				// 隐藏底部操作按钮
				llOrderBtn.setVisibility(View.GONE);
				setActionsEnabled(false);
			}

			else {
				// 显示底部操作按钮
				llOrderBtn.setVisibility(View.VISIBLE);
				String paypickupId = orderInfo.getPay_pickup_id();
				String totalstatus = orderInfo.getTotal_status();
				// The tag picks the flow in onClick: "1" readies, "3" completes and "2" opens the
				// logistics dialog. For example, deliveryState valueOne with pickup typeThree and
				// total status levelForty gives "3"; the same with any other status gives "2".
				if (deliveryState.equals(ParamConstants.valueZero)) {
					btnCancelPass.setTag("1");
					btnCancelPass.setText(R.string.order_ready);
				} else if (deliveryState.equals(ParamConstants.valueOne)) {
					if (paypickupId.equals(ParamConstants.typeOne) || paypickupId
							.equals(ParamConstants.typeTwo)) {
						btnCancelPass.setTag("3");
						btnCancelPass.setText(R.string.order_complete);
					} else {
						if(totalstatus.equals(ParamConstants.levelForty)){
							btnCancelPass.setTag("3");
							btnCancelPass.setText(R.string.order_complete);
						}else{
							btnCancelPass.setTag("2");
							btnCancelPass.setText(R.string.order_delivering);
						}
					}
				} 
				// Listeners are attached only in this branch, so hidden buttons never respond.
				setActionsEnabled(true);
			}
			List<OrderGoods> goods = orderInfo.getGood_list();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// A separator goes between items but not after the last, so three goods add two lines;
			// the same params object is reused for every line. getGood_list must be non-null.
			for (int i = 0; i < goods.size(); i++) {
				final OrderGoods good = goods.get(i);
				addGoodsItem(good);

				if (i != goods.size() - 1) {
					final View mLine = new View(OrderDetailActivity.this);
					mLine.setBackgroundResource(R.drawable.order_details_line);
					goodsAdd.addView(mLine, params);
				}
			}

			// 计算商品总价：各商品单价乘以数量之和
			double goodsFlagMoney=0;
			
			// Each price and quantity is parsed from text, and a non-numeric value throws
			// NumberFormatException. Example: promotion "12.5" × num "2" plus "3.0" × "1" gives
			// 28.0.
			for (int i = 0; i < orderInfo.getGood_list().size(); i++) {
				OrderGoods mGoods = orderInfo.getGood_list().get(i);
				goodsFlagMoney += Double.parseDouble(mGoods.getPromotion())*Integer.parseInt(mGoods.getGoods_num());
			}
			// All four amounts go through the money format resource; mGoodsTotalMoney shows the
			// shipping amount and mRealPayMoney shows the discount amount.
			mGoodsFlagMoney.setText(String.format(getResources().getString(R.string.money),goodsFlagMoney));
			mGoodsTotalMoney.setText(String.format(getResources().getString(R.string.money),orderInfo.getShipping_amount()));
			mRealPayMoney.setText(String.format(getResources().getString(R.string.money),orderInfo.getDiscount_amount()));
			tvOrderMoney.setText(String.format(getResources().getString(R.string.money),orderInfo.getTotal_amount()));
			
			// The coupon row is shown only for a non-null, non-empty title.
			if(orderInfo.getCoupon_title()!=null&&!orderInfo.getCoupon_title().equals("")){
				goodsTotalMoney.setVisibility(View.VISIBLE);
			}else{
				goodsTotalMoney.setVisibility(View.GONE);
			}
			mCouponText.setText(orderInfo.getCoupon_title());//优惠券描述
			mOrderNumber.setText(String.format(getResources().getString(R.string.order_number), orderInfo.getNumber()));//订单商品总数

			break;
		case READY_GOODS:
			// Each action endpoint casts the result to text for the toast and then closes the
			// screen.
			Toast.makeText(OrderDetailActivity.this, (CharSequence) object, Toast.LENGTH_LONG).show();
			finish();
			break;
		case EMPLOYEE_ORDER_COMPLETE:
			Toast.makeText(OrderDetailActivity.this, (CharSequence) object, Toast.LENGTH_LONG).show();
			finish();
			break;

		case ENTER_LOGISTICS_INFO:
			Toast.makeText(OrderDetailActivity.this, (CharSequence) object, Toast.LENGTH_LONG).show();
			finish();
			break;

		case ORDER_CANCEL:
			Toast.makeText(OrderDetailActivity.this, (CharSequence) object, Toast.LENGTH_LONG).show();
			finish();
			break;

		default:
			break;
		}
		return false;
	}

	//添加商品条目视图
	private void addGoodsItem(OrderGoods goods) {
		
		// The view is inflated with attachToRoot false, so it is added only once, by the addView
		// at the end.
		View view = LayoutInflater.from(OrderDetailActivity.this).inflate(
				R.layout.item_order_details_goods, goodsAdd, false);
		TextView mno = (TextView) view.findViewById(R.id.tv_order_num);
		TextView mvalue = (TextView) view	.findViewById(R.id.tv_value);
		TextView mgoods_name = (TextView) view.findViewById(R.id.tv_goods_name);
		TextView mgoods_style = (TextView) view	.findViewById(R.id.tv_goods_style);
		TextView mgoods_num = (TextView) view.findViewById(R.id.tv_goods_num);
		ImageView mimage = (ImageView) view	.findViewById(R.id.imv_goods);

		// Cover loading is handed to the shared ImageLoader for this item's ImageView.
		ImageLoader.getInstance().displayCover(goods.getImage_id(), mimage);

		mno.setText(goods.getCode());
		mvalue.setText("\uffe5" + goods.getPromotion());
		mgoods_name.setText(goods.getBu_goods_name());
		mgoods_style.setText(goods.getSpecifications());
		mgoods_num.setText(goods.getGoods_num());
		
		goodsAdd.addView(view);
	}

	@Override
	public void onClick(View v) {
		// Handles only the two action buttons, whose listeners exist only after
		// setActionsEnabled(true).
		switch (v.getId()) {
		case R.id.btn_cancel_pass: {
			// The tag set in onSuccess picks the dialog: "2" asks for logistics data, while "1"
			// and "3" ask for confirmation.
			final String tag = (String) v.getTag();
			String context = "";
			if (tag.equals("2")) {
				final TransparentDialog dialog = new TransparentDialog(
						OrderDetailActivity.this);
				dialog.show();

				final EditText mlogisticsCode = (EditText) dialog
						.findViewById(R.id.logisticsCompanyInput);
				final EditText mPickupCode = (EditText) dialog
						.findViewById(R.id.logisticsNoInput);
				final Button mbutNo = (Button) dialog
						.findViewById(R.id.btnCancle);
				final Button mbutYes = (Button) dialog
						.findViewById(R.id.btnSubmit);

				mlogisticsCode.setFocusable(true);
				mlogisticsCode.setFocusableInTouchMode(true);
				mlogisticsCode.requestFocus();
				// The soft keyboard is requested for the first field after a 998 ms delay, on a
				// Timer thread.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						InputMethodManager imm = (InputMethodManager) mlogisticsCode
								.getContext().getSystemService(
										INPUT_METHOD_SERVICE);
						imm.showSoftInput(mlogisticsCode, 0);
					}

				}, 998);

				mbutNo.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				mbutYes.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						logisticsCode = mlogisticsCode.getText().toString();
						pickupCode = mPickupCode.getText().toString();
						// Both fields must be non-empty; the first empty one shows a toast and the
						// dialog stays open.
						if (logisticsCode.equals("")) {
							Toast.makeText(OrderDetailActivity.this, "物流编号不能为空", 3000).show();
						} else if (pickupCode.equals("")) {
							Toast.makeText(OrderDetailActivity.this, "取货码不能为空", 3000).show();
						} else {							
							// sendRequest reads logisticsCode and pickupCode, so both must be
							// assigned just above this call.
							sendRequest(ApiEndpoint.ENTER_LOGISTICS_INFO);// 提交物流信息
							dialog.dismiss();
						}
					}
				});
				break;
			} else {
				// Any tag other than "1" or "3" leaves the message empty.
				if (tag.equals("1")) {
					context = getString(R.string.confirm_order_ready);
				}  
				else if (tag.equals("3")) {
					context = getString(R.string.confirm_order_complete);
				}
				AlertDialog alertDialog = new AlertDialog.Builder(OrderDetailActivity.this)
						.setMessage(context).setPositiveButton(R.string.activity_order_yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int which) {
										dialog.dismiss();
									}
								})
						.setNegativeButton(R.string.activity_order_no,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int which) {
										// Passes the tag captured at click time to onActionTag,
										// which sends the matching request.
										onActionTag(tag);
										dialog.dismiss();
									}
								})
						.create();
				alertDialog.show();
				break;
			}
		}
		
		// Opens a reason dialog that leads to ORDER_CANCEL, sized from the screen size read in
		// initFromIntent.
		case R.id.btn_ready: {
			
				final AlertDialog customDialog = new AlertDialog.Builder(
						OrderDetailActivity.this).create();
				LayoutInflater customFactory = LayoutInflater.from(this);
				View dv = customFactory.inflate(R.layout.dialog_cancel, null);
				customDialog.setView(dv);
				customDialog.setCancelable(false);
				customDialog.setCanceledOnTouchOutside(false);
				customDialog.show();

				LayoutInflater reasonFactory = LayoutInflater.from(this);
				final View reView = reasonFactory.inflate(
						R.layout.dialog_cancel, null);

				WindowManager.LayoutParams lp = customDialog.getWindow()
						.getAttributes();
				// Example: a 1080×1920 display gives a dialog of 1060×960.
				lp.width = width - 20;
				lp.height = height / 2;
				lp.gravity = Gravity.CENTER;
				Window window = customDialog.getWindow();
				window.setAttributes(lp);
				// The window content is replaced by reView, so the input and button lookups below
				// use that view.
				window.setContentView(reView);

				final EditText editText = (EditText) reView.findViewById(R.id.et_reason);
				Button ok = (Button) reView.findViewById(R.id.ok);
				Button cancel = (Button) reView.findViewById(R.id.cancel);
				ok.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						customDialog.dismiss();
					}
				});
				cancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The reason is read at click time and may be empty; the request is sent
						// before the screen finishes.
						cancelReason = editText.getText().toString();
						sendRequest(ApiEndpoint.ORDER_CANCEL);
						customDialog.dismiss();
						finish();
					}
				});
				break;
			}
		}
	}

	/**
	 * Only a failed order load closes the screen, since there is nothing to show; failed action
	 * requests leave it open. It always returns false.
	 */
	@Override
	public boolean onError(ApiEndpoint path, int errorCode, String description) {
		switch (path) {
		case GET_ORDER_INFO:
			finish();
			break;

		default:
			break;
		}
		return false;
	}
}
