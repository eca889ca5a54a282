/*
 * Selects all columns, with optional where, order and limit strings, and hands the open cursor to
 * the callback.
 */
package org.jivesoftware.smack.b.a;

import android.database.sqlite.SQLiteDatabase;

import org.jivesoftware.smack.b.e;

/**
 * SELECT * FROM table; the callback gets the cursor.
 */
public final class d extends org.jivesoftware.smack.b.f {
	private final a_2 callback;
	private final String table;
	private final String where;
	private final String orderBy;
	private final String limit;

	public d(a_2 callback, String table, String where, String orderBy, String limit) {
		this.callback = callback;
		this.table = table;
		this.where = where;
		this.orderBy = orderBy;
		this.limit = limit;
	}

	@Override
	protected final void a(SQLiteDatabase database) {
		e result = new e();
		// A null projection selects every column; no selection arguments, group-by or having are
		// passed.
		result.b = database.query(table, null, where, null, null, null, orderBy, limit);
		// a = 1 marks that the query ran; the cursor is not closed here, so the callback must
		// close it.
		result.a = 1;
		callback.a(result);
	}
}
