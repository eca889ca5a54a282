package com.calnotor.staff.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.calnotor.staff.R;
import com.calnotor.staff.model.push.MessagePush;
import com.calnotor.staff.ui.MainActivity;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.io.UnsupportedEncodingException;

/**
 * 个推消息接收：保存推送客户端 id（登录后发给服务器），透传消息显示在通知栏，
 * 点开后由 MainActivity 交给 LoadDataActivity 按类型跳转。
 */
public class GexinSdkMsgReceiver extends BroadcastReceiver {

	private static String clientId;

	public static String getClientId() {
		return clientId;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		if (bundle.getString(PushManager.EXTRA_CLIENT_ID) != null) {
			clientId = bundle.getString(PushManager.EXTRA_CLIENT_ID);
			return;
		}
		byte[] payload = bundle.getByteArray(PushManager.EXTRA_PAYLOAD);
		if (payload == null) {
			return;
		}
		MessagePush messagePush;
		try {
			messagePush = new Gson().fromJson(new String(payload, "UTF-8"), MessagePush.class);
		} catch (UnsupportedEncodingException e) {
			return;
		}
		if (messagePush == null) {
			return;
		}
		// 6 新朋友请求：好友标签上的红点
		if ("6".equals(messagePush.getT())) {
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_friend_apply"));
		}
		Intent notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent.putExtra("type", "GexinSdkMsgReceiver");
		notificationIntent.putExtra("data", messagePush);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_chat)
				.setContentTitle(context.getString(R.string.store_assistant))
				.setContentText(messagePush.getAlert())
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(13, builder.getNotification());
	}
}
