/*
 * Turns each row of a finished message query into an e through the thread's messageConverter,
 * attaches the thread with a(), and appends it to the caller's list from the cursor's last row to
 * its first.
 */
package org.jivesoftware.smack;

import android.database.Cursor;

import java.util.ArrayList;

import org.jivesoftware.smack.b.e;

final class ThreadQueryCallback implements org.jivesoftware.smack.b.a.a_2 {
    private final ArrayList<org.jivesoftware.smack.e.e> results;
    final ChatThread thread;

    ThreadQueryCallback(ChatThread thread, ArrayList<org.jivesoftware.smack.e.e> results) {
        super();
        this.thread = thread;
        this.results = results;
    }

    @Override
    public final void a(e task) {
        Cursor cursor;
        org.jivesoftware.smack.e.e message;
        // Only when task.a is 1 is the cursor read and closed; any other value leaves the list
        // untouched.
        if (task.a == 1) {
            cursor = (Cursor) task.b;
            if (cursor.moveToLast()) {
                do {
                    message = thread.messageConverter.a(cursor);
                    message.a(this.thread);
                    results.add(message);
                } while (cursor.moveToPrevious());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
