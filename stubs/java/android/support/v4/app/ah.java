// Stand-in: the obfuscated name of support-v4's NotificationCompat.Builder, over the real one (r7).
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ah extends NotificationCompat.Builder {

	public ah(Context context) {
		super(context);
	}

	/** The small icon. */
	public ah a() {
		setSmallIcon(android.R.drawable.stat_notify_chat);
		return this;
	}

	public ah a(CharSequence title) {
		setContentTitle(title);
		return this;
	}

	public ah b(CharSequence text) {
		setContentText(text);
		return this;
	}

	public ah a(PendingIntent intent) {
		setContentIntent(intent);
		return this;
	}

	public ah a(int defaults) {
		setDefaults(defaults);
		return this;
	}

	public ah b() {
		setAutoCancel(true);
		return this;
	}

	public Notification c() {
		return getNotification();
	}
}
