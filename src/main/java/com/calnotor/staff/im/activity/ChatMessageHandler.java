package com.calnotor.staff.im.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs on the handler's thread. "what" 0 hides the speaker layout; 1 delivers a finished recording
 * with the path in obj and the duration in arg1.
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
                String path = (String) message.obj;
                int duration = message.arg1;
                this.activity.handleVoiceResult(path, duration);
                break;
        }
    }
}
