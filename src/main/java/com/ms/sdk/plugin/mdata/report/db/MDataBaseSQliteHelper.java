/*
 * Keeps one shared SQLite database for report data, opened with the application context, and makes
 * sure the heartbeat table exists when the helper is first built. The constructor checks for the
 * table with tabIsExist and runs HeartbeatTable.TABLE_INFO when it is missing. The onCreate
 * callback builds no schema, so the table comes only from that check. The insert,
 * update-or-insert, delete and query wrappers each catch exceptions and return a fallback value
 * (0, the insert result, -1 or null) instead of throwing.
 */
package com.ms.sdk.plugin.mdata.report.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ixlavik.zenvidex.utilities.basic.utils.LogUtil;
import com.ms.sdk.base.utils.ApplicationCache;

import obfuse.NPStringFog;

public class MDataBaseSQliteHelper extends SQLiteOpenHelper {
    private static final String TAG = "";
    protected static final String DB_NAME = "";
    private static final int DB_VERSION = 1;
    private static String TABLE_NAME =  "";
    private static MDataBaseSQliteHelper instance;

    /**
     * Calling execSQL here opens a writable database, so the table check finishes before
     * getInstance hands out the helper.
     */
    private MDataBaseSQliteHelper() {
        super(ApplicationCache.get(), NPStringFog.decode(""), null, DB_VERSION);
        execSQL();
        Log.i(NPStringFog.decode(""), "");
    }

    /**
     * Builds a SQL string from a decoded prefix, the trimmed name and a decoded suffix, then reads
     * column 0 of the first row as a count. It returns true only when that count is above zero. A
     * null name, an empty result or any exception gives false, and the cursor is closed in finally
     * on every path.
     */
    public boolean tabIsExist(String tabName) {
        boolean result = false;
        if (tabName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = NPStringFog.decode("") +
                    tabName.trim() + NPStringFog.decode("");
            cursor = getWritableDatabase().rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Lazily creates the single instance, so the first caller pays for opening the database and
     * creating the table.
     */
    public static MDataBaseSQliteHelper getInstance() {
        if (instance == null) {
            instance = new MDataBaseSQliteHelper();
        }
        return instance;
    }

    @Override
    public String getDatabaseName() {
        return super.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        super.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public void setLookasideConfig(int slotSize, int slotCount) {
        super.setLookasideConfig(slotSize, slotCount);
    }

    @Override
    public void setOpenParams(@NonNull SQLiteDatabase.OpenParams openParams) {
        super.setOpenParams(openParams);
    }

    @Override
    public void setIdleConnectionTimeout(long idleConnectionTimeoutMs) {
        super.setIdleConnectionTimeout(idleConnectionTimeoutMs);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(NPStringFog.decode(""), "");
    }

    /**
     * With DB_VERSION at 1, this body does nothing, so bumping the version would run no schema
     * migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails inside
     * SQLite. It stays 0 only if an exception escapes that call.
     */
    public long insertData (String tableName, String nullColumnHack, ContentValues values) {
        long rowId = 0L;
        try {
            rowId = getWritableDatabase().insert(tableName, nullColumnHack, values);
        } catch (Exception e) {
            LogUtil.d(NPStringFog.decode(""), e.getMessage());
            e.printStackTrace();
        }
        return rowId;
    }

    /**
     * Acts as an upsert: it tries update first and inserts the same values when no row matched or
     * the update threw. For example, if no row matches, update returns 0 and the insert then
     * returns row id 5, so the method returns 5. The result is therefore either an affected-row
     * count or a new row id, and callers cannot tell which. nullColumnHack is used only by the
     * insert fallback.
     */
    public long updateData (String tableName, String nullColumnHack, ContentValues values, String whereClause, String[] whereArgs) {
        long result = 0L;
        try {
            result = getWritableDatabase().update(tableName, values, whereClause, whereArgs);
            Log.i(NPStringFog.decode(""), NPStringFog.decode("") + result);
            if (result <= 0 ) {
                result = insertData (tableName, nullColumnHack, values);
                Log.i(NPStringFog.decode(""), NPStringFog.decode("") + result);
            }
        } catch (Exception e) {
            LogUtil.d(NPStringFog.decode(""), e.getMessage());
            result = insertData (tableName, nullColumnHack, values);
            Log.i(NPStringFog.decode(""), NPStringFog.decode("") + result);
        }
        return result;
    }

    /**
     * -1 means an exception occurred, while 0 means the delete ran but no row matched.
     */
    public int delete (String table, String whereClause, String[] whereArgs) {
        int deletedRows = -1;
        try {
            deletedRows = getWritableDatabase().delete(table, whereClause, whereArgs);
            LogUtil.d(NPStringFog.decode(""), NPStringFog.decode("") + deletedRows);
        } catch (Exception e) {
            LogUtil.d(NPStringFog.decode(""), e.getMessage());
            e.printStackTrace();
        }
        return deletedRows;
    }

    /**
     * Returns null when the query throws, so callers must null-check the result and close any
     * cursor they get back.
     */
    public Cursor query (String table, String[] columns, String selection,
                         String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        Cursor results = null;
        try {
            results = getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Runs from the constructor and uses the same tabIsExist check to create the heartbeat table
     * only when it is absent.
     */
    private void execSQL() {
        if (!tabIsExist(HeartbeatTable.TABLE_NAME)) {
            getWritableDatabase().execSQL(HeartbeatTable.TABLE_INFO);
            Log.i(NPStringFog.decode(""), "");
        } else {
            Log.i(NPStringFog.decode(""), "");
        }
    }

}
