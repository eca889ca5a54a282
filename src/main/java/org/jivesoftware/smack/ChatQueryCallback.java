package org.jivesoftware.smack;

import android.database.Cursor;

import java.util.ArrayList;

import org.jivesoftware.smack.b.e;

/**
 * Builds threads from cursor rows into the caller's list, in reverse cursor order, for result code
 * 1 only.
 */
final class ChatQueryCallback implements org.jivesoftware.smack.b.a.a_2 {
	final e_2 chatManager;
    private final ArrayList<b_2> results;

    ChatQueryCallback(e_2 chatManager, ArrayList<b_2> results) {
        super();
        this.chatManager = chatManager;
        this.results = results;
    }

    @Override
    public final void a(e task) {
        Cursor cursor;
        b_2 newThread;
        if (task.a == 1) {
        	cursor = (Cursor) task.b;
            if (cursor.moveToLast()) {
                do {
                    newThread = chatManager.chatMessageFilter.a(cursor);
                    results.add(newThread);
                } while (cursor.moveToPrevious());
            }
            // Unlike ThreadQueryCallback, this does no null check here, so a code-1 result without
            // a cursor would throw.
            cursor.close();
        }
    }
}
