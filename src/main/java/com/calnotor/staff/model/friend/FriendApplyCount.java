/*
 * Holds a single count of friend applications, 0 until setApply_total runs.
 */
package com.calnotor.staff.model.friend;

import com.calnotor.staff.model.base.BaseModel;

/**
 * Description: 好友申请数量模型
 */
public class FriendApplyCount extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int apply_total;

	public int getApply_total() {
		return apply_total;
	}

	public void setApply_total(int apply_total) {
		this.apply_total = apply_total;
	}
}
