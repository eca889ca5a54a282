/*
 * Serializable summary of a coupon offer. Most fields are Strings holding raw text; send_num and
 * store_num are ints. Accessors only store and return values and do no conversion or validation.
 */
package com.calnotor.staff.model.coupon;

import com.calnotor.staff.model.base.BaseModel;

public class CouponsListInfo extends BaseModel {

	/**
	 * Changing this value breaks deserialization of CouponsListInfo instances written earlier.
	 */
	private static final long serialVersionUID = -3548867150732212701L;

	private String end_time;

	private String id;

	private String intro;

	/**
	 * Text rather than boolean, so callers must decide which string values mean expired.
	 */
	private String is_expired;

	private String logo;

	/**
	 * Kept as text; any arithmetic needs parsing first, and a non-numeric value would fail there,
	 * not here.
	 */
	private String money;

	private String name;

	/**
	 * An int, so it reads as 0 until set. The same holds for store_num, while the String fields
	 * read as null.
	 */
	private int send_num;

	private String start_time;

	private int store_num;

	private String title;

	public String getEnd_time() {
		return end_time;
	}

	public String getId() {
		return id;
	}

	public String getIntro() {
		return intro;
	}

	public String getIs_expired() {
		return is_expired;
	}

	public String getLogo() {
		return logo;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public int getSend_num() {
		return send_num;
	}

	public String getStart_time() {
		return start_time;
	}

	public int getStore_num() {
		return store_num;
	}

	public String getTitle() {
		return title;
	}

	public void setEnd_time(String endTime) {
		this.end_time = endTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIs_expired(String isExpired) {
		this.is_expired = isExpired;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSend_num(int sendNum) {
		this.send_num = sendNum;
	}

	public void setStart_time(String startTime) {
		this.start_time = startTime;
	}

	public void setStore_num(int storeNum) {
		this.store_num = storeNum;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
