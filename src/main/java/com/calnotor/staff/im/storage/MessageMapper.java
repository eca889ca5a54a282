/*
 * Maps chat message objects to and from rows of the message tables. Reading picks a concrete type
 * from contenttype (text, img, audio, or json parsed by MessageParser) and fills it from the
 * stored columns. Writing in toContentValues builds the data column per content type, then copies
 * the remaining keys from BaseMessage.knownKeys. Stored text turns every "@" into "##", and
 * readDataColumn reverses that, so both directions must stay paired.
 */
package com.calnotor.staff.im.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.calnotor.staff.im.message.AudioMessage;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.im.message.ImageMessage;
import com.calnotor.staff.im.message.MessageParser;
import com.calnotor.staff.im.message.TextMessage;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.ui.StoreApplication;

import org.jivesoftware.smack.e.e;

import java.util.ArrayList;
import java.util.Iterator;

public final class MessageMapper extends org.jivesoftware.smack.e.a.b {
	@Override
	public final ContentValues a(Object data) {
		return toContentValues((e) data);
	}

	/**
	 * An unknown or null contenttype falls back to a plain e instance. For json the data column is
	 * read twice, once to parse and once to store.
	 */
	@Override
	public final Object a(Cursor data) {
		ArrayList<String> keys = BaseMessage.knownKeys;
		e value;
		String contenttype = data.getString(data.getColumnIndex("contenttype"));
		if ("text".equals(contenttype)) {
			value = new TextMessage();
		} else if ("img".equals(contenttype)) {
			value = new ImageMessage();
		} else if ("audio".equals(contenttype)) {
			value = new AudioMessage();
		} else if ("json".equals(contenttype)) {
			value = MessageParser.parse(readDataColumn(data));
		} else {
			value = new e();
		}
		
		value.a("fileTime",
				Long.valueOf(data.getLong(data.getColumnIndex("fileTime"))));
		value.a(
				"imageFormat",
				data.getString(data.getColumnIndex("imageFormat")));
		value.a("imageUrl",
				data.getString(data.getColumnIndex("imageUrl")));
		value.h(data.getString(data.getColumnIndex("mid")));
		value.a("id", data.getString(data.getColumnIndex("id")));
		value.a("receive_user_id", data.getString(data
				.getColumnIndex("receive_user_id")));

		value.a("senderName", data.getString(data.getColumnIndex("senderName")));

		value.a("senderHeadIcon", data.getString(data
				.getColumnIndex("senderHeadIcon")));

		value.a("data", readDataColumn(data));
		value.a("contenttype", contenttype);
		
		value.a("sessionid", data.getString(data.getColumnIndex("sessionid")));
		value.a("time", Long.valueOf(data.getLong(data.getColumnIndex("time"))));
		value.a("status", data.getString(data.getColumnIndex("status")));
		value.a("has_read",
				Long.valueOf(data.getLong(data.getColumnIndex("has_read"))));
		value.a("message_creat_time", Long.valueOf(data
                .getLong(data.getColumnIndex("message_creat_time"))));
		// The time column is read again and passed to a(long), besides being stored as the time
		// attribute.
		value.a(data.getLong(data.getColumnIndex("time")));
		return value;
	}

	/**
	 * The data column is set per type first. The removals below keep the loop from overwriting or
	 * blanking the keys already handled here.
	 */
	public static ContentValues toContentValues(e data) {
		ContentValues values = new ContentValues();
		String type = (String) data.l("contenttype");
		ArrayList<String> keys = new ArrayList<String>(BaseMessage.knownKeys);
		Object obj;

		
		if (TextUtils.equals(type, "json")) {
			obj = data.l("text");
			values.put("contenttype", "json");
			if (obj == null) {
				values.put("data", "");
			} else {
				// For example, "a@b" is stored as "a##b", and readDataColumn turns it back.
				values.put("data", ((String) obj).replaceAll("@", "##"));
			}
		} else if (TextUtils.equals(type, "audio")) {
			Object text = data.l("audio");
			obj = data.l("data");
			values.put("contenttype", "audio");
			// An audio value without data goes through e.f and is marked unread; an existing data
			// value is marked read. fileTime is parsed unconditionally, so it must be present and
			// numeric.
			if ((obj == null) && (text != null)) {
				values.put("data", e.f((String) text));
				values.put("has_read", Integer.valueOf(0));
			} else if (obj != null) {
				values.put("data", (String) obj);
				values.put("has_read", Integer.valueOf(1));
			}
			values.put(
					"fileTime",
					Long.valueOf(Long.parseLong(data.l("fileTime")
							.toString())));
		} else if (TextUtils.equals(type, "img")) {
			obj = data.l("imageFormat");
			Object img = data.l("img");
			values.put("contenttype", "img");
			// When id equals the current user's id, the data value is kept as is. Otherwise data
			// comes from e.c with the img value and the imageFormat, with jpg as the format when
			// it is missing or empty. Data is empty when there is no img.
			if (data.l("id").toString().equals(ClientInfo.getUserId(StoreApplication.getInstance()))) {
				values.put("data", data.l("data").toString());
			} else {
				if ((obj == null) || ("".equals(obj))) {
					if (img == null) {
						values.put("data", "");
					} else {
						values.put("data",
								e.c((String) img, "jpg"));
					}
				} else if (img == null) {
					values.put("data", "");
				} else {
					values.put("data", e.c((String) img, (String) obj));
				}

			}

		} else if (TextUtils.equals(type, "text")) {
			obj = data.l("text");
			values.put("contenttype", "text");
			if (obj == null) {
				obj = data.l("data");
			}
			if (obj == null) {
				values.put("data", "");
			} else {
				values.put("data", ((String) obj).replaceAll("@", "##"));
			}
		}
		keys.remove("contenttype");
		keys.remove("text");
		keys.remove("data");
		keys.remove("has_read");
		keys.remove("fileTime");
		keys.remove("audio");
		keys.remove("img");
		Iterator localIterator = keys.iterator();
		while (localIterator.hasNext()) {
			String key = (String) localIterator.next();
			if (key.equals("mid")) {
				values.put("mid", data.k());
			} else {
				obj = data.l(key);
				if (obj != null) {
					// String timestamps go through BaseMessage.parseTime; other values are stored
					// in their string form.
					if (key.equals("message_receive_time") || key.equals("message_send_time")) {
						if ((obj instanceof String)) {
							values.put(key, Long.valueOf(BaseMessage.parseTime((String) obj)));
						} else {
							values.put(key, "" + obj);
						}
					} else {
						if ((obj instanceof String)) {
							values.put(key, (String) obj);
						} else if ((obj instanceof Integer)) {
							values.put(key, (Integer) obj);
						} else if ((obj instanceof Long)) {
							values.put(key, (Long) obj);
						}
					}
					
				} else {
					// Missing values become empty strings, except for the content-type keys
					// listed.
					if ((!"audio".equals(key)) && (!"img".equals(key))
							&& (!"json".equals(key)) && (!"text".equals(key))
							&& (!"video".equals(key))) {
						values.put(key, "");
					}
				}
			}
		}
		// time is always set last from j(), replacing any time value written by the loop.
		values.put("time", Long.valueOf(data.j()));
		return values;
	}

	/**
	 * Returns an empty string for a null column.
	 */
	private static String readDataColumn(Cursor data) {
		String value = data.getString(data.getColumnIndex("data"));
		if (value == null) {
			value = "";
		} else {
			value = value.replaceAll("##", "@");
		}
		return value;
	}
}
