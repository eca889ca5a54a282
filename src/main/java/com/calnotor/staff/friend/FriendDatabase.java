/*
 * Keeps the current user's friend list in a SQLite table keyed by user id plus type, and holds one
 * writable connection from construction onward. Rows written here always have is_friend set to 1,
 * and queries return only such rows. replaceFriends clears the table and then reuses the
 * transactional batch insert. Medal arrays are stored in the same comma-joined form that
 * EmployeePrefs uses.
 */
package com.calnotor.staff.friend;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.util.CursorMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FriendDatabase extends SQLiteOpenHelper {

	/**
	 * Accessed by index below, with index 5 as is_friend; the order differs from the column order
	 * in CREATE TABLE.
	 */
	private static String[] columnNames = { "user_id", "type", "nick_name", "remark", "image_id", "is_friend", "medal" };

	private SQLiteDatabase db;

	public FriendDatabase(Context context, String name, int version) {
		super(context, name, null, version);
		// Opening here runs onCreate or onUpgrade as needed before any other method is called.
		db = this.getWritableDatabase();
	}

	/**
	 * 从好友表中删除对应的好友对象
	 *
	 * @param friend 对象
	 * @return 删除的行数
	 */
	public final int deleteFriend (Friend friend) {
		// Matches the composite primary key, so at most one row is removed.
		return db.delete("friends", "user_id=? and type=?",
				new String[]{friend.getUser_id(), friend.getType()});
	}

	/**
	 * 清空好友表后插入一系列好友对象数组
	 *
	 * @param friends 好友对象数组
	 */
	public final void replaceFriends (Friend[] friends) {
		// The delete runs before, and outside, the transaction that insertFriends opens.
		db.delete("friends", null, null);
		insertFriends(friends);
	}

	/**
	 * 查询数据库，返回好友结果
	 *
	 * @return Friend[]
	 */
	public final Friend[] queryFriends (String typeKeyword, String filterKeyword) {
		// The selection always starts with is_friend=1, so each isEmpty check below is true and "
		// and " is always added. Example: filter "42" with type "t" gives "is_friend=1 and
		// user_id=? and type=?" with args ["42","t"].
		String selection = columnNames[5] + "=1";
		List<String> selectionArgs = new ArrayList<String>();
		if (!TextUtils.isEmpty(filterKeyword)) {
			if (!TextUtils.isEmpty(selection)) {
				selection += " and ";
			}
			selection += "user_id=?";
			selectionArgs.add(filterKeyword);
		}

		if (!TextUtils.isEmpty(typeKeyword)) {
			if (!TextUtils.isEmpty(selection)) {
				selection += " and ";
			}
			selection += "type=?";
			selectionArgs.add(typeKeyword);
		}
		Cursor cursor = db.query("friends", null, selection,
				selectionArgs.toArray(new String[0]), null, null, null);
		// CursorMapper turns each row into a Friend; the cursor is closed once the array is built.
		Friend[] friends = CursorMapper.fromCursor(cursor, Friend.class).toArray(new Friend[0]);
		cursor.close();
		return friends;
	}

	/**
	 * 更新数据库
	 *
	 * @param friend 对象
	 */
	public final void updateFriend (Friend friend) {
		ContentValues values = new ContentValues();
		values.put(columnNames[0], friend.getUser_id());
		values.put(columnNames[1], friend.getType());
		values.put(columnNames[2], friend.getNick_name());
		values.put(columnNames[3], friend.getRemark());
		values.put(columnNames[4], friend.getImage_id());
		values.put(columnNames[5], 1);
		// When medal is null the stored medal column is left unchanged.
		if (friend.getMedal() != null) {
			StringBuilder sb = new StringBuilder(Arrays.toString(friend.getMedal()));
			sb.deleteCharAt(0).deleteCharAt(sb.length()-1); //remove [ ]
			values.put(columnNames[6], sb.toString());
		}
		// Updates nothing if no row has this user id and type.
		db.update("friends", values, "user_id=? and type=?", new String[]{friend.getUser_id(), friend.getType()});
	}

	/**
	 * 插入一系列好友对象数组，有则替换，无则插入
	 * <p/>
	 * 采用事务方式
	 *
	 * @param friends 好友对象数组
	 */
	public final void insertFriends (Friend[] friends) {
		db.beginTransaction();
		for (Friend friend : friends) {
			ContentValues values = new ContentValues();
			values.put(columnNames[0], friend.getUser_id());
			values.put(columnNames[1], friend.getType());
			values.put(columnNames[2], friend.getNick_name());
			values.put(columnNames[3], friend.getRemark());
			values.put(columnNames[4], friend.getImage_id());
			values.put(columnNames[5], 1);
			if (friend.getMedal() != null) {
				StringBuilder sb = new StringBuilder(Arrays.toString(friend.getMedal()));
				sb.deleteCharAt(0).deleteCharAt(sb.length()-1); //remove [ ]
				values.put(columnNames[6], sb.toString());
			}
			// A conflict on (user_id, type) replaces the whole row, so a friend with null medal
			// gets the column default ''.
			db.insertWithOnConflict("friends", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
		db.setTransactionSuccessful();
		// Commits, because setTransactionSuccessful was called first.
		db.endTransaction();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS friends "
				   + "(user_id text NOT NULL,"
				   + "nick_name text,"
				   + "remark text,"
				   + "image_id text,"
				   + "type text,"
				   + "is_friend boolean DEFAULT 0,"
				   + "medal text DEFAULT '',"
				   + "PRIMARY KEY (user_id,type))");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// Adds the medal column only when the target version is 2, the version FriendManager uses.
		if(newVersion == 2) {
			sqLiteDatabase.execSQL("alter TABLE friends add column medal text  default ''");
		}
	}

}
