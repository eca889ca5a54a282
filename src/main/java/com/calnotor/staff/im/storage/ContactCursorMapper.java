/*
 * Converts between cursor rows and ChatThread contacts in both directions. Reading goes through
 * buildContact. It resolves the thread from the shared session table by the part of user_jid
 * before "@", then copies the profile columns into attributes and the last-chat columns into
 * fields. Writing in a(ChatThread) does the reverse, turning every attribute into a content value.
 * Both directions synchronize on this mapper.
 */
package com.calnotor.staff.im.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.calnotor.staff.im.ChatStore;

import org.jivesoftware.smack.ChatThread;

import java.util.Collection;
import java.util.Iterator;

public final class ContactCursorMapper extends org.jivesoftware.smack.e.a.a_2 {
	private ChatStore imManager;

	public ContactCursorMapper(ChatStore imManager) {
		this.imManager = imManager;
	}

	/**
	 * Because getOrCreateThread is used, a row for a known user refreshes that shared thread in
	 * place rather than building a new object. For example, "42@host" and "42" both resolve to
	 * thread 42.
	 */
	private synchronized ChatThread buildContact(Cursor rawCursor) {
		String jid1 = rawCursor.getString(rawCursor.getColumnIndex("user_jid"));
		String userId = jid1.contains("@") ? jid1.substring(0,
				jid1.indexOf("@")) : jid1;
		ChatThread contact = this.imManager.getSessionTable()
				.getOrCreateThread(userId);
		contact.putAttribute("user_id", rawCursor.getString(rawCursor.getColumnIndex("user_id")));
		contact.putAttribute("employee_id",
				rawCursor.getString(rawCursor.getColumnIndex("employee_id")));
		contact.putAttribute("image_id",
				rawCursor.getString(rawCursor.getColumnIndex("image_id")));
		contact.putAttribute("intro",
				rawCursor.getString(rawCursor.getColumnIndex("intro")));
		contact.putAttribute("message",
				rawCursor.getString(rawCursor.getColumnIndex("message")));
		contact.putAttribute("nick_name",
				rawCursor.getString(rawCursor.getColumnIndex("nick_name")));
		contact.putAttribute("shopping_wall_image_id", rawCursor.getString(rawCursor
				.getColumnIndex("shopping_wall_image_id")));
		contact.putAttribute("store_id",
				rawCursor.getString(rawCursor.getColumnIndex("store_id")));
		contact.putAttribute("store_logo_id",
				rawCursor.getString(rawCursor.getColumnIndex("store_logo_id")));
		contact.putAttribute("store_name",
				rawCursor.getString(rawCursor.getColumnIndex("store_name")));
		contact.putAttribute("type",
				rawCursor.getString(rawCursor.getColumnIndex("type")));
		contact.putAttribute("true_name",
				rawCursor.getString(rawCursor.getColumnIndex("true_name")));
		// last_chat_time lands in creationTime, the same field that a(ChatThread) writes back to
		// that column.
		contact.creationTime = rawCursor.getLong(rawCursor.getColumnIndex("last_chat_time"));
		contact.lastMessageText = rawCursor.getString(rawCursor
				.getColumnIndex("last_chat_msg"));
		contact.putAttribute(
				"delayed_msg_count",
				Integer.valueOf(rawCursor.getInt(rawCursor
						.getColumnIndex("delayed_msg_count"))));
		return contact;
	}

	@Override
	public final synchronized ContentValues a(ChatThread data) {
		ContentValues values = new ContentValues();
		Collection<String> keys = data.getKeys();
		if (keys != null) {
			Iterator localIterator = keys.iterator();
			while (localIterator.hasNext()) {
				String attrName = (String) localIterator.next();
				Object obj = data.getAttribute(attrName);
				// Null attributes become empty strings. Values that are not String, Integer or
				// Long are not written at all.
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
			// These two columns are only added when getKeys returns a collection; with null keys
			// the result is empty.
			values.put("last_chat_time", data.creationTime);
			values.put("last_chat_msg", data.lastMessageText);
		}
		return values;

	}

	@Override
	public final Object a(Cursor data) {
		return buildContact(data);
	}
}
