/*
 * SQLite helper for the report store. onCreate runs one CREATE statement assembled from pieces,
 * and onUpgrade hands migration to the ServiceDB given through setDbHandler. dropTable runs a
 * fixed drop statement. Both constructors pass the same decoded database name and DB_VERSION to
 * the base class.
 */
package com.calbedex.v2.odr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedex.v2.odr.utils.ReportLogUtils;

import obfuse.NPStringFog;

public class ReportDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "";
	private static final String TAG = "";
	private static final int DB_VERSION = 1;
	/**
	 * Must be set through setDbHandler before an upgrade can happen, because onUpgrade calls it
	 * without a null check.
	 */
	private ServiceDB mServiceDB;

	protected static final String TABLE_NAME = "";

	public ReportDBHelper(Context context) {
		super(context, NPStringFog.decode(""), null, DB_VERSION);
	}

	public void setDbHandler(ServiceDB serverDB) {
		this.mServiceDB = serverDB;

	}

	public ReportDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
						  int version) {
		// The name and version arguments are ignored; the fixed name and DB_VERSION are always
		// used.
		super(context, NPStringFog.decode(""), factory, DB_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		ReportLogUtils.i(NPStringFog.decode(""),"");
		// SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so this
		// table is built once per install.
		String sql = new StringBuffer()
				.append(NPStringFog.decode(""))
				.append(NPStringFog.decode(""))
				.append(NPStringFog.decode(""))
				.append(NPStringFog.decode(""))
				.append(NPStringFog.decode(""))
				.append(NPStringFog.decode(""))
				.append(NPStringFog.decode(""))
				.append(NPStringFog.decode(""))
				.append(NPStringFog.decode("")).toString();

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		ReportLogUtils.i(NPStringFog.decode(""), NPStringFog.decode("") + oldVersion
				+ NPStringFog.decode("") + newVersion);
		// A new version lower than the old one returns without any migration.
		if (newVersion < oldVersion) {
			return;
		}
		// The whole migration is delegated to ServiceDB.
		mServiceDB.onDbUpgrade();

	}

	public void dropTable(SQLiteDatabase db) {
		db.execSQL(NPStringFog.decode(""));
	}

	@Override
	public void onOpen(SQLiteDatabase db) {

		ReportLogUtils.i(NPStringFog.decode(""), "");
	}

	public void openOrCreateDatabase() {

	}



}
