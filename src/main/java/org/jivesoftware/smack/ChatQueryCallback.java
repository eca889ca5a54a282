/*
 * Converts each row of a finished query into a ChatThread through chatMessageFilter and appends it
 * to the caller's list, walking from the cursor's last row to its first.
 */
package org.jivesoftware.smack;

import android.database.Cursor;

import java.util.ArrayList;

import org.jivesoftware.smack.b.e;

final class ChatQueryCallback implements org.jivesoftware.smack.b.a.a_2 {
	final ChatManager chatManager;
    private final ArrayList<ChatThread> results;

    ChatQueryCallback(ChatManager chatManager, ArrayList<ChatThread> results) {
        super();
        this.chatManager = chatManager;
        this.results = results;
    }

    @Override
    public final void a(e task) {
        Cursor cursor;
        ChatThread newThread;
        // Only task.a == 1 supplies a cursor; for other values the list stays unchanged.
        if (task.a == 1) {
        	cursor = (Cursor) task.b;
            if (cursor.moveToLast()) {
                do {
                    newThread = chatManager.chatMessageFilter.a(cursor);
                    results.add(newThread);
                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }
    }
}
