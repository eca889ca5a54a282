/*
 * Stores the signed-in employee's profile as strings in the private
 * "employee_info_sharedPreferences" file, with static getters and setters for single keys and a
 * bulk save and load of EmployeeInfo. Every string write goes through putPreference, which skips
 * null keys and values. The medal array is flattened to a comma-separated string on save and split
 * back on load. The friend-apply flag is the one value kept in a separate preferences file.
 */
package com.calnotor.staff.employee;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calnotor.staff.model.regist.EmployeeInfo;

import java.util.Arrays;

public final class EmployeePrefs {
	
	public static String getEmployeeId (Context context) {
		SharedPreferences preferences = context.getSharedPreferences("employee_info_sharedPreferences", Context.MODE_PRIVATE);
		// Returns "" when no profile has been saved; it reads the same key as getStoredEmployeeId.
		String value = preferences.getString("employee_id", "");
		return value;
	}
	
	public static void setUserKey (Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences("employee_info_sharedPreferences", Context.MODE_PRIVATE);
		putPreference(preferences, "user_key", key);
	}
	
	public static void setPassword (Context context, String password) {
		SharedPreferences preferences = context.getSharedPreferences("employee_info_sharedPreferences", Context.MODE_PRIVATE);
		putPreference(preferences, "password", password);
	}
	
	public static void setFriendApply (Context context, boolean isChecked) {
		// Uses a different file, "info_sharedPreferences", unlike the other methods here.
		SharedPreferences preferences = context.getSharedPreferences("info_sharedPreferences", Context.MODE_PRIVATE);
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("friendApply", isChecked);
			// commit writes synchronously and blocks until the value is stored.
			editor.commit();
		}
	}
	
	public static void putPreference (SharedPreferences preferences, String key, String value) {
		// A null value is skipped rather than removed, so any older value under that key stays in
		// place.
		if (preferences != null && key != null && value != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}
	
	public static void saveEmployeeInfo (EmployeeInfo info, Context context) {
		if (context != null && info != null) {
			SharedPreferences preferences = context.getSharedPreferences("employee_info_sharedPreferences", Context.MODE_PRIVATE);
			putPreference(preferences, "employee_id", info.getEmployee_id());
			putPreference(preferences, "name", info.getName());
			putPreference(preferences, "store_id", info.getStore_id());
			putPreference(preferences, "employee_code", info.getEmployee_code());
			putPreference(preferences, "department", info.getDepartment());
			putPreference(preferences, "username", info.getUsername());
			putPreference(preferences, "email", info.getEmail());
			putPreference(preferences, "mobile", info.getMobile());
			putPreference(preferences, "image_id", info.getImage_id());
			putPreference(preferences, "shoppingwall_image_id", info.getShoppingwall_image_id());
			putPreference(preferences, "nick_name", info.getNick_name());
			putPreference(preferences, "user_no", info.getUser_no());
			putPreference(preferences, "intro", info.getIntro());
			// Example: medals ["a","b"] give "[a, b]", then "a, b" once the brackets are deleted;
			// an empty array gives "". A null array leaves any earlier medal value unchanged.
			if (info.getMedal() != null) {
				StringBuilder sb = new StringBuilder(Arrays.toString(info.getMedal()));
				sb.deleteCharAt(0).deleteCharAt(sb.length()-1); //remove [ ]
				putPreference(preferences, "medal", sb.toString());
			}
		}
	}
	
	public static String getUserKey  (Context context) {
		SharedPreferences preferences = context.getSharedPreferences("employee_info_sharedPreferences", Context.MODE_PRIVATE);
		String value = preferences.getString("user_key", "");
		return value;
	}

	public static String getUserNo  (Context context) {
		SharedPreferences preferences = context.getSharedPreferences("employee_info_sharedPreferences", Context.MODE_PRIVATE);
		String value = preferences.getString("user_no", "");
		return value;
	}

	public static String getStoreId  (Context context) {
		SharedPreferences preferences = context.getSharedPreferences("employee_info_sharedPreferences", Context.MODE_PRIVATE);
		String value = preferences.getString("store_id", "");
		return value;
	}
	
	public static String getStoredEmployeeId (Context context) {
		SharedPreferences preferences = context.getSharedPreferences("employee_info_sharedPreferences", Context.MODE_PRIVATE);
		return preferences.getString("employee_id", "");
	}
	
	/**
	 * Never returns null: keys that are missing load as "", so an unsaved profile yields an object
	 * of empty strings.
	 */
	public static EmployeeInfo loadEmployeeInfo (Context context) {
		EmployeeInfo info = null;
		SharedPreferences preferences = context.getSharedPreferences("employee_info_sharedPreferences", Context.MODE_PRIVATE);
		info = new EmployeeInfo();
		info.setEmployee_id(preferences.getString("employee_id", ""));
		info.setName(preferences.getString("name", ""));
		info.setStore_id(preferences.getString("store_id", ""));
		info.setEmployee_code(preferences.getString("employee_code", ""));
		info.setDepartment(preferences.getString("department", ""));
		info.setUsername(preferences.getString("username", ""));
		info.setEmail(preferences.getString("email", ""));
		info.setMobile(preferences.getString("mobile", ""));
		info.setImage_id(preferences.getString("image_id", ""));
		info.setShoppingwall_image_id(preferences.getString("shoppingwall_image_id", ""));
		info.setNick_name(preferences.getString("nick_name", ""));
		info.setUser_no(preferences.getString("user_no", ""));
		info.setIntro(preferences.getString("intro", ""));
		String value = preferences.getString("medal", "");
		// Reverses the save format, so "a, b" becomes ["a","b"]; TextUtils.split returns an empty
		// array for "".
		info.setMedal(TextUtils.split(value, ", "));
		return info;
	}
	
}
