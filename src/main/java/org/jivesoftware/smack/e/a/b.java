package org.jivesoftware.smack.e.a;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Converts messages to and from rows of the m_ tables ("message_filter").
 */
public abstract class b implements org.jivesoftware.smack.b.g {
	@Override
	public abstract ContentValues a(Object message);

	@Override
	public abstract Object a(Cursor cursor);
}
