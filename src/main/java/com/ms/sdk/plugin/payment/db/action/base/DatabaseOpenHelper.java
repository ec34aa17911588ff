/*
 * Opens the payment database at version 1 and runs the order table's creation SQL the first time
 * the database is created.
 */
package com.ms.sdk.plugin.payment.db.action.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ms.sdk.plugin.payment.db.action.OrderAction;

import obfuse.NPStringFog;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "";

    /**
     * SQLiteOpenHelper compares this number with the version stored in the database. Raising it
     * would call onUpgrade, which leaves the schema as it is, so new columns would need handling
     * there.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TAG = "DatabaseOpenHelper";

    public DatabaseOpenHelper(Context context) {
        super(context, NPStringFog.decode(""), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(OrderAction.createTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // do nothing
    }
}
