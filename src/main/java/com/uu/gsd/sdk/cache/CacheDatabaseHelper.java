/*
 * Keeps one SQLite open helper for the whole process at schema version 1, which the cache stores
 * share and lock on. onCreate builds no tables, so each store creates its own table in its
 * constructor, and onUpgrade runs two statements when the stored version is older.
 */
package com.uu.gsd.sdk.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import obfuse.NPStringFog;

public final class CacheDatabaseHelper extends SQLiteOpenHelper {

	private static CacheDatabaseHelper instance = null;

	private CacheDatabaseHelper(Context context) {
		super(
				context,
				NPStringFog
						.decode(""), null, 1);
	}

	/**
	 * Builds the helper from the application context, so the singleton never holds on to an
	 * Activity.
	 */
	public static CacheDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new CacheDatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(NPStringFog.decode(""));
		db.execSQL(NPStringFog.decode(""));
	}
}
