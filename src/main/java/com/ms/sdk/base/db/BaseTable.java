/*
 * Base of an SDK database table: it keeps the SQLiteDatabase it was given, and each subclass names
 * its table.
 */
package com.ms.sdk.base.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table of an SDK database.
 */
public abstract class BaseTable {
    protected SQLiteDatabase mDB;

    public BaseTable(SQLiteDatabase db) {
        mDB = db;
    }

    protected abstract String getTableName();
}
