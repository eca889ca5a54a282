/*
 * Converts between items of type T and database rows in both directions.
 */
package org.jivesoftware.smack.b;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row converter.
 */
public interface g<T> {
	ContentValues a(T item);

	T a(Cursor cursor);
}
