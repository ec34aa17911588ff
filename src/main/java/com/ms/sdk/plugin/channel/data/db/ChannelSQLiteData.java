/*
 * Stores channel login users in a local SQLite table and reads them back, through one shared
 * instance that opens the database via ChannelSQLiteHelper. Each public data method first makes
 * sure the database is open and the table exists. If either check fails, it does nothing or
 * returns an empty list. Login results are kept as Java-serialized byte blobs: insertUser writes
 * them, and queryAllUser turns them back into objects through praseUserInfo.
 */
package com.ms.sdk.plugin.channel.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.Nullable;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.channel.bean.ChannelDBUserBean;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import obfuse.NPStringFog;

public class ChannelSQLiteData {

    private static final String TAG = "";
    private ChannelSQLiteHelper openHelper;
    /**
     * Null until an open succeeds; a failed open leaves it null, so the next data call tries
     * again.
     */
    private SQLiteDatabase db;
    /**
     * Guards only the opening of the database; row reads and writes are serialized by the
     * synchronized methods on this instance instead.
     */
    private ReentrantLock lock = new ReentrantLock();

    /**
     * Holder-based lazy singleton
     */
    private static class SingletonHolder {
        /**
         * Created when getInstance first loads the holder class, which the JVM does once and
         * thread-safely.
         */
        private static final ChannelSQLiteData INSTANCE = new ChannelSQLiteData();
    }

    private ChannelSQLiteData() {
        // The result is ignored, so construction succeeds even if the database cannot be opened
        // yet.
        checkDatabaseAvaliable();
    }

    public static ChannelSQLiteData getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Opens the writable database on first need and reports whether it is usable. The unlocked
     * null check skips locking once the database is open. The second check inside the lock stops
     * two threads that both saw null from opening it twice. Returns false only when opening throws
     * SQLiteException.
     */
    private boolean checkDatabaseAvaliable() {
        if (db == null) {
            lock.lock();
            try {
                if (db != null) {
                    return true;
                }

                openHelper = new ChannelSQLiteHelper(ApplicationCache.get());
                db = openHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                MSLog.e(NPStringFog.decode(""), "", e);
                // db stays null here, so a later call retries the open; the finally block still
                // releases the lock.
                return false;
            } finally {
                lock.unlock();
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * 检查table是否存在
     *
     * @param tablename
     */
    public boolean tabbleIsExist(String tablename) {
        // A null name counts as a missing table.
        if (tablename == null) {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;
        try {
            String sql = NPStringFog.decode("");
            String[] columns = {NPStringFog.decode("")};
            String selection = NPStringFog.decode("");
            String[] selectionArgs = {NPStringFog.decode(""), tablename.trim()};
            // Uses db as already opened, without calling checkDatabaseAvaliable itself.
            cursor = db.query(sql, columns, selection, selectionArgs, null, null, null, null);
            // The table counts as present when the first row's first column is above zero: 1 gives
            // true, while 0 or no rows gives false.
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                result = true;
            }
        } catch (Exception e) {
            // Any exception is printed and leaves result false, so callers treat errors as a
            // missing table.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     *  删除指定用户
     *
     * @param playerId 用户id
     */
    public synchronized void deleteUserByPlayerId(String playerId) {
        // Does nothing when the database or table is unavailable; the number of deleted rows is
        // not returned.
        if (!checkDatabaseAvaliable()) {
            return;
        }
        if (!tabbleIsExist(NPStringFog.decode(""))) {
            return;
        }
        db.delete(NPStringFog.decode(""), "", new String[] { playerId });
    }


    /**
     *  插入数据
     *
     * @param user_playerid 用户playerid
     * @param user_appuin appuin
     * @param user_name 用户昵称
     * @param usertoken 用户token
     * @param userloginInfo 用户登录信息
     */
    public synchronized void insertUser(String user_playerid, String user_appuin, String user_name, String usertoken, String userloginInfo, MsLoginResultBean user) {
        // user must be non-null, since its toString is called here before any other check.
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + user_playerid + NPStringFog.decode("") + user.toString());
        if (!checkDatabaseAvaliable()) {
            return;
        }
        if (!tabbleIsExist(NPStringFog.decode(""))) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(NPStringFog.decode(""), user_playerid);
        cv.put(NPStringFog.decode(""), user_appuin);
        cv.put(NPStringFog.decode(""), user_name);
        cv.put(NPStringFog.decode(""), usertoken);
        cv.put(NPStringFog.decode(""), userloginInfo);

        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Uses Java object serialization, so MsLoginResultBean and its fields must be
            // Serializable for the blob to be written.
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(
                    byteArrayOutputStream);
            objectOutputStream.writeObject(user);
            objectOutputStream.flush();
            byte[] bytes = byteArrayOutputStream.toByteArray();
            cv.put(NPStringFog.decode(""), bytes);
        } catch (Exception e) {
            // A serialization failure is only logged. The row is still inserted below without the
            // blob, which later reads back as a null login result.
            MSLog.e(NPStringFog.decode(""), "", e);
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            try {
                if (objectOutputStream != null)
                    objectOutputStream.close();
            } catch (IOException e) {
                MSLog.e(NPStringFog.decode(""), "", e);
            }
            try {
                if (byteArrayOutputStream != null)
                    byteArrayOutputStream.close();
            } catch (IOException e) {
                MSLog.e(NPStringFog.decode(""), "", e);
            }
        }
        // CONFLICT_REPLACE makes a row that clashes on a unique or primary key replace the old one
        // instead of failing, so inserting the same user again overwrites it.
        db.insertWithOnConflict(NPStringFog.decode(""), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        MSLog.d(NPStringFog.decode(""), "");
    }

    /**
     * 获取所有用户
     */
    public synchronized ArrayList<ChannelDBUserBean> queryAllUser() {
        // Returns a fresh empty list, never null, when the database or table is unavailable.
        if (!checkDatabaseAvaliable()) {
            return new ArrayList<ChannelDBUserBean>();

        }
        if (!tabbleIsExist(NPStringFog.decode(""))) {
            return new ArrayList<ChannelDBUserBean>();
        }
        ArrayList<ChannelDBUserBean> list = new ArrayList<ChannelDBUserBean>();
        Cursor cursor = null;
        try {
            // Columns are read back by position, so their order here must match the
            // ChannelDBUserBean constructor arguments below, with the serialized login result
            // last.
            cursor = db.query(NPStringFog.decode(""), new String[]{NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode("")}, null, null, null, null, NPStringFog.decode(""));

            while (cursor.moveToNext()) {
                // praseUserInfo may return null, so an item's login result can be null while its
                // other fields are filled.
                ChannelDBUserBean item = new ChannelDBUserBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), praseUserInfo(cursor.getBlob(5)));

                list.add(item);
            }
        } catch (Exception e) {
            // An exception partway through keeps the rows already added, so the caller may get a
            // partial list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + list);
        return list;
    }

    @Nullable
    public synchronized MsLoginResultBean praseUserInfo(byte[] blob) {
        MsLoginResultBean user = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(blob);
            objectInputStream = new ObjectInputStream(
                    byteArrayInputStream);
            user = (MsLoginResultBean) objectInputStream.readObject();
        } catch (Exception e) {
            MSLog.e(NPStringFog.decode(""), "", e);
        } finally {
            try {
                if (byteArrayInputStream != null)
                    byteArrayInputStream.close();
            } catch (IOException e) {
                MSLog.e(NPStringFog.decode(""), "", e);
            }
            try {
                if (objectInputStream != null)
                    objectInputStream.close();
            } catch (IOException e) {
                MSLog.e(NPStringFog.decode(""), "", e);
            }
        }
        return user;
    }




}
