/*
 * Opens the channel login database for ChannelSQLiteData through Android's SQLiteOpenHelper and
 * creates its schema in onCreate on first open.
 */
package com.ms.sdk.plugin.login.ledou.data.channel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import obfuse.NPStringFog;

public class ChannelSQLiteHelper extends SQLiteOpenHelper {
    private static final String TAG = "channel-ChannelSQLiteHelper";
    public static final String TABLE_CHANNEL_USER = "channel_user";
    public static final String DB_NAME = "ms_channel_login.db";//保存的数据库文件名
    /**
     * Raising this number makes the framework call onUpgrade on existing databases, which leaves
     * their tables as they are.
     */
    public static final int DB_VERSION = 1;//数据库版本
    public ChannelSQLiteHelper(Context context) {
        super(context, NPStringFog.decode(""), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //首次创建时会调用
        sqLiteDatabase.execSQL(NPStringFog.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
