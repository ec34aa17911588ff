/*
 * Stores string values under int keys in a table of the shared cache database, and writes the
 * current time in milliseconds on every save. saveValue builds the row, looks for a row with that
 * key, updates or inserts it, then closes the handle. getValue reads one column of the matching
 * row. The constructor runs a setup statement and closes its handle, so every later call gets a
 * new one from the helper.
 */
package com.uu.gsd.sdk.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import obfuse.NPStringFog;

public final class KeyValueStore {

	private CacheDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public KeyValueStore(Context context) {
		dbHelper = CacheDatabaseHelper.getInstance(context);
		synchronized (dbHelper) {
			database = dbHelper.getWritableDatabase();
			database.execSQL(NPStringFog
							.decode(""));
			database.close();
		}
	}

	public final void saveValue(int key, String value) {
		synchronized (dbHelper) {
			database = dbHelper.getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put(NPStringFog
				.decode(""), key);
		values.put(NPStringFog
				.decode(""), value);
		// The timestamp is refreshed on updates as well as inserts, so it records the last save.
		values.put(NPStringFog
				.decode(""),
				System.currentTimeMillis());

		database = dbHelper.getReadableDatabase();

		// 已有记录则更新，否则插入
		Cursor cursor = database.query(
				NPStringFog.decode(""),
				null, NPStringFog.decode(""),
				new String[] { String.valueOf(key) }, null, null, null);
		boolean isExist = false;
		if (cursor.moveToFirst()) {
			isExist = true;
		}
		cursor.close();
		if (isExist) {
			database.update(
					NPStringFog.decode(""),
					values, "",
					new String[] { NPStringFog.decode("") });
		} else {
			database.insert(
					NPStringFog.decode(""), null,
					values);
		}

		database.close();
	}

	/**
	 * Returns the stored string for the key, or the decoded fallback when the cursor is null or no
	 * row matches.
	 */
	public final String getValue(int key) {
		synchronized (dbHelper) {
			database = dbHelper.getReadableDatabase();
			Cursor cursor = database
					.query(NPStringFog
							.decode(""),
							null,
							NPStringFog
									.decode(""),
							new String[] { String.valueOf(key) }, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				final String value = cursor
						.getString(cursor
								.getColumnIndex(NPStringFog
										.decode("")));
				// The cursor is closed before the early return, because that return skips the
				// cleanup below.
				cursor.close();
				return value;
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return NPStringFog.decode("");
	}
}
