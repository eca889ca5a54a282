package org.jivesoftware.smack.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.ExecutionException;

import org.jivesoftware.smack.ChatThread;
import org.jivesoftware.smack.ChatManager;

/**
 * The user's chat database. Statements run on the calling thread (SQLite serializes them): a
 * conversation that holds its own lock while it writes must not wait on a thread whose query
 * callback needs that same conversation.
 */
public final class c extends SQLiteOpenHelper {
	private final a_2 registry;

	public c(Context context, a_2 registry) {
		// Name and version come from the registry; a higher version than the one on disk runs
		// onUpgrade.
		super(context, registry.a, null, registry.b);
		this.registry = registry;
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		for (d hook : registry.e) {
			hook.a(database, ChatManager.ROOT_TABLE_SQL, ")");
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		for (d hook : registry.e) {
			hook.a(database, oldVersion);
		}
	}

	public final void a(final f task) throws InterruptedException, ExecutionException {
		// Runs synchronously on the caller's thread; nothing in this body throws the declared
		// checked exceptions.
		task.a(getWritableDatabase());
	}

	/**
	 * Creates the conversation's message table if it is missing.
	 */
	public final void a(final ChatThread thread) {
		try {
			for (d hook : registry.e) {
				// Errors are printed, not thrown, so the caller is not told when a table could not
				// be created.
				hook.b(getWritableDatabase(), thread.createTableSql, ")");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
