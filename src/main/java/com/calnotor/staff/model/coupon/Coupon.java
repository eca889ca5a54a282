/*
 * Serializable coupon record with plain getters and setters. Every field is a String and nothing
 * here parses or checks them, so dates, used and usable flags stay raw text whose format callers
 * must interpret. Getter and setter names mirror the snake_case field names.
 */
package com.calnotor.staff.model.coupon;

import com.calnotor.staff.model.base.BaseModel;

public class Coupon extends BaseModel {

	/**
	 * Changing this value makes Coupon instances serialized earlier fail to deserialize. The same
	 * number appears in the other coupon models, but each class is checked on its own.
	 */
	private static final long serialVersionUID = -3548867150732212701L;

	private String coupon_desc;

	private String coupon_no;

	private String coupon_title;

	private String end_time;

	private String is_used;

	private String rule_detail;

	private String start_time;

	private String useable;

	public String getCoupon_desc() {
		return coupon_desc;
	}

	public String getCoupon_no() {
		return coupon_no;
	}

	public String getCoupon_title() {
		return coupon_title;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getIs_used() {
		return is_used;
	}

	public String getRule_detail() {
		return rule_detail;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getUseable() {
		return useable;
	}

	public void setCoupon_desc(String couponDesc) {
		this.coupon_desc = couponDesc;
	}

	public void setCoupon_no(String couponNo) {
		this.coupon_no = couponNo;
	}

	public void setCoupon_title(String couponTitle) {
		this.coupon_title = couponTitle;
	}

	public void setEnd_time(String endTime) {
		this.end_time = endTime;
	}

	public void setIs_used(String isUsed) {
		this.is_used = isUsed;
	}

	public void setRule_detail(String ruleDetail) {
		this.rule_detail = ruleDetail;
	}

	public void setStart_time(String startTime) {
		this.start_time = startTime;
	}

	public void setUseable(String useable) {
		this.useable = useable;
	}
}
