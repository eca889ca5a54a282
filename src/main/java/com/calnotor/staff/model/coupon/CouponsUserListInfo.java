/*
 * Serializable user entry holding a user id, nickname and image id as Strings, each null until
 * set. The field names match the nick_name, image_id and user_id attribute keys that IMMsgReceiver
 * puts on chat threads.
 */
package com.calnotor.staff.model.coupon;

import com.calnotor.staff.model.base.BaseModel;

public class CouponsUserListInfo extends BaseModel {

	/**
	 * Changing this value breaks deserialization of stored CouponsUserListInfo instances.
	 */
	private static final long serialVersionUID = -3548867150732212701L;

	private String image_id;

	private String nick_name;

	private String user_id;

	public String getImage_id() {
		return image_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setImage_id(String imageId) {
		this.image_id = imageId;
	}

	public void setNick_name(String nickName) {
		this.nick_name = nickName;
	}

	public void setUser_id(String userId) {
		this.user_id = userId;
	}
}
