package com.calnotor.staff.im.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs on the handler's thread. "what" 0 hides the speaker layout; 1 delivers
 * the delivery status (arg1: 1 sent, 2 failed) of the message whose id is in obj.
 */
final class ChatMessageHandler extends Handler {
    final ChatActivity activity;

    ChatMessageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                this.activity.speakerLayout.setVisibility(View.GONE);
                break;
            case 1:
                String mid = (String) message.obj;
                int status = message.arg1;
                this.activity.updateMessageStatus(mid, status);
                break;
        }
    }
}
