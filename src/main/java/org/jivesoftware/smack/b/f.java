package org.jivesoftware.smack.b;

import android.database.sqlite.SQLiteDatabase;

/**
 * One statement run on the database thread; the tag names its converter.
 */
public abstract class f {
	/**
	 * Set before the statement runs; it may be null.
	 */
	protected String tag;

	public final void a(String tag) {
		this.tag = tag;
	}

	protected abstract void a(SQLiteDatabase database);
}
