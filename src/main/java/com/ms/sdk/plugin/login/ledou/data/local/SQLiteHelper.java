/*
 * Creates and migrates the login SQLite database through SQLiteOpenHelper at schema version 4.
 * onCreate runs the table-creation statements on a fresh install. onUpgrade picks a migration from
 * the stored old version, so each older database reaches the current schema in one call.
 */
package com.ms.sdk.plugin.login.ledou.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ms.sdk.base.log.MSLog;

import obfuse.NPStringFog;

public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * The constant DB_NAME.
     */
    public static final String DB_NAME = "";
    /**
     * The constant DB_VERSION.
     */
    public static final int DB_VERSION = 4;
    public static final String TAG = "";

    /**
     * The constant TABLE_USER.
     */
    public static final String TABLE_USER = "";

    public static final String TABLE_LOGIN_INFO = "";

    /**
     * @param context
     */
    public SQLiteHelper(Context context) {
        super(context, NPStringFog.decode(""), null, DB_VERSION);
    }

    private void performCreateTableCommand(SQLiteDatabase db) {
        db.execSQL(NPStringFog.decode(""));
        //登陆信息存储
        db.execSQL("");
    }

    /**
     * Any failure of the statement is caught and logged instead of thrown, so onUpgrade carries on
     * and the database is still marked with the new version.
     */
    private void performAddColumnCommand(SQLiteDatabase db) {
        try {
            MSLog.i(NPStringFog.decode(""), "");
            db.execSQL(NPStringFog.decode(""));
        } catch (Exception e) {
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    private void performAddUserName(SQLiteDatabase db) {
        try {
            MSLog.i(NPStringFog.decode(""), "");
            db.execSQL(NPStringFog.decode(""));
        } catch (Exception e) {
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        MSLog.i(NPStringFog.decode(""), "");
        performCreateTableCommand(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + oldVersion + NPStringFog.decode("") + newVersion);
        // The branches are exclusive: version 1 gets the creation statements, version 2 runs both
        // add steps, and version 3 runs only performAddUserName. Any other old version runs
        // nothing. Example: upgrading from 3 to 4 calls performAddUserName alone.
        if (oldVersion == 1) {
            performCreateTableCommand(db);
        } else if (oldVersion == 2) {
            performAddColumnCommand(db);
            performAddUserName(db);
        } else if (oldVersion == 3) {
            performAddUserName(db);
        }
    }
}
