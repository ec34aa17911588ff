/*
 * Keeps two counters per user in a table of the shared cache database and checks them against
 * limits the caller passes in. The constructor runs a setup statement on a writable handle and
 * closes it. After that, isLimitReached and incrementCount each get a handle from the helper,
 * query the user's row and close the handle before returning. The reads lock on the shared helper.
 * A user with no row counts as zero for both counters.
 */
package com.uu.gsd.sdk.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

public class CounterStore {

	private static final String TAG = "";
	private CacheDatabaseHelper dbHelper;
	/**
	 * Replaced on every call with a fresh handle from the helper, then closed, so it must not be
	 * kept between calls.
	 */
	private SQLiteDatabase database;

	public CounterStore(Context context) {
		dbHelper = CacheDatabaseHelper.getInstance(context);
		synchronized (dbHelper) {
			database = dbHelper.getWritableDatabase();
			database.execSQL(NPStringFog
							.decode(""));
			database.close();
		}
	}

	/**
	 * Returns true when the first stored counter is at least limitA or the second is at least
	 * limitB. For example, stored 3 and 0 with limits 3 and 5 returns true at the first check.
	 * With no row, or a null cursor, it returns false.
	 */
	public final boolean isLimitReached(int userId, int limitA, int limitB) {
		LogUtil.i(TAG, NPStringFog.decode("") + userId + NPStringFog.decode("")
				+ limitA + NPStringFog.decode("") + limitB);
		synchronized (dbHelper) {
			database = dbHelper.getReadableDatabase();
			Cursor cursor = database.query(
					NPStringFog.decode(""),
					null, NPStringFog.decode(""),
					new String[] { String.valueOf(userId) }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int currentA = cursor.getInt(cursor
						.getColumnIndex(NPStringFog
								.decode("")));
				final int currentB = cursor.getInt(cursor
						.getColumnIndex(NPStringFog
								.decode("")));
				LogUtil.i(TAG, NPStringFog.decode("")
						+ currentA + NPStringFog.decode("") + currentB);
				// Each early return closes the cursor and the handle itself, because it skips the
				// cleanup at the end.
				if (currentA >= limitA) {
					cursor.close();
					database.close();
					LogUtil.i(TAG, NPStringFog
							.decode(""));
					return true;
				}
				if (currentB >= limitB) {
					cursor.close();
					database.close();
					LogUtil.i(TAG, NPStringFog
							.decode(""));
					return true;
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		database.close();
		return false;
	}

	/**
	 * Reads the current pair, adds one to the second counter when isPay is true or to the first
	 * otherwise, then writes both back. For example, a row of 2,1 with isPay false becomes 3,1. A
	 * missing row starts at 0,0, so the first call inserts 1,0 or 0,1.
	 */
	public final void incrementCount(int userId, boolean isPay) {
		int currentA = 0;
		int currentB = 0;
		synchronized (dbHelper) {
			database = dbHelper.getWritableDatabase();
			Cursor cursor = database
					.query(NPStringFog
							.decode(""), null,
							NPStringFog
									.decode(""),
							new String[] { String.valueOf(userId) }, null, null,
							null);
			if (cursor != null && cursor.moveToFirst()) {
				currentA = cursor
						.getInt(cursor
								.getColumnIndex(NPStringFog
										.decode("")));
				currentB = cursor
						.getInt(cursor
								.getColumnIndex(NPStringFog
										.decode("")));
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		if (isPay) {
			currentB++;
		} else {
			currentA++;
		}
		ContentValues values = new ContentValues();
		values.put(NPStringFog
				.decode(""), userId);
		values.put(NPStringFog
				.decode(""), currentA);
		values.put(NPStringFog
				.decode(""), currentB);

		// A second query on a new handle decides below whether to update the row or insert it.
		database = dbHelper.getReadableDatabase();

		// 已有记录则更新，否则插入
		Cursor cursor = database.query(
				NPStringFog.decode(""),
				null, NPStringFog.decode(""),
				new String[] { String.valueOf(userId) }, null, null, null);
		boolean isExist = false;
		if (cursor.moveToFirst()) {
			isExist = true;
		}
		cursor.close();
		if (isExist) {
			database.update(
					NPStringFog.decode(""),
					values, "",
					new String[] { String.valueOf(userId) });
		} else {
			database.insert(
					NPStringFog.decode(""), null,
					values);
		}

		database.close();
	}
}
