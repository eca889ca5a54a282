/*
 * Shows a chat notification for a thread; tapping it opens MainActivity on tab 0. Before building
 * it, showNotification starts a friend query whose FriendLookupCallback may later update the
 * thread's nick_name. The text uses the nick_name at that moment, prefixed as "name:message".
 */
package com.calnotor.staff.im.storage;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.calnotor.staff.R;
import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.ui.MainActivity;

import org.jivesoftware.smack.ChatThread;

public final class NotificationHelper {
	private Context context;

	public NotificationHelper(Context context) {
		this.context = context;
	}

	public final synchronized void showNotification(ChatThread thread,
			String message) {
		String type = (String) thread.getAttribute("type");
		// The query uses employee for both employer and employee threads; other type values pass
		// through unchanged.
		if ("employer".equals(type)) {
			type = "employee";
		}
		FriendManager
				.getInstance(this.context)
				.queryFriends(thread.getAttribute("user_id").toString(), type,
						new FriendLookupCallback(this, thread));
		message = thread.getAttribute("nick_name").toString() + ":" + message;

		Intent notificationIntent = new Intent(this.context, MainActivity.class);
		notificationIntent.putExtra("def_tab_index", 0);
		notificationIntent.setFlags(67108864);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context).setSmallIcon(R.drawable.ic_chat)
				.setContentTitle(this.context.getString(R.string.store_assistant))
				.setContentText(message);
		PendingIntent contentIntent = PendingIntent.getActivity(this.context,
				-1, notificationIntent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
		notificationBuilder.setContentIntent(contentIntent);
		notificationBuilder.setDefaults(5);
		notificationBuilder.setAutoCancel(true);

		NotificationManager nm = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id is used, so each new notification replaces the previous one rather than
		// stacking.
		nm.notify(12, notificationBuilder.getNotification());
	}
}
