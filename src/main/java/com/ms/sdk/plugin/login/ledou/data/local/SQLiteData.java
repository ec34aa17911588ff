/*
 * Keeps saved login accounts and serialized login results in an app-wide SQLite database, opened
 * lazily through SQLiteHelper. One shared instance, created on the first getInstance call, owns
 * the single database handle. Each data operation first makes sure the handle is open and that its
 * table exists; otherwise it does nothing, or returns an empty, placeholder or null result. Every
 * method that reads or writes user data is synchronized on the instance, so they run one at a
 * time, while opening uses its own lock. Cursor and stream failures in queries and in
 * insertLoginInfo are logged and swallowed rather than passed on.
 */
package com.ms.sdk.plugin.login.ledou.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import obfuse.NPStringFog;

public class SQLiteData {
    private static final String TAG = "";
    /**
     * The single handle shared by all queries. It stays null until an open succeeds, and a failed
     * open leaves it null, so the next call tries again.
     */
    private SQLiteDatabase db;
    /**
     * Guards only the open in checkDatabaseAvaliable. The data methods rely on the instance
     * monitor instead, so the two do not exclude each other.
     */
    private ReentrantLock lock = new ReentrantLock();
    private SQLiteHelper openHelper;

    /**
     * Private, so getInstance is the only way in. It opens the database eagerly, but a failure
     * here is not fatal because each operation runs the check again.
     */
    private SQLiteData() {
        checkDatabaseAvaliable();
    }

    /**
     * Returns the same instance on every call. The JVM initializes the holder class on first use,
     * which makes creation lazy and happen once, even across threads.
     */
    public static SQLiteData getInstance() {
        return SQLiteDataHolder.sqLiteData;
    }

    private static class SQLiteDataHolder {
        private static final SQLiteData sqLiteData = new SQLiteData();

        private SQLiteDataHolder() {
        }
    }

    /**
     * Opens the database if needed and reports whether a handle is usable. The first null test
     * skips the lock once the database is open. The second test, under the lock, stops two threads
     * that both saw null from each opening a helper. An SQLiteException from opening is logged and
     * turned into false, and db stays null.
     */
    private boolean checkDatabaseAvaliable() {
        if (db != null) {
            return true;
        }
        lock.lock();
        try {
            if (db != null) {
                return true;
            }
            openHelper = new SQLiteHelper(ApplicationCache.get());
            // getWritableDatabase may create or upgrade the schema through the helper's callbacks;
            // only an SQLiteException from it is caught here.
            db = openHelper.getWritableDatabase();
            return true;
        } catch (SQLiteException ex) {
            MSLog.e(NPStringFog.decode(""), "", ex);
            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reports whether the trimmed tableName is present. It runs a lookup and returns true only
     * when a row comes back whose first column is an integer above zero. A null name, no rows or
     * any Exception all give false. It reads db directly, so the data methods call
     * checkDatabaseAvaliable first, and the short-circuit && keeps that order.
     */
    public boolean tabbleIsExist(String tableName) {
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = db.query(NPStringFog.decode(""), new String[]{NPStringFog.decode("")},
                    NPStringFog.decode(""), new String[]{NPStringFog.decode(""),
                            tableName.trim()}, null, null, null, null);
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                result = true;
            }
            // The cursor is closed by hand on each exit path: normal, Exception (swallowed) and
            // any other Throwable (rethrown after closing).
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        return result;
    }

    /**
     * Deletes the rows matching playerId. It does nothing when the database can't be opened or the
     * table is missing.
     */
    public synchronized void deleteUserByPlayerId(String playerId) {
        if (checkDatabaseAvaliable() && tabbleIsExist(NPStringFog.decode(""))) {
            db.delete(NPStringFog.decode(""), "", new String[]{playerId});
        }
    }

    public synchronized void deleteUserByPhone(String phone) {
        if (checkDatabaseAvaliable() && tabbleIsExist(NPStringFog.decode(""))) {
            db.delete(NPStringFog.decode(""), "", new String[]{phone});
        }
    }

    /**
     * The two bound arguments fill the where clause's placeholders by position, so phone must come
     * before playerId.
     */
    public synchronized void deleteUserByPhoneAndPlayerId(String phone, String playerId) {
        if (checkDatabaseAvaliable() && tabbleIsExist(NPStringFog.decode(""))) {
            db.delete(NPStringFog.decode(""), "", new String[]{phone, playerId});
        }
    }

    public synchronized void insertUser(String playerId, int loginType, String guestName, String guestPsw, String loginUser, String loginPsw, String token, String lastLoginData, String xpuData) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("")
                + playerId + NPStringFog.decode("") + xpuData + NPStringFog.decode("") + lastLoginData);
        if (checkDatabaseAvaliable() && tabbleIsExist(NPStringFog.decode(""))) {
            ContentValues values = new ContentValues();
            values.put(NPStringFog.decode(""), playerId);
            values.put(NPStringFog.decode(""), Integer.valueOf(loginType));
            values.put(NPStringFog.decode(""), guestName);
            values.put(NPStringFog.decode(""), guestPsw);
            values.put(NPStringFog.decode(""), loginUser);
            values.put(NPStringFog.decode(""), loginPsw);
            // A null or empty token is left out of the values rather than written; xpuData below
            // is treated the same way.
            if (!TextUtils.isEmpty(token)) {
                values.put(NPStringFog.decode(""), token);
            }
            values.put(NPStringFog.decode(""), lastLoginData);
            if (!TextUtils.isEmpty(xpuData)) {
                values.put(NPStringFog.decode(""), xpuData);
            }
            // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE. A row that breaks a unique
            // or primary key constraint deletes the old row before the insert, so columns left out
            // above are not carried over from it and take their defaults instead.
            db.insertWithOnConflict(NPStringFog.decode(""), null, values, 5);
        }
    }

    /**
     * Sets one column to 0 on every row of the table, because the where clause is null; no row is
     * deleted.
     */
    public synchronized void cancelAutoLogin() {
        if (checkDatabaseAvaliable() && tabbleIsExist(NPStringFog.decode(""))) {
            ContentValues values = new ContentValues();
            values.put(NPStringFog.decode(""), Integer.valueOf(0));
            db.update(NPStringFog.decode(""), values, null, null);
        }
    }

    /**
     * Returns a new list on each call, empty when the database or table is unavailable. Rows
     * follow the query's orderBy column and map to DatabaseUserBean by column positions 0 to 8.
     * The projection order and the constructor's argument order must therefore stay in step. A
     * failure partway through the read keeps the rows added so far.
     */
    public synchronized ArrayList<DatabaseUserBean> queryAllUser() {
        if (!checkDatabaseAvaliable() || !tabbleIsExist(NPStringFog.decode(""))) {
            return new ArrayList<>();
        }
        ArrayList<DatabaseUserBean> userList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(NPStringFog.decode(""), new String[]{NPStringFog.decode(""), NPStringFog.decode(""),
                            NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""),
                            NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""),
                            NPStringFog.decode("")}, null,
                    null, null, null, NPStringFog.decode(""));
            while (cursor.moveToNext()) {
                userList.add(new DatabaseUserBean(cursor.getString(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), cursor.getString(7), cursor.getString(8)));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + userList);
        return userList;
    }

    /**
     * Picks the saved account with the greatest numeric last login time. When the database or
     * table is unavailable it returns a placeholder bean, not null. It returns null when no row
     * has a time above zero, including when the table is empty.
     */
    @Nullable
    public synchronized DatabaseUserBean queryRecentUser() {
        DatabaseUserBean databaseUserBean = null;
        if (!checkDatabaseAvaliable() || !tabbleIsExist(NPStringFog.decode(""))) {
            return new DatabaseUserBean(NPStringFog.decode(""), 0, NPStringFog.decode(""), "", NPStringFog.decode(""),
                    "", NPStringFog.decode(""));
        }
        // queryAllUser synchronizes on the same monitor. Java monitors are reentrant, so this
        // nested call does not block.
        List<DatabaseUserBean> lis = queryAllUser();
        long lastLoginTime = 0;
        int size = lis.size();
        // The comparison is strict and starts from 0. For times "100", "250" and "250", the best
        // value goes 0 to 100 to 250, and the third row is not greater, so the row at index 1 is
        // kept.
        for (int i = 0; i < size; i++) {
            // Long.valueOf throws NumberFormatException for a null or non-numeric time. Nothing
            // here catches it, so one such row makes the whole call throw.
            long lastloginTime = Long.valueOf(lis.get(i).getLastLoginTime()).longValue();
            if (lastloginTime > lastLoginTime) {
                lastLoginTime = lastloginTime;
                databaseUserBean = lis.get(i);
            }
        }
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + databaseUserBean);
        return databaseUserBean;
    }

    /**
     * Looks up one account by playerId using a seven-column projection and the seven-argument bean
     * constructor. It returns a placeholder bean when the database or table is unavailable. It
     * returns null when no row matches or the read fails.
     */
    public synchronized DatabaseUserBean queryUserByPlayerId(String playerId) {
        DatabaseUserBean databaseUserBean = null;
        if (!checkDatabaseAvaliable() || !tabbleIsExist(NPStringFog.decode(""))) {
            return new DatabaseUserBean(NPStringFog.decode(""), 0, NPStringFog.decode(""), "", NPStringFog.decode(""),
                    "", NPStringFog.decode(""));
        }
        Cursor cursor = null;
        try {
            cursor = db.query(NPStringFog.decode(""), new String[]{NPStringFog.decode(""), NPStringFog.decode(""),
                            NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""),
                            NPStringFog.decode(""), NPStringFog.decode("")}, NPStringFog.decode(""),
                    new String[]{playerId}, null, null, null);
            // Each matching row overwrites the previous bean, so only the last match is returned.
            while (cursor.moveToNext()) {
                databaseUserBean = new DatabaseUserBean(cursor.getString(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        return databaseUserBean;
    }

    /**
     * Saves loginInfo as a Java-serialized blob keyed by playerId, replacing a conflicting row as
     * insertUser does. loginInfo must be non-null, because its toString is called for the log
     * before any check. If the object, or anything it references, is not serializable, writeObject
     * throws; the error is logged and nothing is stored.
     */
    public synchronized void insertLoginInfo(String playerId, MsLoginResultBean loginInfo) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + playerId + NPStringFog.decode("") + loginInfo.toString());
        if (checkDatabaseAvaliable() && tabbleIsExist(NPStringFog.decode(""))) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            ObjectOutputStream objectOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(loginInfo);
                // flush pushes the object stream's buffered data into the byte stream; without it,
                // toByteArray could miss the end of the object.
                objectOutputStream.flush();
                byte[] bytes = byteArrayOutputStream.toByteArray();
                ContentValues values = new ContentValues();
                values.put(NPStringFog.decode(""), playerId);
                values.put(NPStringFog.decode(""), bytes);
                // Runs only after serialization has fully succeeded, so a partial blob is never
                // written.
                db.insertWithOnConflict(NPStringFog.decode(""), null, values, 5);
                if (objectOutputStream != null) {
                    try {
                        objectOutputStream.close();
                    } catch (IOException ex) {
                        MSLog.e(NPStringFog.decode(""), "", ex);
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException ex) {
                        MSLog.e(NPStringFog.decode(""), "", ex);
                    }
                }
            } catch (Exception ex) {
                MSLog.e(NPStringFog.decode(""), "", ex);
                if (objectOutputStream != null) {
                    try {
                        objectOutputStream.close();
                    } catch (IOException closeEx) {
                        MSLog.e(NPStringFog.decode(""), "", closeEx);
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException closeEx) {
                        MSLog.e(NPStringFog.decode(""), "", closeEx);
                    }
                }
            } catch (Throwable throwable) {
                if (objectOutputStream != null) {
                    try {
                        objectOutputStream.close();
                    } catch (IOException closeEx) {
                        MSLog.e(NPStringFog.decode(""), "", closeEx);
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException closeEx) {
                        MSLog.e(NPStringFog.decode(""), "", closeEx);
                    }
                }
                throw throwable;
            }
        }
    }

    /**
     * Reads back a blob saved by insertLoginInfo and deserializes it. It returns null when the
     * database or table is unavailable or no row matches. A blob that fails to read or cast is
     * logged and skipped, keeping the result from any earlier row; if all of them fail, the result
     * is null.
     */
    @Nullable
    public synchronized MsLoginResultBean queryLoginInfo(String playerId) {
        MsLoginResultBean loginResultBean = null;
        if (!checkDatabaseAvaliable() || !tabbleIsExist(NPStringFog.decode(""))) {
            return loginResultBean;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(NPStringFog.decode(""), new String[]{NPStringFog.decode("")},
                    NPStringFog.decode(""), new String[]{playerId}, null, null, null);
            while (cursor.moveToNext()) {
                byte[] bInfo = cursor.getBlob(0);
                ByteArrayInputStream byteArrayInputStream = null;
                ObjectInputStream objectInputStream = null;
                try {
                    byteArrayInputStream = new ByteArrayInputStream(bInfo);
                    objectInputStream = new ObjectInputStream(byteArrayInputStream);
                    // The cast throws ClassCastException if the blob holds another type; that
                    // exception is caught with the others below.
                    loginResultBean = (MsLoginResultBean) objectInputStream.readObject();
                    if (byteArrayInputStream != null) {
                        try {
                            byteArrayInputStream.close();
                        } catch (IOException ex) {
                            MSLog.e(NPStringFog.decode(""), "", ex);
                        }
                    }
                    if (objectInputStream != null) {
                        try {
                            objectInputStream.close();
                        } catch (IOException ex) {
                            MSLog.e(NPStringFog.decode(""), "", ex);
                        }
                    }
                } catch (Exception ex) {
                    MSLog.e(NPStringFog.decode(""), "", ex);
                    if (byteArrayInputStream != null) {
                        try {
                            byteArrayInputStream.close();
                        } catch (IOException closeEx) {
                            MSLog.e(NPStringFog.decode(""), "", closeEx);
                        }
                    }
                    if (objectInputStream != null) {
                        try {
                            objectInputStream.close();
                        } catch (IOException closeEx) {
                            MSLog.e(NPStringFog.decode(""), "", closeEx);
                        }
                    }
                } catch (Throwable throwable) {
                    if (byteArrayInputStream != null) {
                        try {
                            byteArrayInputStream.close();
                        } catch (IOException closeEx) {
                            MSLog.e(NPStringFog.decode(""), "", closeEx);
                        }
                    }
                    if (objectInputStream != null) {
                        try {
                            objectInputStream.close();
                        } catch (IOException closeEx) {
                            MSLog.e(NPStringFog.decode(""), "", closeEx);
                        }
                    }
                    throw throwable;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        return loginResultBean;
    }

    /**
     * Updates the token, xpuData and last login date on the rows matching playerId. Unlike
     * insertUser, all three values are always put, so a null argument sets its column to NULL
     * rather than leaving it as it was. When no row matches, nothing is changed and no row is
     * created.
     */
    public synchronized void updateLocalTokenByPlayerId(String playerId, String token, String xpuData, String lastLoginDate) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + playerId + NPStringFog.decode("") + token);
        if (checkDatabaseAvaliable() && tabbleIsExist(NPStringFog.decode(""))) {
            ContentValues values = new ContentValues();
            values.put(NPStringFog.decode(""), token);
            values.put(NPStringFog.decode(""), xpuData);
            values.put(NPStringFog.decode(""), lastLoginDate);
            db.update(NPStringFog.decode(""), values, "",
                    new String[]{playerId});
        }
    }
}
