/*
 * Keeps channel login users in a local SQLite table, one row per user with its id, login type,
 * phone, player id, refresh token and a Java-serialized MsLoginResultBean. A single lazily created
 * instance owns the database handle, which is opened once under a lock. Every public operation
 * first confirms that the database is open and the table exists, and otherwise does nothing or
 * returns false or an empty list. Writes are synchronized on the instance, and insert replaces a
 * conflicting row rather than failing.
 */
package com.ms.sdk.plugin.login.ledou.data.channel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.Nullable;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.ChannelDBUserBean;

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
    /**
     * Holder class: the instance is built when getInstance first loads it, and class
     * initialization makes that single construction thread-safe.
     */
    private static class SingletonHolder{
        private final static ChannelSQLiteData INSTANCE = new ChannelSQLiteData();
    }
    public static ChannelSQLiteData getInstance(){
        return ChannelSQLiteData.SingletonHolder.INSTANCE;
    }

    private ChannelSQLiteHelper openHelper;
    /**
     * Stays null until an open succeeds; a null value makes the next call retry the open.
     */
    private SQLiteDatabase db;
    private ReentrantLock lock = new ReentrantLock();
    private ChannelSQLiteData(){
        // Opens the database eagerly; if that fails, db stays null and each later public call
        // tries again.
        checkDatabaseAvaliable();
    }

    /**
     * 检查数据库是否可用，若不可用进行打开
     */
    private boolean checkDatabaseAvaliable(){
        //是否以初始化数据库
        if (db == null){
            // The lock plus the second null check stop two threads that both saw null from opening
            // the database twice.
            lock.lock();
            try {
                //双重检测
                if(db == null){
                    //初始化SQliteDatabase
                    openHelper = new ChannelSQLiteHelper(ApplicationCache.get());
                    // May create the database file, which triggers the helper's onCreate.
                    db = openHelper.getWritableDatabase();
                }else {
                    return true;
                }
            } catch (SQLiteException e) {
                MSLog.e(NPStringFog.decode(""), "", e);
                // On an open failure callers see false and skip their query.
                return false;
            } finally {
                lock.unlock();
            }
            return true;
        }else{
            return true;
        }
    }

    /**
     * 判断表是否存在
     * @param tableName
     */
    private boolean tableIsExist(String tableName){
        if(tableName == null) return false;
        boolean exist = false;
        Cursor cursor = null;
        try {
            // The single requested column of the first row is read as a count, with the trimmed
            // table name as a selection argument.
            cursor = db.query(NPStringFog.decode(""), new String[]{NPStringFog.decode("")},
                    NPStringFog.decode(""),
                    new String[] {NPStringFog.decode(""),
                            tableName.trim()}, null, null, null, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) exist = true;
            }
        } catch (Exception e) {
            // Any query error is swallowed and the table is reported as missing.
            e.printStackTrace();
        }finally {
            if(cursor != null)cursor.close() ;
        }
        return exist ;
    }

    /**
     * 判断当前数据库中是否存在用户
     */
    public boolean checkChannelUserIsExist(){
        // Both checks short-circuit: the existence query runs only once the database is open.
        if(checkDatabaseAvaliable() && tableIsExist(NPStringFog.decode(""))){
            boolean res = false;
            Cursor cursor = null;
            try {
                cursor = db.query(NPStringFog.decode(""), new String[]{NPStringFog.decode("")}, null,null, null, null, null, null);
                if (cursor.moveToNext()){
                    int count = cursor.getInt(0);
                    // Returning here still runs the finally block, so the cursor is closed.
                    if(count > 0) return true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(cursor != null){
                    cursor.close();
                }
            }
            // Reached with false when there is no row, the count is zero or the query threw.
            return res;
        }else{
            return false;
        }
    }

    /**
     * 删除数据库表
     */
    public synchronized void deleteTable(){
        // Errors from execSQL are not caught here and reach the caller.
        if(checkDatabaseAvaliable() && tableIsExist(NPStringFog.decode(""))){
            db.execSQL(NPStringFog.decode(""));

        }
    }

    /**
     * 删除表中所有用户
     */
    public synchronized void deleteAllUser(){
        if(checkDatabaseAvaliable() && tableIsExist(NPStringFog.decode(""))){
            // A null where clause removes every row while keeping the table.
            db.delete(NPStringFog.decode(""), null, null);
        }
    }

    /**
     * 根据playerId删除用户
     */
    public synchronized void deleteUserByPlayerId(String playerId){
        if (checkDatabaseAvaliable() && tableIsExist(NPStringFog.decode(""))) {
            MSLog.i(NPStringFog.decode(""),
                    NPStringFog.decode("") + playerId);
            // playerId is bound as a selection argument rather than joined into the SQL text.
            db.delete(NPStringFog.decode(""), "", new String[]{playerId});
        }
    }

    /**
     * 往数据库添加一个用户
     * @param id
     * @param loginType
     * @param phoneNumber
     * @param playerId
     * @param refreshToken
     */
    public synchronized void insertUser(String id, String loginType, String phoneNumber,String playerId, String refreshToken, MsLoginResultBean msLoginResultBean){
        MSLog.i(NPStringFog.decode(""),
                NPStringFog.decode("") + id + NPStringFog.decode("") + msLoginResultBean);
        //判断数据库是否已打开，表是否存在
        if (checkDatabaseAvaliable() && tableIsExist(NPStringFog.decode(""))) {
            ContentValues values = new ContentValues();
            values.put(NPStringFog.decode(""), id);
            values.put(NPStringFog.decode(""), loginType);
            values.put(NPStringFog.decode(""), phoneNumber);
            values.put(NPStringFog.decode(""), playerId);
            values.put(NPStringFog.decode(""), refreshToken);

            // 序列化对象数据
            ByteArrayOutputStream baos = null;
            ObjectOutputStream oos = null;
            try{
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                // writeObject needs MsLoginResultBean to be Serializable; a null bean is written
                // as a null reference and later reads back as null.
                oos.writeObject(msLoginResultBean);
                oos.flush();
                byte[] ret = baos.toByteArray();
                values.put(NPStringFog.decode(""), ret);
            }catch (Exception e){
                MSLog.e(NPStringFog.decode(""), "",e);
            }finally {
                if(oos != null){
                    try {
                        oos.close();
                    } catch (IOException e) {
                        MSLog.e(NPStringFog.decode(""), "", e);
                    }
                }
                if(baos != null){
                    try{
                        baos.close();
                    }catch (IOException e){
                        MSLog.e(NPStringFog.decode(""), "", e);
                    }
                }
            }

            //返回-1表示失败，其他表示当前行
            db.insertWithOnConflict(NPStringFog.decode(""), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * 查询所有用户
     */
    public synchronized ArrayList<ChannelDBUserBean> queryAllUser(){
        if(checkDatabaseAvaliable() && tableIsExist(NPStringFog.decode(""))){
            ArrayList<ChannelDBUserBean> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                // The six columns are read back by position, so their order here must match the
                // indices 0 to 5 below and the ChannelDBUserBean constructor.
                cursor = db.query(NPStringFog.decode(""), new String[]{
                        NPStringFog.decode(""),
                        NPStringFog.decode(""),
                        NPStringFog.decode(""),
                        NPStringFog.decode(""),
                        NPStringFog.decode(""),
                        NPStringFog.decode("")},
                        null, null, null, null, NPStringFog.decode(""));
                while (cursor.moveToNext()){
                    // Index 5 is the serialized blob, turned back into a bean by praseUserInfo.
                    ChannelDBUserBean user = new ChannelDBUserBean(cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            praseUserInfo(cursor.getBlob(5)));
                    list.add(user);
                }
            }catch (Exception e){
                // An error ends the loop, and the rows read before it are still returned.
                e.printStackTrace();
            }finally {
                if(cursor != null)cursor.close();
            }
            MSLog.i(NPStringFog.decode(""),
                    NPStringFog.decode("") + list);
            return list;
        } else {
            // Callers always get a list, never null.
            return new ArrayList<>();
        }
    }


    /**
     * Reverses the serialization in insertUser and returns null on any failure: a null blob makes
     * ByteArrayInputStream throw a NullPointerException, and a stored object of another class
     * fails the cast, both caught below.
     */
    @Nullable
    public synchronized MsLoginResultBean praseUserInfo(byte[] ret){
        MsLoginResultBean msLoginResultBean = null;
        ByteArrayInputStream bios = null;
        ObjectInputStream ois = null;
        try {
            // 反序列化对象数据
            bios = new ByteArrayInputStream(ret);
            ois = new ObjectInputStream(bios);
            msLoginResultBean = (MsLoginResultBean) ois.readObject();
        }catch (Exception e){
            MSLog.e(NPStringFog.decode(""), "",e);
        }finally {
            if(bios != null){
                try {
                    bios.close();
                }catch (IOException e){
                    MSLog.e(NPStringFog.decode(""),
                            "", e);
                }
            }
            if(ois != null){
                try {
                    ois.close();
                }catch (IOException e){
                    MSLog.e(NPStringFog.decode(""),
                            "", e);
                }
            }
        }
        return msLoginResultBean;
    }

}
