package com.calnotor.staff.im.widget;

/**
 * The chat screen's side of the message views' actions: a tap on a message's content, and on the
 * failed-send icon to send it again.
 */
public interface MessageActionListener extends com.calnotor.staff.im.chat.MessageActionListener {
}
