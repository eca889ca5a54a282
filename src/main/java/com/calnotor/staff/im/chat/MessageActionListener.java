package com.calnotor.staff.im.chat;

import android.view.View;

import com.calnotor.staff.im.message.BaseMessage;

/**
 * Defines the listener interface for message actions in a chat.
 */
public interface MessageActionListener {
	/**
	 * Fired by tapping the failed-send status icon.
	 */
	void onResendClick(BaseMessage msg);
	void onContentClick(View view, BaseMessage msg);
}
