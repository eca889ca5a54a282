/*
 * Deletes the rows of a table that match a raw WHERE clause, with no bound arguments.
 */
package org.jivesoftware.smack.b.a;

import android.database.sqlite.SQLiteDatabase;

/**
 * DELETE FROM table WHERE where.
 */
public final class b extends org.jivesoftware.smack.b.f {
	private final String table;
	private final String where;

	public b(String table, String where) {
		this.table = table;
		this.where = where;
	}

	@Override
	protected final void a(SQLiteDatabase database) {
		// A null where deletes every row.
		database.delete(table, where, null);
	}
}
