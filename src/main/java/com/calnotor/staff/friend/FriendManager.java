/*
 * Process-wide entry point for friend data. It keeps a singleton that owns a per-user
 * FriendDatabase, a main-thread handler with a retry task, and a set of observers. Local edits
 * change the database and then notify observers. refreshFriends fetches the list from the API and
 * lets FriendListCallback replace the table. close drops the database, and release also clears
 * observers and the singleton.
 */
package com.calnotor.staff.friend;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.utils.HashUtils;

public final class FriendManager {

	Handler handler;
	Runnable refreshTask;
	FriendDatabase database;

	private static FriendManager instance;
	private static int dbVersion = 2;
	private final DataSetObservable observable = new DataSetObservable();

	private FriendManager() {
		handler = new Handler(Looper.getMainLooper());
		refreshTask = new FriendRefreshTask(this);
	}

	/**
	 * The database opens only when a user is logged in, and its file name is a hash of "friend"
	 * plus the user id, so each user has a separate file.
	 */
	public static FriendManager getInstance (Context context) {
		if (instance == null) {
			context.getApplicationContext();
			instance = new FriendManager();
		}
		if(ClientInfo.isLoggedIn()) {
			FriendManager manager = instance;
			if(manager.database == null) {
				String uid = ClientInfo.getUserId(context);
				String suffix = HashUtils.hash(("friend" + uid).getBytes());
				manager.database = new FriendDatabase(context, suffix, dbVersion);
			}
		}
		return instance;
	}

	public final synchronized void close () {
		handler.removeCallbacks(refreshTask);
		if (this.database != null) {
			this.database.close();
		}
		this.database = null;
	}

	public final void notifyObservers () {
		observable.notifyChanged();
	}

	public final void registerObserver (DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	/**
	 * Unlike close, this also unregisters all observers and clears the singleton, so the next
	 * getInstance builds a new manager.
	 */
	public final void release () {
		handler.removeCallbacks(refreshTask);
		if (this.database != null) {
			this.database.close();
		}
		this.database = null;
		observable.unregisterAll();
		instance = null;
	}

	/**
	 * 从数据库中移除出一个亲加关系。
	 * @param friend 亲加记录
	 */
	public final void removeFriend (Friend friend) {
		if (database != null) {
			database.deleteFriend(friend);
		}
		// Observers are notified even when there is no database.
		observable.notifyChanged();
	}

	public final void queryFriends (String keyword, String type, FriendCallback callback) {
		if (callback != null) {
			if(database == null) {
				callback.onNoFriends();
			} else {
				// Arguments are passed as (type, keyword), matching the database method's
				// parameter order.
				Friend[] friends = database.queryFriends(type, keyword);
				// An empty result with no type still goes to onFriendsLoaded as an empty array.
				if(friends.length == 0 && !TextUtils.isEmpty(type)) {
					callback.onNoFriends();
				} else {
					callback.onFriendsLoaded(friends);
				}
			}
		}
	}

	/**
	 * 刷新所有亲加关系，从网络获取
	 */

	public final synchronized void refreshFriends () {
		if (database != null) {
			// Does nothing without a database; a failed request reschedules itself through
			// FriendListCallback.
			ApiEndpoint.FRIEND_LIST.createRequest(null, null, new FriendListCallback(this)).execute(new Object[0]);
		}
	}

	public final void unregisterObserver (DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	public final void updateFriend (Friend friend) {
		if (database != null) {
			database.updateFriend(friend);
		}
		observable.notifyChanged();
	}

	/**
	 * 保存一个亲加关系到数据库中
	 * @param friend 好友对象
	 */
	public final void addFriend (Friend friend) {
		if (database != null) {
			database.insertFriends(new Friend[]{friend});
		}
		observable.notifyChanged();
	}

}
