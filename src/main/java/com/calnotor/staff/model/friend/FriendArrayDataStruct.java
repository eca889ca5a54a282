/*
 * Keeps one process-wide list of Friend objects, keyed by user_id, and fills it from the friend
 * list endpoint. getFriendsList creates the single instance on its first call and keeps that first
 * Application; the list is static, so every caller shares it. add replaces an entry with the same
 * user_id at its old position and appends otherwise. syncFriendList sends the request and merges
 * the returned array through addAll.
 */
package com.calnotor.staff.model.friend;

import android.app.Application;

import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;

import java.util.ArrayList;

public class FriendArrayDataStruct {

	Application application;

	private static FriendArrayDataStruct instance;

	public static synchronized FriendArrayDataStruct getFriendsList(
			Application application) {
		if (instance == null) {
			instance = new FriendArrayDataStruct(application);
		}
		return instance;
	}

	private FriendArrayDataStruct(Application application) {
		super();
		this.application = application;
	}

	private static ArrayList<Friend> friends = new ArrayList<Friend>();

	public synchronized ArrayList<Friend> add(Friend model) {
		// Replacing at the old index keeps the order stable: updating the second friend leaves it
		// second.
		Friend object = find(model.getUser_id());
		if (object == null){
			friends.add(model);
		}else{
			int index = friends.indexOf(object);
			friends.remove(index);
			friends.add(index, model);
		}


		return friends;
	}

	public synchronized ArrayList<Friend> addAll(Friend[] models) {
		for (Friend model : models) {
			add(model);
		}
		return friends;
	}
	public void clear(){
		friends.clear();
	}
	/**
	 * Linear scan comparing each stored user_id with equals; returns the first match or null, so
	 * every stored friend needs a non-null user_id.
	 */
	public Friend find(String user_id) {
		for (Friend object : friends) {
			if (object.getUser_id().equals(user_id)) {
				return object;
			}
		}
		return null;
	}

	/**
	 * Returns the live list, so changes a caller makes alter the shared store.
	 */
	public ArrayList<Friend> get() {
		return friends;
	}

	public ArrayList<Friend> remove(String user_id) {
		Friend object = find(user_id);
		if (object != null) {
			friends.remove(object);
		}

		return friends;
	}

	public int size() {
		return friends.size();
	}

	/**
	 * 同步好友列表
	 */
	public synchronized void syncFriendList() {
		ApiEndpoint.FRIEND_LIST.createRequest(null, application,
				new ResultCallback() {

					@Override
					public boolean onError(ApiEndpoint endpoint, int code,
							String error) {
						return false;
					}

					public void onPreExe(ApiEndpoint endpoint) {

					}

					@Override
					public boolean onSuccess(ApiEndpoint endpoint, Object modelPojo) {
						ListModel model = (ListModel) modelPojo;
						if(model.getTotal()==0 && "1".equals(application.getSharedPreferences("info_sharedPreferences", 0).getString("isFristClickFriend", "0"))){
							// 赋值到本地，本地判断是否是第一次进入好友
							EmployeePrefs.putPreference(
									application.getSharedPreferences("info_sharedPreferences", 0), "isFristClickFriend", "1");
						}
						// Merges rather than replaces: friends missing from the response stay in
						// the list.
						addAll((Friend[]) model.getList());
						return true;
					}
				}).start(3);
	}

	public synchronized void syncFriendList(ResultCallback callback) {
		ApiEndpoint.FRIEND_LIST.createRequest(null, application,
				callback).start(3);
	}
}
