/*
 * Selects a message-list position fixed at construction; the list is touched only when run is
 * called.
 */
package com.calnotor.staff.im.activity;

final class ScrollToPositionRunnable implements Runnable {
    private final int position;
    final ChatActivity activity;

    ScrollToPositionRunnable(ChatActivity this_activity, int pos) {
        this.activity = this_activity;
        this.position = pos;
    }

    @Override
    public final void run() {
        activity.messageList.setSelection(this.position);
    }
}
