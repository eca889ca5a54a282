/*
 * Inserts one row of column values into a table.
 */
package org.jivesoftware.smack.b.a;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * INSERT INTO table.
 */
public final class c extends org.jivesoftware.smack.b.f {
	private final String table;
	private final ContentValues values;

	public c(String table, ContentValues values) {
		this.table = table;
		this.values = values;
	}

	@Override
	protected final void a(SQLiteDatabase database) {
		// insertOrThrow raises SQLException on a constraint violation, where insert would return
		// -1.
		database.insertOrThrow(table, null, values);
	}
}
