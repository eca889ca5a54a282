package com.calnotor.staff.im.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.calnotor.staff.im.ChatStore;

import org.jivesoftware.smack.b_2;

import java.util.Collection;
import java.util.Iterator;

public final class ContactCursorMapper extends org.jivesoftware.smack.e.a.a_2 {
	private ChatStore imManager;

	public ContactCursorMapper(ChatStore imManager) {
		this.imManager = imManager;
	}

	private synchronized b_2 buildContact(Cursor rawCursor) {
		String jid1 = rawCursor.getString(rawCursor.getColumnIndex("user_jid"));
		String userId = jid1.contains("@") ? jid1.substring(0,
				jid1.indexOf("@")) : jid1;
		b_2 contact = this.imManager.getSessionTable()
				.d(userId);
		contact.a("user_id", rawCursor.getString(rawCursor.getColumnIndex("user_id")));
		contact.a("employee_id",
				rawCursor.getString(rawCursor.getColumnIndex("employee_id")));
		contact.a("image_id",
				rawCursor.getString(rawCursor.getColumnIndex("image_id")));
		contact.a("intro",
				rawCursor.getString(rawCursor.getColumnIndex("intro")));
		contact.a("message",
				rawCursor.getString(rawCursor.getColumnIndex("message")));
		contact.a("nick_name",
				rawCursor.getString(rawCursor.getColumnIndex("nick_name")));
		contact.a("shopping_wall_image_id", rawCursor.getString(rawCursor
				.getColumnIndex("shopping_wall_image_id")));
		contact.a("store_id",
				rawCursor.getString(rawCursor.getColumnIndex("store_id")));
		contact.a("store_logo_id",
				rawCursor.getString(rawCursor.getColumnIndex("store_logo_id")));
		contact.a("store_name",
				rawCursor.getString(rawCursor.getColumnIndex("true_name")));
		contact.a("type",
				rawCursor.getString(rawCursor.getColumnIndex("type")));
		contact.a("true_name",
				rawCursor.getString(rawCursor.getColumnIndex("true_name")));
		contact.j = rawCursor.getLong(rawCursor.getColumnIndex("last_chat_time"));
		contact.k = rawCursor.getString(rawCursor
				.getColumnIndex("last_chat_msg"));
		contact.a(
				"delayed_msg_count",
				Integer.valueOf(rawCursor.getInt(rawCursor
						.getColumnIndex("delayed_msg_count"))));
		return contact;
	}

	@Override
	public final synchronized ContentValues a(b_2 data) {
		ContentValues values = new ContentValues();
		Collection<String> keys = data.a();
		if (keys != null) {
			Iterator localIterator = keys.iterator();
			while (localIterator.hasNext()) {
				String attrName = (String) localIterator.next();
				Object obj = data.c(attrName);
				if (obj != null) {
					if ((obj instanceof String)) {
						values.put(attrName, (String) obj);
					} else if ((obj instanceof Integer)) {
						values.put(attrName, (Integer) obj);
					} else if ((obj instanceof Long)) {
						values.put(attrName, (Long) obj);
					}
				} else {
					values.put(attrName, "");
				}
			}
			values.put("last_chat_time", data.j);
			values.put("last_chat_msg", data.k);
		}
		return values;

	}

	@Override
	public final Object a(Cursor data) {
		return buildContact(data);
	}
}
