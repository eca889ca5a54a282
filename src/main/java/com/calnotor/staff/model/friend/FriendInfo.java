/*
 * Extends Friend with a store id, store name and user number, each a plain string, and inherits
 * every Friend field along with displayName and the sort key.
 */
package com.calnotor.staff.model.friend;

/**
 *  添加好友获取好友信息  好友对象模型
 */
public class FriendInfo extends Friend {
	private static final long serialVersionUID = -3805485280401228096L;

	private String store_id;
	private String store_name;
	private String user_no;

	public String getStore_id() {
		return store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getUser_no() {
		return user_no;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public void setUser_no(String user_no) {
		this.user_no = user_no;
	}

}
