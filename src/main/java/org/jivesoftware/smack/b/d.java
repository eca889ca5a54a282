package org.jivesoftware.smack.b;

import android.database.sqlite.SQLiteDatabase;

/**
 * Schema hook: upgrade from a version, create the im_chat_ table, create an m_ table.
 */
public interface d {
	void a(SQLiteDatabase database, int oldVersion);

	/**
	 * The SQL is passed as prefix and the closing ")" as suffix.
	 */
	void a(SQLiteDatabase database, String prefix, String suffix);

	void b(SQLiteDatabase database, String prefix, String suffix);
}
