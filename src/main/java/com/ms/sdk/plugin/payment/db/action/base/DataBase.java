/*
 * Holds one process-wide writable SQLite handle opened through DatabaseOpenHelper. getInstance
 * creates the instance once and opens the database only if a context is supplied. getDatabase
 * retries the open while the handle is still null.
 */
package com.ms.sdk.plugin.payment.db.action.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DataBase {
    public SQLiteDatabase mSQLiteDatabase = null;
    private DatabaseOpenHelper mDatabaseOpenHelper;
    private static DataBase mInstance;

    private DataBase() {}

    public synchronized static DataBase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataBase();

            if (context != null) {
                mInstance.openDatabase(context);
            }
        }
        return mInstance;
    }


    private void openDatabase(Context context) {
        try {
            mDatabaseOpenHelper = new DatabaseOpenHelper(context);
            mSQLiteDatabase = mDatabaseOpenHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SQLiteDatabase getDatabase(Context context) {
        if (mSQLiteDatabase == null) {
            mInstance.openDatabase(context);
        }
        return mSQLiteDatabase;
    }
}
