/*
 * Upgrades the local chat database and supplies the column lists for contact and message tables.
 * When a is called with a version below 2, it rebuilds each im_ table with the contact schema,
 * cutting the domain part off user_jid. It hands each m_ table to migrateTable, which copies it
 * into a newly named m_ table. The two schema methods take a prefix and suffix, so callers wrap
 * the shared column list in their own CREATE statement.
 */
package com.calnotor.staff.im.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.jivesoftware.smack.an;

public final class DatabaseUpgrader implements org.jivesoftware.smack.b.d {
	private an connection;

	public DatabaseUpgrader(an xmppConnection) {
		this.connection = xmppConnection;
	}

	/**
	 * The catalog of the first row picks the new name. The old name minus its first two characters
	 * is joined with a fixed marker and with 002 for toEmployer or 001 otherwise, and the bytes go
	 * to org.jivesoftware.smack.i.e.a. Only when the old table has a row are the rows copied, all
	 * columns but _id as strings, and the old table dropped. An empty table is left in place.
	 */
	private void migrateTable(SQLiteDatabase database, String tableName) {
		Cursor cursor = database.rawQuery("select catalog from " + tableName,
				null);
		String str = "update" + tableName + " count =" + cursor.getCount();
		if (cursor.moveToFirst()) {
			String str1 = cursor.getString(0);
			String str2 = tableName.substring(2);
			if (str1.equals("toEmployer")) {
				str2 = org.jivesoftware.smack.i.e.a(
						(str2 + "im.shop.example" + "002").getBytes());
			} else {
				str2 = org.jivesoftware.smack.i.e.a(
						(str2 + "im.shop.example" + "001").getBytes());
			}
			this.b(database, "Create TABLE IF NOT EXISTS m_" + str2
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, mid text,",
					")");
			Cursor localCursor = database.query(tableName, null, null, null,
					null, null, null);
			String[] names = localCursor.getColumnNames();
			while (localCursor.moveToNext()) {
				ContentValues Values = new ContentValues();
				String[] arrayOfString1 = names;
				int k = names.length;
				int m = 0;
				while (m < k) {
					String name = arrayOfString1[m];
					if (!"_id".equals(name)) {
						Values.put(name, localCursor.getString(localCursor
								.getColumnIndex(name)));
					}
					m += 1;
				}
				database.insert("m_" + str2, null, Values);
			}
			localCursor.close();
			database.execSQL("DROP TABLE IF EXISTS " + tableName);
		}
		cursor.close();
	}

	@Override
	public final void a(SQLiteDatabase database, int version) {
		if (version < 2) {
			Cursor tablesCursor = database
					.rawQuery(
							"select name from sqlite_master where type='table' order by name",
							null);
			// Each im_ table goes through rename, create, copy and drop in that order, so it keeps
			// its name while taking the new schema. Rows are reinserted without _id, so the new
			// table assigns fresh keys.
			while (tablesCursor.moveToNext()) {
				String name2 = tablesCursor.getString(0);
				if (name2.startsWith("im_")) {
					database.execSQL("ALTER TABLE " + name2 + " RENAME TO tmp"
							+ name2);
					this.a(
							database,
							"Create TABLE IF NOT EXISTS "
									+ name2
									+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id text , user_jid text, ",
							")");

					Cursor cursor = database.query("tmp" + name2, null, null,
							null, null, null, null);
					String[] namesArr = cursor.getColumnNames();
					while (cursor.moveToNext()) {
						ContentValues cvs = new ContentValues();
						for (String name : namesArr) {
							if (!"_id".equals(name)) {
								String value = cursor.getString(cursor
										.getColumnIndex(name));
								// For example, a user_jid of 42@host is stored as 42. An empty
								// value, a value without @, or one starting with @ stays
								// unchanged.
								if ("user_jid".equals(name)) {
									if (!TextUtils.isEmpty(value)) {
										int index = value.indexOf("@");
										if (index > 0)
											value = value
													.substring(0, index);
									}
								}
								cvs.put(name, value);
							}
						}
						database.insert(name2, null, cvs);
					}
					cursor.close();
					database.execSQL("DROP TABLE IF EXISTS tmp" + name2);
				} else {
					if (name2.startsWith("m_")) {
						this.migrateTable(database, name2);
					}
				}
			}

		}
	}

	@Override
	public final void a(SQLiteDatabase database, String prefix, String suffix) {
		database.execSQL(prefix + "nick_name text,true_name text,image_id text,intro text,message text,type text,employee_id INTERGER,shopping_wall_image_id text,store_id INTEGER,store_name text,store_logo_id text,last_chat_time number,last_chat_msg text,delayed_msg_count number"
				+ suffix);
	}

	@Override
	public final void b(SQLiteDatabase database, String prefix, String suffix) {
		database.execSQL(prefix + "contenttype text, data text, forwardUrl text, appid text, role text, catalog text, sessionid text,imageWidth text, imageHeight text, imageSize text, imageFormat text, imageUrl text, loc_url text, message_creat_time number,id text, senderName text, "
						+ "senderHeadIcon text, receive_role text, receive_user_id text, status text, time number,has_read number,fileTime text,message_send_time number,message_receive_time number"
						+ suffix);
	}
}
