/*
 * Adapts the untyped row converter to conversations: the Object overload casts its argument and
 * delegates to the typed a(ChatThread).
 */
package org.jivesoftware.smack.e.a;

import android.content.ContentValues;
import android.database.Cursor;

import org.jivesoftware.smack.ChatThread;

/**
 * Converts conversations to and from rows of the im_chat_ table ("chat_filter").
 */
public abstract class a_2 implements org.jivesoftware.smack.b.g {
	public abstract ContentValues a(ChatThread thread);

	public abstract Object a(Cursor cursor);

	@Override
	public final ContentValues a(Object thread) {
		// An argument that is not a ChatThread throws ClassCastException.
		return a((ChatThread) thread);
	}

	/**
	 * toValues and toContentValues are both plain aliases of the typed a.
	 */
	public final ContentValues toValues(ChatThread thread) {
		return a(thread);
	}

	public final ContentValues toContentValues(ChatThread thread) {
		return a(thread);
	}
}
