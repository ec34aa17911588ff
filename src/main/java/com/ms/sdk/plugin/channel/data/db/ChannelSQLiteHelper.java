/*
 * Opens the channel login SQLite database at DB_VERSION for ChannelSQLiteData and runs one create
 * statement when the database is new. onUpgrade is empty, so raising the version leaves existing
 * tables unchanged.
 */
package com.ms.sdk.plugin.channel.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import obfuse.NPStringFog;

/**
 * @brief 创建SQLite connect
 */
public class ChannelSQLiteHelper extends SQLiteOpenHelper {

    public final static String TABLE_CHANNEL_USER = "channel_user";
    private final static String TAG = "channel-ChannelSQLiteHelper";
    public static final String DB_NAME = "ms_channel_login.db";
    public static final int DB_VERSION = 1;

    public ChannelSQLiteHelper(Context context) {
        super(context, NPStringFog.decode(""), null, DB_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when the database does not yet exist, during the first
     * getWritableDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = NPStringFog.decode("");

        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
