/*
 * Stores session records (session id, duration, report data) in one SQLite table through
 * SQLiteOpenHelper. The framework calls onCreate, which executes TABLE_INFO, only when the
 * database file does not exist yet. insertData adds rows, the two delete overloads remove rows by
 * session id alone or by id plus duration, and getLocalData, getLocalAllData and getLocalValidData
 * read rows back into OnlineTimeSessionBean.CacheDataBean objects. Every public data method
 * catches and prints its exceptions, so failures show up as no-ops or as empty or partial lists
 * rather than as thrown errors.
 */
package com.calbedex.v2.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedex.v2.model.OnlineTimeSessionBean;

import java.util.ArrayList;

import obfuse.NPStringFog;

public class OnlineTimeSqliteUtil extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper; raising it makes existing databases go through onUpgrade instead
     * of onCreate.
     */
    private static final int ONLINE_TIME_SQL_VERSION = 1;
    private static final String DB_NAME = "";

    /**
     * Table and column names shared by the schema, ContentValues keys, where clauses and cursor
     * lookups; they must all match the table created on first open.
     */
    private static String TABLE_NAME = "";
    private static String KEY_SESSION_ID = "";
    private static String KEY_INDEX = "";
    private static String KEY_DURATION = "";
    private static String KEY_REPORT_DATA = "";

    /**
     * Built once per instance from the names above and string fragments; because it runs only in
     * onCreate, changing it does not alter a table that already exists.
     */
    public final String TABLE_INFO = NPStringFog.decode("") + TABLE_NAME + NPStringFog.decode("") + KEY_INDEX + NPStringFog.decode("") + KEY_SESSION_ID + NPStringFog.decode("") + KEY_DURATION + NPStringFog.decode("") + KEY_REPORT_DATA + NPStringFog.decode("");



    public OnlineTimeSqliteUtil(Context context) {
        super(context, NPStringFog.decode(""), null, ONLINE_TIME_SQL_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only on first creation of the database file.
        db.execSQL(TABLE_INFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 插入数据
     *
     * @param sessionId  session id
     * @param duration   session durattion
     * @param reportData session 数据
     */
    public void insertData(String sessionId, int duration, String reportData) {
        try {
            // Opens the database, creating it on first use; SQLiteDatabase.insert returns -1 on
            // failure without throwing, and that result is not checked here.
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_SESSION_ID, sessionId);
            values.put(KEY_DURATION, duration);
            values.put(KEY_REPORT_DATA, reportData);
            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除数据
     *
     * @param sessionId session id
     */
    public void delete(String sessionId) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // The session id is passed as a selection argument instead of being spliced into the
            // SQL text.
            db.delete(TABLE_NAME, KEY_SESSION_ID + NPStringFog.decode(""), new String[]{sessionId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(String sessionId, int duration) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Selection arguments must be strings, so duration is turned into text by
            // concatenation before binding.
            db.delete(TABLE_NAME, KEY_SESSION_ID + NPStringFog.decode("") + KEY_DURATION + NPStringFog.decode(""), new String[]{sessionId, NPStringFog.decode("") + duration});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     *
     * @param validDataFlag 查询参数
     * @return 查询到的数据
     */
    public ArrayList<OnlineTimeSessionBean.CacheDataBean> getLocalData(String[] validDataFlag) {
        ArrayList<OnlineTimeSessionBean.CacheDataBean> cacheDataBeans = new ArrayList<>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            // All columns are returned; the given array is passed as selection arguments with no
            // selection clause.
            Cursor dbcursor = db.query(TABLE_NAME, null, null, validDataFlag, null, null, null);
            if (dbcursor != null && dbcursor.getCount() > 0) {
                LogUtil.d(NPStringFog.decode(""), NPStringFog.decode("") + dbcursor.getCount());
                // The cursor is placed on the first row and moved forward only from the second
                // pass on, so with 3 rows the loop reads rows 0, 1 and 2 exactly once each.
                dbcursor.moveToFirst();
                for (int i = 0; i < dbcursor.getCount(); i++) {
                    if (i != 0) {
                        dbcursor.moveToNext();
                    }
                    // Column indexes are looked up by name on every row, so column order in the
                    // table does not matter.
                    String sessionId = dbcursor.getString(dbcursor.getColumnIndex(KEY_SESSION_ID));
                    String reportData = dbcursor.getString(dbcursor.getColumnIndex(KEY_REPORT_DATA));
                    int duration = dbcursor.getInt(dbcursor.getColumnIndex(KEY_DURATION));
                    OnlineTimeSessionBean.CacheDataBean cacheDataBean = new OnlineTimeSessionBean.CacheDataBean();
                    cacheDataBean.sessionId = sessionId;
                    cacheDataBean.duration = duration;
                    cacheDataBean.data = reportData;
                    cacheDataBeans.add(cacheDataBean);
                    LogUtil.d(NPStringFog.decode(""), NPStringFog.decode("") + sessionId + NPStringFog.decode("") + duration);
                }
            }
            dbcursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Goes through LogUtil, so the count is printed only in debug builds.
        LogUtil.d(NPStringFog.decode(""), NPStringFog.decode("") + cacheDataBeans.size());
        return cacheDataBeans;
    }

    /**
     * 获取所有数据
     *
     * @return 所有数据
     */
    public ArrayList<OnlineTimeSessionBean.CacheDataBean> getLocalAllData() {
        // Passing null means no selection arguments, so every row is read.
        return getLocalData(null);
    }

    /**
     * 获取有效数据
     *
     * @return 有效数据
     */
    public ArrayList<OnlineTimeSessionBean.CacheDataBean> getLocalValidData() {
        ArrayList<OnlineTimeSessionBean.CacheDataBean> cacheDataBeans = new ArrayList<>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            // The SQL text is assembled from table and column names with no bind arguments.
            Cursor dbcursor = db.rawQuery(NPStringFog.decode("") + TABLE_NAME + NPStringFog.decode("") + KEY_DURATION + NPStringFog.decode("") + TABLE_NAME + NPStringFog.decode("") + KEY_SESSION_ID + NPStringFog.decode("") + KEY_SESSION_ID + NPStringFog.decode("") + KEY_SESSION_ID + NPStringFog.decode("") + KEY_DURATION + NPStringFog.decode(""), null);
            // Starting before the first row, moveToNext visits each row once; an empty result
            // yields an empty list.
            while (dbcursor.moveToNext()) {
                OnlineTimeSessionBean.CacheDataBean cacheDataBean = new OnlineTimeSessionBean.CacheDataBean();
                cacheDataBean.sessionId = dbcursor.getString(dbcursor.getColumnIndex(KEY_SESSION_ID));
                cacheDataBean.duration = dbcursor.getInt(dbcursor.getColumnIndex(KEY_DURATION));
                cacheDataBean.data = dbcursor.getString(dbcursor.getColumnIndex(KEY_REPORT_DATA));
                cacheDataBeans.add(cacheDataBean);
            }
            dbcursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDataBeans;
    }

}
