/*
 * Holds the details of one order with a single goods entry: goods code, id and name, quantity,
 * amount, payment, delivery and status values, buyer mobile and nickname, remark and pickup time.
 * Every field is a String with a plain getter and setter and no checks, so all fields start null
 * and no number is parsed here.
 */
package com.calnotor.staff.model.order;

import com.calnotor.staff.model.base.BaseModel;

/**
 * Description: 订单详情类
 */
public class OrderDetailsInfo extends BaseModel{
	
	private static final long serialVersionUID = 6911213531931851139L;
	
	/**
	 * One record holds a single goods code, id and name, not a list.
	 */
	private String bu_goods_code;
	private String bu_goods_id;
	private String bu_goods_name;
	private String delivery_code;//配送方式编号
	/**
	 * Kept as text; the caller must parse it before summing or comparing.
	 */
	private String goods_amount;//商品总金额
	private String goods_num;
	private String mobile;//手机
	private String order_no;//订单编号
	private String order_remark;
	private String pay_code;//支付方式编号
	private String pay_method;//支付方式
	/**
	 * Pay, shipping and order status are opaque strings; no values are defined or compared in this
	 * class.
	 */
	private String pay_status;
	private String pick_up_time;
	private String promotion;
	private String shipping_status;//配送状态
	private String total_status;//订单状态
	private String username;//用户昵称
	public String getBu_goods_code() {
		return bu_goods_code;
	}
	public String getBu_goods_id() {
		return bu_goods_id;
	}
	public String getBu_goods_name() {
		return bu_goods_name;
	}
	public String getDelivery_code() {
		return delivery_code;
	}
	public String getGoods_amount() {
		return goods_amount;
	}
	public String getGoods_num() {
		return goods_num;
	}
	public String getMobile() {
		return mobile;
	}
	public String getOrder_no() {
		return order_no;
	}
	public String getOrder_remark() {
		return order_remark;
	}
	public String getPay_code() {
		return pay_code;
	}
	public String getPay_method() {
		return pay_method;
	}
	public String getPay_status() {
		return pay_status;
	}
	public String getPick_up_time() {
		return pick_up_time;
	}
	public String getPromotion() {
		return promotion;
	}
	public String getShipping_status() {
		return shipping_status;
	}
	public String getTotal_status() {
		return total_status;
	}
	/**
	 * Returns the value stored by setUsername.
	 */
	public String getusername() {
		return username;
	}
	public void setBu_goods_code(String bu_goods_code) {
		this.bu_goods_code = bu_goods_code;
	}
	public void setBu_goods_id(String bu_goods_id) {
		this.bu_goods_id = bu_goods_id;
	}
	public void setBu_goods_name(String bu_goods_name) {
		this.bu_goods_name = bu_goods_name;
	}
	public void setDelivery_code(String delivery_code) {
		this.delivery_code = delivery_code;
	}
	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}
	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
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
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	public void setPick_up_time(String pick_up_time) {
		this.pick_up_time = pick_up_time;
	}
	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}
	public void setShipping_status(String shipping_status) {
		this.shipping_status = shipping_status;
	}
	public void setTotal_status(String total_status) {
		this.total_status = total_status;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
