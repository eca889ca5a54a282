/*
 * Scrolls the message list to its last row; with an empty adapter the selection index is -1.
 */
package com.calnotor.staff.im.activity;

final class ScrollToLastRunnable implements Runnable {
    final ChatActivity activity;

    ScrollToLastRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.messageList.setSelection(activity.chatAdapter.getCount() - 1);
    }
}
