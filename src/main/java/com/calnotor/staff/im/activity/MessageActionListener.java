/*
 * Dialog click handler that resends a message. It removes the old copy from the chat list and from
 * storage, then sends a new message of the same kind through the activity. The clicked button
 * index is not used.
 */
package com.calnotor.staff.im.activity;

import android.content.DialogInterface;
import android.database.DatabaseUtils;

import com.calnotor.staff.im.message.AudioMessage;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.im.message.GoodsMessage;
import com.calnotor.staff.im.message.ImageMessage;
import com.calnotor.staff.im.message.TextMessage;

final class MessageActionListener implements DialogInterface.OnClickListener {
    private final BaseMessage message;
    final ChatActivity activity;

    MessageActionListener(ChatActivity this_activity, BaseMessage message) {
        this.activity = this_activity;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.chatAdapter.removeMessage(message);
        // The mid is escaped and quoted by sqlEscapeString before it goes into the where clause.
        activity.chatSession.deleteRows("mid=" + DatabaseUtils.sqlEscapeString(String.valueOf(message.getMid())));
        // Only text, audio, image and goods messages are sent again; any other type is just
        // deleted. Audio needs fileTime to parse as a long.
        if (message instanceof TextMessage)
            activity.sendText((String) message.getValue("data"));
        else if (message instanceof AudioMessage)
            activity.sendAudioMessage((String) message.getValue("data"), Long.parseLong(message.getValue("fileTime").toString()));
        else if (message instanceof ImageMessage)
            activity.sendImage((String) message.getValue("data"));
        else if (message instanceof GoodsMessage)
            activity.sendGoods(((GoodsMessage) message).getGoods());
    }
}
