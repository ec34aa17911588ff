/*
 * Keeps a local SQLite queue of report tasks, each holding a method, URL, headers, parameters and
 * a report count, for later sending. The URL, and the headers and parameters when non-empty, are
 * encrypted with CryptUtils on insert and decrypted on query, all using the text from
 * getCryptText. initialize must run first: it creates the helper and the single background thread
 * that the asyn methods post to. The other methods run on the caller's thread. Every database
 * method takes the same lock, opens the database, works inside one transaction and closes the
 * database in its finally block.
 */
package com.calbedex.v2.odr.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.odr.bean.ReportTask;
import com.calbedex.v2.odr.utils.CryptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import obfuse.NPStringFog;

@SuppressWarnings("ALL")
public class ServiceDB {
    private static final String TAG= "";
    /**
     * Created in initialize; any database method called before initialize fails on this null
     * field, and in the synchronous methods the exception is caught and only printed.
     */
    ReportDBHelper dbHelper;
    /**
     * Bound to one HandlerThread looper, so posted runnables run one at a time in the order they
     * were posted.
     */
    private Handler dbOperateHandler;
    /**
     * Shared by the synchronous methods on caller threads and the runnables on the handler thread,
     * so no two operations use the helper or the database at the same time.
     */
    private Lock lock=new ReentrantLock();

    /**
     * onQueryResult fires once per row read; onQueryFinish fires once at the end, with isDone
     * false when the ten-row batch limit was reached and with the number of rows delivered.
     */
    public interface QueryResult{
        void onQueryResult(ReportTask task);
        void onQueryFinish(boolean isDone,int maxReplay);
    }
    /**
     * Invoked after a delete attempt that threw no exception, on the thread that ran the delete.
     */
    public interface DeleteResult{
        void onDeleteFinished(ReportTask obj);
    }
    /**
     * Receives the same task object whose reportCount was just incremented.
     */
    public interface UpdateResult{
        void onUpdated(ReportTask obj);
    }
    /**
     * Can be called again, but each call starts a new thread and replaces the helper and handler
     * without quitting the earlier looper.
     */
    public void initialize(Context context){
        try{
            lock.lock();
            dbHelper=new ReportDBHelper(context);
            HandlerThread handlerThread=new HandlerThread(NPStringFog.decode(""));
            // The thread must be started before getLooper, which blocks until the thread has
            // prepared its looper.
            handlerThread.start();
            dbOperateHandler=new Handler(handlerThread.getLooper());
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            lock.unlock();
        }
    }

    /**
     * Queues the insert and returns at once; the insert writes no record id back to reportObj.
     */
    public void asynInsert(final ReportTask reportObj){
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase database=null;
                try{
                    lock.lock();
                    database= dbHelper.getWritableDatabase();
                    if(database!=null&&database.isOpen()){
                        database.beginTransaction();
                        ContentValues values=new ContentValues();
                        String jsonObjParam=reportObj.getRequestParams();
                        // Empty or null parameters are not put at all, so that column is left to
                        // the table's default instead of holding encrypted empty text.
                        if(!TextUtils.isEmpty(jsonObjParam)){
                            jsonObjParam=new CryptUtils(getCryptText()).encrypt(jsonObjParam);
                            values.put(NPStringFog.decode(""),jsonObjParam);
                        }
                        String head=reportObj.getRequestHead();
                        if (!TextUtils.isEmpty(head)){
                            head=new CryptUtils(getCryptText()).encrypt(head);
                            values.put(NPStringFog.decode(""), head);
                        }
                        values.put(NPStringFog.decode(""),reportObj.getMethod());
                        String realUrl=reportObj.getUrl();
                        // The URL is encrypted without an emptiness check, unlike the headers and
                        // parameters.
                        realUrl=new CryptUtils(getCryptText()).encrypt(realUrl);
                        values.put(NPStringFog.decode(""), realUrl);
                        // Increments the caller's object on the handler thread before storing it,
                        // so a task with count 2 is saved with count 3.
                        reportObj.reportCount=reportObj.reportCount+1;
                        values.put(NPStringFog.decode(""), reportObj.reportCount);
                        // The row id returned by insert is discarded here.
                        database.insert(NPStringFog.decode(""),null, values);
                        database.setTransactionSuccessful();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // endTransaction commits only if setTransactionSuccessful was reached; after
                    // an exception the insert is rolled back.
                    if(database!=null){
                        database.endTransaction();
                        database.close();
                    }
                    lock.unlock();
                }
            }
        };

        // Runs nothing if stop has already quit the looper.
        dbOperateHandler.post(runnable);
    }

    /**
     * Same column mapping as asynInsert, but it runs on the calling thread and stores reportCount
     * unchanged.
     */
    public void insertSyn(final ReportTask reportObj){
        SQLiteDatabase database=null;
        try{
            lock.lock();
            database= dbHelper.getWritableDatabase();
            if(database!=null&&database.isOpen()){
                database.beginTransaction();
                ContentValues values=new ContentValues();
                String jsonObjParam=reportObj.getRequestParams();
                if(!TextUtils.isEmpty(jsonObjParam)){
                    jsonObjParam=new CryptUtils(getCryptText()).encrypt(jsonObjParam);
                    values.put(NPStringFog.decode(""),jsonObjParam);
                }
                String head=reportObj.getRequestHead();
                if (!TextUtils.isEmpty(head)){
                    head=new CryptUtils(getCryptText()).encrypt(head);
                    values.put(NPStringFog.decode(""), head);
                }
                values.put(NPStringFog.decode(""),reportObj.getMethod());
                String realUrl=reportObj.getUrl();
                realUrl=new CryptUtils(getCryptText()).encrypt(realUrl);
                values.put(NPStringFog.decode(""), realUrl);
                values.put(NPStringFog.decode(""), reportObj.reportCount);
                // insert returns -1 when SQLite rejects the row.
                long retId=database.insert(NPStringFog.decode(""),null, values);
                // The long id is turned into an int through its text form; an id beyond int range
                // throws NumberFormatException, which the Throwable catch below takes, leaving the
                // stored row in place but rolled back by the missing commit.
                reportObj.setRecordId(Integer.valueOf(String.valueOf(retId)));
                database.setTransactionSuccessful();
            }
        }catch (Throwable e){
            Log.e(NPStringFog.decode(""), NPStringFog.decode("")+e.getMessage());
            e.printStackTrace();
        }finally {
            if(database!=null){
                database.endTransaction();
                database.close();
            }
            lock.unlock();
        }
    }

    /**
     * Delivers at most the first ten rows of the table to cb on the calling thread while the lock
     * is held, so callbacks must not call into this object from another thread and wait for it.
     */
    public void synQueryReportRecord(QueryResult cb){
        boolean isQueryDone=true;
        int recordCount=0;
        SQLiteDatabase database=null;
        // Example: 25 rows gives recordCount 10 and isQueryDone false; 7 rows gives 7 and true;
        // exactly 10 rows gives 10 and false, because the test below is >=.
        int maxCount=10;
        try{
            lock.lock();
            database= dbHelper.getReadableDatabase();
            if(database!=null&&database.isOpen()){
                database.beginTransaction();
                Cursor cursor=  database.query(NPStringFog.decode(""), null, null, null, null, null, null);
                // With an empty table moveToFirst fails, the transaction is never marked
                // successful, and cb still gets onQueryFinish(true, 0).
                if(cursor!=null&&cursor.moveToFirst()){
                    recordCount=cursor.getCount();
                    if(recordCount>maxCount){
                        recordCount=maxCount;
                    }
                    if(recordCount>=maxCount){
                        isQueryDone=false;
                    }
                    int count=0;
                    while (count<recordCount){
                        String head=cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                        String jsonParam=cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                        String method=cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                        String url=cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                        int recordId=cursor.getInt(cursor.getColumnIndex(NPStringFog.decode("")));
                        ReportTask reportObj=new ReportTask();
                        reportObj.setMethod(method);
                        // Each stored field is decrypted with the same key text used on insert;
                        // the method column is stored in plain form and read back as is.
                        reportObj.setUrl(new CryptUtils(getCryptText()).decrypt(url));
                        reportObj.setRequestParams(new CryptUtils(getCryptText()).decrypt(jsonParam));
                        reportObj.setRequestHead(new CryptUtils(getCryptText()).decrypt(head));
                        reportObj.setReportCount(cursor.getInt(cursor.getColumnIndex(NPStringFog.decode(""))));
                        reportObj.setRecordId(recordId);

                        // The cursor advances before the callback, so the loop counter alone
                        // bounds how many rows are read.
                        cursor.moveToNext();
                        if(cb!=null){
                            cb.onQueryResult(reportObj);
                        }
                        count++;
                    }
                    database.setTransactionSuccessful();
                }

            }
            // Reached only when nothing above threw; an exception skips onQueryFinish and only
            // logs.
            if(cb!=null){
                cb.onQueryFinish(isQueryDone,recordCount);
            }
        }catch (Exception e){
            Log.e(NPStringFog.decode(""), NPStringFog.decode("")+e.getMessage());
            e.printStackTrace();
        }finally {
            if(database!=null){
                database.endTransaction();
                database.close();
            }
            lock.unlock();
        }
    }

    /**
     * Like asynInsert except that reportCount is stored as it is, without the increment.
     */
    public void asynInsertDbOnDisconnect(final ReportTask reportObj){
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase database=null;
                try{
                    lock.lock();
                    database= dbHelper.getWritableDatabase();
                    if(database!=null&&database.isOpen()){
                        database.beginTransaction();
                        ContentValues values=new ContentValues();
                        String jsonObjParam=reportObj.getRequestParams();
                        if(!TextUtils.isEmpty(jsonObjParam)){
                            jsonObjParam=new CryptUtils(getCryptText()).encrypt(jsonObjParam);
                            values.put(NPStringFog.decode(""),jsonObjParam);
                        }
                        String head=reportObj.getRequestHead();
                        if (!TextUtils.isEmpty(head)){
                            head=new CryptUtils(getCryptText()).encrypt(head);
                            values.put(NPStringFog.decode(""), head);
                        }
                        values.put(NPStringFog.decode(""),reportObj.getMethod());
                        String realUrl=reportObj.getUrl();
                        realUrl=new CryptUtils(getCryptText()).encrypt(realUrl);
                        values.put(NPStringFog.decode(""), realUrl);
                        values.put(NPStringFog.decode(""), reportObj.reportCount);
                        database.insert(NPStringFog.decode(""),null, values);
                        database.setTransactionSuccessful();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    if(database!=null){
                        database.endTransaction();
                        database.close();
                    }
                    lock.unlock();
                }
            }
        };

        dbOperateHandler.post(runnable);
    }

    /**
     * Same ten-row batch logic as synQueryReportRecord, but it runs on the handler thread, so both
     * callbacks arrive there and not on the caller's thread.
     */
    public void asynQueryReportRecord(QueryResult cb){
        Runnable runnable=new Runnable() {
            @Override
            public void run() {

                boolean isQueryDone=true;
                int recordCount=0;
                SQLiteDatabase database=null;
                int maxCount=10;
                try{
                    lock.lock();
                    database= dbHelper.getReadableDatabase();
                    if(database!=null&&database.isOpen()){
                        database.beginTransaction();
                        Cursor cursor=  database.query(NPStringFog.decode(""), null, null, null, null, null, null);
                        if(cursor!=null){
                            if(cursor.moveToFirst()){
                                recordCount=cursor.getCount();
                                if(recordCount>maxCount){
                                    recordCount=maxCount;
                                }
                                if(recordCount>=maxCount){
                                    isQueryDone=false;
                                }
                                int count=0;
                                while (count<recordCount){
                                    String head=cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                                    String jsonParam=cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                                    String method=cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                                    String url=cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                                    int recordId=cursor.getInt(cursor.getColumnIndex(NPStringFog.decode("")));
                                    ReportTask reportObj=new ReportTask();
                                    reportObj.setMethod(method);
                                    reportObj.setUrl(new CryptUtils(getCryptText()).decrypt(url));
                                    reportObj.setRequestParams(new CryptUtils(getCryptText()).decrypt(jsonParam));
                                    reportObj.setRequestHead(new CryptUtils(getCryptText()).decrypt(head));
                                    reportObj.setReportCount(cursor.getInt(cursor.getColumnIndex(NPStringFog.decode(""))));
                                    reportObj.setRecordId(recordId);

                                    cursor.moveToNext();
                                    if(cb!=null){
                                        cb.onQueryResult(reportObj);
                                    }
                                    count++;
                                }
                            }
                            // The cursor is closed whether or not it had rows, and the transaction
                            // is marked successful in both cases.
                            cursor.close();
                            database.setTransactionSuccessful();
                        }

                    }
                    if(cb!=null){
                        cb.onQueryFinish(isQueryDone,recordCount);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    if(database!=null){
                        database.endTransaction();
                        database.close();
                    }
                    lock.unlock();
                }
            }
        };
        dbOperateHandler.post(runnable);
    }
    // Recreates the table and writes the existing rows back unchanged.
    public void onDbUpgrade(){
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase database=null;
                try{
                    lock.lock();
                    database=dbHelper.getReadableDatabase();
                    List<ReportTask> reObjList=new ArrayList<>();
                    if(database!=null&&database.isOpen()){
                        database.beginTransaction();
                        // Columns are read raw and not decrypted, so the encrypted text is written
                        // back byte for byte and stays readable with the same key.
                        Cursor cursor=  database.query(NPStringFog.decode(""), null, null, null, null, null, null);
                        if(cursor!=null){
                            if(cursor.moveToFirst()){
                                int recordCount=cursor.getCount();
                                int i=0;
                                while(i<recordCount){
                                    String head=cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                                    String jsonParam=cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                                    String method=cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                                    String url=cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                                    // The record id column is neither read nor reinserted, so the
                                    // rows get whatever ids the recreated table assigns.
                                    ReportTask reportObj=new ReportTask();
                                    reportObj.setReportCount(cursor.getInt(cursor.getColumnIndex(NPStringFog.decode(""))));
                                    reportObj.setMethod(method);
                                    reportObj.setUrl(url);
                                    reportObj.setRequestParams(jsonParam);
                                    reportObj.setRequestHead(head);
                                    reObjList.add(reportObj);
                                    cursor.moveToNext();
                                    i++;
                                }
                            }
                            cursor.close();
                        }

                        // The helper's dropTable and onCreate rebuild the table on this open
                        // transaction before the rows are put back.
                        dbHelper.dropTable(database);
                        dbHelper.onCreate(database);
                        if(reObjList!=null&&!reObjList.isEmpty()){
                            int num = reObjList.size();
                            if(database!=null&&database.isOpen()){
                                for (int i = 0; i < num; i++) {
                                    // Each row has its own try, so one failed insert is skipped
                                    // and the rest are still written.
                                    try{
                                        ReportTask reportObj = reObjList.get(i);
                                        ContentValues values = new ContentValues();
                                        // Empty headers or parameters are left out again, matching
                                        // the insert methods.
                                        values.put(NPStringFog.decode(""),reportObj.getReportCount());
                                        String jsonObjParam=reportObj.getRequestParams();
                                        if(!TextUtils.isEmpty(jsonObjParam)){
                                            values.put(NPStringFog.decode(""), jsonObjParam);
                                        }
                                        String head=reportObj.getRequestHead();
                                        if (!TextUtils.isEmpty(head)){
                                            values.put(NPStringFog.decode(""), head);
                                        }
                                        values.put(NPStringFog.decode(""),reportObj.getMethod());
                                        String realUrl=reportObj.getUrl();
                                        values.put(NPStringFog.decode(""), realUrl);
                                        database.insert(NPStringFog.decode(""),null, values);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        database.setTransactionSuccessful();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    if(database!=null){
                        database.endTransaction();
                        database.close();
                    }
                    lock.unlock();
                }
            }
        };
        dbOperateHandler.post(runnable);
    }

    /**
     * Deletes by record id on the caller's thread; the id is joined directly into the SQL text.
     * The method returns 0 in every path, so callers cannot learn from it whether a row was
     * removed.
     */
    public int deleteReportRecord(int recordId) {
        SQLiteDatabase database=null;

        try{
            lock.lock();
            database=dbHelper.getReadableDatabase();
            if(database!=null&&database.isOpen()){
                database.beginTransaction();
                String delSql=NPStringFog.decode("")+recordId+NPStringFog.decode("");
                database.execSQL(delSql);
                database.setTransactionSuccessful();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(database!=null){
                database.endTransaction();
                database.close();
            }
            lock.unlock();
        }
        return 0;
    }

    /**
     * Changes only the stored report count of the row named by reportObj's record id, after
     * raising the in-memory count by one.
     */
    public void asynUpdateReportRecord(final ReportTask reportObj, final UpdateResult cb){
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase database=null;

                try{
                    lock.lock();
                    database= dbHelper.getReadableDatabase();
                    if(database!=null&&database.isOpen()){
                        database.beginTransaction();
                        ContentValues values=new ContentValues();
                        // The increment happens before the update, so the object handed to cb
                        // already carries the new count even when the update matched no row.
                        reportObj.reportCount=reportObj.reportCount+1;
                        values.put(NPStringFog.decode(""), reportObj.reportCount);
                        String where=NPStringFog.decode("")+reportObj.recordId;
                        database.update(NPStringFog.decode(""), values, "", new String[]{where});
                        database.setTransactionSuccessful();
                    }
                    // Called whenever no exception was thrown, including when the database could
                    // not be opened.
                    if(cb!=null){
                        cb.onUpdated(reportObj);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    if(database!=null){
                        database.endTransaction();
                        database.close();
                    }
                    lock.unlock();
                }
            }
        };
        dbOperateHandler.post(runnable);
    }

    /**
     * Runs on the calling thread and invokes cb there while still holding the lock.
     */
    public void SynDeleteReportRecord(final ReportTask reportObj, DeleteResult cb){
        SQLiteDatabase database=null;
        try{
            lock.lock();
            database= dbHelper.getReadableDatabase();
            if(database!=null&&database.isOpen()){
                database.beginTransaction();
                // The record id from the task is joined into the delete statement text; a task
                // whose id was never set deletes by its default value.
                String delSql=NPStringFog.decode("")+reportObj.getRecordId()+NPStringFog.decode("");
                database.execSQL(delSql);
                Log.d(NPStringFog.decode(""), NPStringFog.decode("")+delSql);
                database.setTransactionSuccessful();
            }
            if(cb!=null){
                cb.onDeleteFinished(reportObj);
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(database!=null){
                database.endTransaction();
                database.close();
            }
            lock.unlock();
        }
    }

    /**
     * The same delete as SynDeleteReportRecord, posted to the handler thread, with cb invoked on
     * that thread.
     */
    public void asynDeleteReportRecord(final ReportTask reportObj, final DeleteResult cb){
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase database=null;

                try{
                    lock.lock();
                    database= dbHelper.getReadableDatabase();
                    if(database!=null&&database.isOpen()){
                        database.beginTransaction();
                        String delSql=NPStringFog.decode("")+reportObj.getRecordId()+NPStringFog.decode("");
                        database.execSQL(delSql);
                        database.setTransactionSuccessful();
                        Log.d(NPStringFog.decode(""), NPStringFog.decode("")+delSql);
                    }
                    if(cb!=null){
                        cb.onDeleteFinished(reportObj);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    if(database!=null){
                        database.endTransaction();
                        database.close();
                    }
                    lock.unlock();
                }
            }
        };
        dbOperateHandler.post(runnable);
    }
    // Key for CryptUtils, used on the stored report fields.
    private String getCryptText(){
        // Built afresh on each call; every encrypt and decrypt in this class goes through it, so
        // stored rows stay readable only while it yields the same text.
        StringBuffer sb=new StringBuffer();
        sb.append(NPStringFog.decode("")).append(NPStringFog.decode("")).append(NPStringFog.decode("")).append(NPStringFog.decode("")).append(NPStringFog.decode(""));
        return sb.toString();
    }
    /**
     * Stops the background thread's looper; async operations posted afterwards are not executed.
     */
    @SuppressLint("NewApi")
    public void stop(){
        if(dbOperateHandler!=null){
            // quitSafely, available from API 18, lets messages already due finish first, while
            // quit discards every pending message, so queued inserts or deletes may be lost on
            // older devices.
            if(Build.VERSION.SDK_INT>=18){
                dbOperateHandler.getLooper().quitSafely();
            }else {
                dbOperateHandler.getLooper().quit();
            }
        }
    }
    public void notifyDdUpdate(){

    }
}
