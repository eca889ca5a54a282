/*
 * Carries one order: address, merchant, buyer, receiver, payment, shipping, logistics, coupon and
 * pickup details, almost all as plain strings, plus two lists of OrderGoods. Each field has plain
 * accessors with no checks. The one derived value is the pickup text: getBuPickupTime builds it
 * from pickup_start_time and pickup_end_time and stores it in bu_pickup_time, which
 * getBu_pickup_time and setBu_pickup_time also read and write. Those three methods share that
 * field, so the order of setter and getter calls decides which text is shown.
 */
package com.calnotor.staff.model.order;

import android.text.TextUtils;

import com.calnotor.staff.model.base.BaseModel;

import java.util.List;

/**
 * Description: 订单数据模型类
 */
public class OrderInfo extends BaseModel{
	
	private static final long serialVersionUID = -8299172807984560367L;

	/**
	 * 门店地址
	 */
	private String address;
	/**
	 * 惠限商id
	 */
	private String bu_id;
	/**
	 * 惠限商名称
	 */
	private String bu_name;
	/**
	 * 领取时间
	 */
	private String bu_pickup_time;
	/**
	 * 优惠券标题
	 */
	private String coupon_title;
	/**
	 * 创建时间
	 */
	private String create_time;
	/**
	 * 配送方式
	 */
	private String delivery_code;
	/**
	 * 优惠金额
	 */
	private String discount_amount;
	/**
	 * 优惠券类型【order_coupons】
	 */
	private String discount_type;
	/**
	 * 商品列表
	 */
	private List<OrderGoods> good_list;
	/**
	 * 商品列表
	 */
	private List<OrderGoods> goods;
	/**
	 * 商品总金额
	 */
	private String goods_amount;
	/**
	 * 订单id
	 */
	private String id;
	/**
	 * 物流公司
	 */
	private String logistics_company;
	/**
	 * 物流交易号
	 */
	private String logistics_no;
	/**
	 * 物流时间
	 */
	private String logistics_time;
	/**
	 * 手机
	 */
	private String mobile;
	/**
	 * 收货人
	 */
	private String name;
	/**
	 * 优惠券编号
	 */
	private String coupon_number;
	/**
	 * 订单id
	 */
	private String order_id;
	/**
	 * 原生系统订单号
	 */
	private String order_list_no;
	/**
	 * 交易号
	 */
	private String order_no;
	/**
	 * 留言
	 */
	private String order_remark;
	/**
	 * 支付方式code
	 */
	private String pay_code;
	/**
	 * 支付方式名称
	 */
	private String pay_method;
	/**
	 * 取货码
	 */
	private String pay_pickup_id;
	/**
	 * 支付状态
	 */
	private String pay_status;
	/**
	 * 支付时间
	 */
	private String pay_time;
	/**
	 * 领取时间
	 */
	private String pick_up_time;
	/**
	 * 订单结束时间
	 */
	private String pickup_end_time;
	/**
	 * 订单开始时间
	 */
	private String pickup_start_time;
	/**
	 * 收货地址
	 */
	private String receive_address;
	/**
	 * 收货电话
	 */
	private String receive_tel;
	/**
	 * 真实名称
	 */
	private String receive_true_name;
	/**
	 * 邮编
	 */
	private String receive_zipcode;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 配送费用
	 */
	private String shipping_amount;
	/**
	 * 配送方式
	 */
	private String shipping_method;
	/**
	 * 配送状态
	 */
	private String shipping_status;
	/**
	 * 总金额
	 */
	private String total_amount;
	/**
	 * 订单状态
	 */
	private String total_status;
	/**
	 * 手机
	 */
	private String user_mobile;
	/**
	 * 用户名
	 */
	private String user_name;
	/**
	 * 领货时间
	 */
	private String user_receive_date;
	/**
	 * 用户昵称
	 */
	private String username;
	
	public String getAddress() {
		return address;
	}
	/**
	 * Lazily builds the pickup text and caches it in bu_pickup_time. A set value is returned as
	 * is. An empty or all-zero start or end time yields the in-preparation text. Otherwise it
	 * yields "start\n至 end", e.g. "09:00\n至 18:00". After the first call, changes to the times are
	 * ignored until bu_pickup_time is cleared.
	 */
	public String getBuPickupTime() {
		// An empty string counts as unset, the same as null, so a server-sent "" still leads to a
		// build.
		if(TextUtils.isEmpty(bu_pickup_time)) {
			// The pattern accepts only zeros, colons, spaces and hyphens, so "0000-00-00 00:00:00"
			// and "00:00" both count as missing, while "00:01" counts as a real time.
			if(TextUtils.isEmpty(pickup_start_time) || TextUtils.isEmpty(pickup_end_time) || pickup_end_time.matches("[0: -]+") || pickup_start_time.matches("[0: -]+")) {
				bu_pickup_time = "正在配货中";
			}else {
				// The times are joined without formatting, so any date part in the fields appears
				// in the text as well.
				bu_pickup_time = pickup_start_time+"\n至 "+pickup_end_time;
			}
		}
		return bu_pickup_time;
	}
	public String getBu_id() {
		return bu_id;
	}
	public String getBu_name() {
		return bu_name;
	}
	/**
	 * Plain read: unlike getBuPickupTime it never builds the text, so it stays null until that
	 * method or the setter has run.
	 */
	public String getBu_pickup_time() {
		return bu_pickup_time;
	}
	public String getCoupon_title() {
		return coupon_title;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getDelivery_code() {
		return delivery_code;
	}
	public String getDiscount_amount() {
		return discount_amount;
	}
	public String getDiscount_type() {
		return discount_type;
	}
	/**
	 * good_list and goods are separate lists; each getter returns only its own field and neither
	 * falls back to the other.
	 */
	public List<OrderGoods> getGood_list() {
		return good_list;
	}
	public List<OrderGoods> getGoods() {
		return goods;
	}
	public String getGoods_amount() {
		return goods_amount;
	}
	/**
	 * id and order_id are independent fields; nothing here keeps them equal.
	 */
	public String getId() {
		return id;
	}
	public String getLogistics_company() {
		return logistics_company;
	}
	public String getLogistics_no() {
		return logistics_no;
	}
	public String getLogistics_time() {
		return logistics_time;
	}
	/**
	 * mobile, user_mobile and receive_tel are three separate phone fields; each getter returns
	 * only its own.
	 */
	public String getMobile() {
		return mobile;
	}
	public String getName() {
		return name;
	}
	/**
	 * Returns coupon_number; this accessor pair is named after the number, not the field.
	 */
	public String getNumber() {
		return coupon_number;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getOrder_list_no() {
		return order_list_no;
	}
	public String getOrder_no() {
		return order_no;
	}
	/**
	 * order_remark and remark are kept apart; setting one leaves the other unchanged.
	 */
	public String getOrder_remark() {
		return order_remark;
	}
	public String getPay_code() {
		return pay_code;
	}
	public String getPay_method() {
		return pay_method;
	}
	public String getPay_pickup_id() {
		return pay_pickup_id;
	}
	/**
	 * Status values are opaque strings; nothing here defines or compares them.
	 */
	public String getPay_status() {
		return pay_status;
	}
	public String getPay_time() {
		return pay_time;
	}
	/**
	 * pick_up_time is separate from bu_pickup_time and is not read by getBuPickupTime.
	 */
	public String getPick_up_time() {
		return pick_up_time;
	}
	public String getPickup_end_time() {
		return pickup_end_time;
	}
	public String getPickup_start_time() {
		return pickup_start_time;
	}
	public String getReceive_address() {
		return receive_address;
	}
	public String getReceive_tel() {
		return receive_tel;
	}
	public String getReceive_true_name() {
		return receive_true_name;
	}
	public String getReceive_zipcode() {
		return receive_zipcode;
	}
	public String getRemark() {
		return remark;
	}
	public String getShipping_amount() {
		return shipping_amount;
	}
	public String getShipping_method() {
		return shipping_method;
	}
	public String getShipping_status() {
		return shipping_status;
	}
	/**
	 * Total, goods, discount and shipping amounts are all strings; nothing here adds them up or
	 * checks that they agree.
	 */
	public String getTotal_amount() {
		return total_amount;
	}
	public String getTotal_status() {
		return total_status;
	}
	public String getUser_mobile() {
		return user_mobile;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getUser_receive_date() {
		return user_receive_date;
	}
	/**
	 * username and user_name are separate fields with their own accessors.
	 */
	public String getUsername() {
		return username;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBu_id(String bu_id) {
		this.bu_id = bu_id;
	}
	public void setBu_name(String bu_name) {
		this.bu_name = bu_name;
	}
	/**
	 * A non-empty value takes the place of the text getBuPickupTime would build; null or "" lets
	 * it build again on the next call.
	 */
	public void setBu_pickup_time(String bu_pickup_time) {
		this.bu_pickup_time = bu_pickup_time;
	}
	
	public void setCoupon_Title(String Coupon_title){
		this.coupon_title = Coupon_title;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setDelivery_code(String delivery_code) {
		this.delivery_code = delivery_code;
	}
	public void setDiscount_amount(String discount_amount) {
		this.discount_amount = discount_amount;
	}
	public void setDiscount_type(String discount_type) {
		this.discount_type = discount_type;
	}
	public void setGood_list(List<OrderGoods> good_list) {
		this.good_list = good_list;
	}
	/**
	 * Stores the caller's list reference as given, so later changes to that list show through this
	 * object.
	 */
	public void setGoods(List<OrderGoods> goods) {
		this.goods = goods;
	}
	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLogistics_company(String logistics_company) {
		this.logistics_company = logistics_company;
	}
	public void setLogistics_no(String logistics_no) {
		this.logistics_no = logistics_no;
	}
	public void setLogistics_time(String logistics_time) {
		this.logistics_time = logistics_time;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNumber(String coupon_number){
		this.coupon_number = coupon_number;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setOrder_list_no(String order_list_no) {
		this.order_list_no = order_list_no;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	public void setOrder_remark(String order_remark) {
		this.order_remark = order_remark;
	}
	public void setPay_code(String pay_code) {
		this.pay_code = pay_code;
	}
	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}
	public void setPay_pickup_id(String pay_pickup_id) {
		this.pay_pickup_id = pay_pickup_id;
	}
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public void setPick_up_time(String pick_up_time) {
		this.pick_up_time = pick_up_time;
	}
	/**
	 * After changing an end time that getBuPickupTime has already used, call
	 * setBu_pickup_time(null) so the text is built from the new value.
	 */
	public void setPickup_end_time(String pickup_end_time) {
		this.pickup_end_time = pickup_end_time;
	}
	public void setPickup_start_time(String pickup_start_time) {
		this.pickup_start_time = pickup_start_time;
	}
	public void setReceive_address(String receive_address) {
		this.receive_address = receive_address;
	}
	public void setReceive_tel(String receive_tel) {
		this.receive_tel = receive_tel;
	}
	public void setReceive_true_name(String receive_true_name) {
		this.receive_true_name = receive_true_name;
	}
	public void setReceive_zipcode(String receive_zipcode) {
		this.receive_zipcode = receive_zipcode;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setShipping_amount(String shipping_amount) {
		this.shipping_amount = shipping_amount;
	}
	public void setShipping_method(String shipping_method) {
		this.shipping_method = shipping_method;
	}
	public void setShipping_status(String shipping_status) {
		this.shipping_status = shipping_status;
	}
	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
	public void setTotal_status(String total_status) {
		this.total_status = total_status;
	}
	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setUser_receive_date(String user_receive_date) {
		this.user_receive_date = user_receive_date;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
