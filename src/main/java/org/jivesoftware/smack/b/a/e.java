/*
 * Updates the rows of a table that match a raw WHERE clause with the given column values.
 */
package org.jivesoftware.smack.b.a;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * UPDATE table SET values WHERE where.
 */
public final class e extends org.jivesoftware.smack.b.f {
	private final String table;
	private final ContentValues values;
	private final String where;

	public e(String table, ContentValues values, String where) {
		this.table = table;
		this.values = values;
		this.where = where;
	}

	@Override
	protected final void a(SQLiteDatabase database) {
		// No arguments are bound; a null where updates every row.
		database.update(table, values, where, null);
	}
}
