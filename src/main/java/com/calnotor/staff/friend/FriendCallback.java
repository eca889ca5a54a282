package com.calnotor.staff.friend;

import com.calnotor.staff.model.friend.Friend;

/**
 * Receives the result of a friend query. FriendManager calls exactly one of these methods per
 * query.
 */
public interface FriendCallback {

	/**
	 * 获取亲加好友回调
	 * @param results 好友数组
	 */
	void onFriendsLoaded (Friend[] results);

	/**
	 * 没有找到好友的回调
	 */
	void onNoFriends ();

}
