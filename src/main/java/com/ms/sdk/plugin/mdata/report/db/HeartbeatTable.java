/*
 * Stores heartbeat reports in one SQLite table through the MDataBaseSQliteHelper singleton. Each
 * row holds the bean's param as session id, its value as duration, and the full report JSON string
 * as data. ReportHelper writes rows before sending, reads them all back for a batch upload, and
 * deletes them by session id or by exact JSON text. Every method calls its callback synchronously,
 * before returning.
 */
package com.ms.sdk.plugin.mdata.report.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.ms.sdk.plugin.mdata.bean.report.HeartbeatBean;
import com.ms.sdk.plugin.mdata.report.ReportHelper;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeartbeatTable {
    private static final String TAG = "";
    protected static String TABLE_NAME = "";
    private static String KEY_INDEX = "";
    private static String KEY_SESSION_DATA = "";
    private static String KEY_SESSION_ID = "";
    private static String KEY_SESSION_DRUATION = "";

    /**
     * Static initializers run in textual order, so the name and column fields above are already
     * set when this string is built.
     */
    public static final String TABLE_INFO = NPStringFog.decode("")+TABLE_NAME+NPStringFog.decode("")+KEY_INDEX+NPStringFog.decode("")+KEY_SESSION_DATA+NPStringFog.decode("")+KEY_SESSION_ID+NPStringFog.decode("")+KEY_SESSION_DRUATION+NPStringFog.decode("");

    public static void writeToSqlite(HeartbeatBean bean, ReportHelper.CommonBooleanCallback callback) {

        ContentValues values= new ContentValues();
        values.put(KEY_SESSION_ID, bean.param);
        values.put(KEY_SESSION_DRUATION,bean.value);
        // Captures getReportParams at write time, so the stored JSON keeps the pid current at that
        // moment.
        values.put(KEY_SESSION_DATA,bean.getReportParams());
        long num = MDataBaseSQliteHelper.getInstance().updateData(TABLE_NAME,null, values,KEY_SESSION_ID + NPStringFog.decode(""),new String[]{bean.param});
        Log.i(NPStringFog.decode(""),NPStringFog.decode("") + bean.param + NPStringFog.decode("") + bean.value + NPStringFog.decode("") + num);
        if(callback != null ){
            // Only one or more affected rows counts as success; 0 or a negative count gives false.
            callback.onResult(num < 1?false:true);
        }
    }

    public static void delete(HeartbeatBean bean){
        // Removes every row whose session id equals the bean's param.
        int result = MDataBaseSQliteHelper.getInstance().delete(TABLE_NAME,KEY_SESSION_ID + NPStringFog.decode(""),new String[]{bean.param});
        Log.i(NPStringFog.decode(""),NPStringFog.decode("") + bean.param + NPStringFog.decode("") + result);
    }

    public static void delete(JSONArray array, ReportHelper.CommonBooleanCallback callback)  {
        int confirmNum = 0;
        boolean result = false;
        try {
            JSONObject data = null;
            for(int i=0;i<array.length();i++){
                data = array.getJSONObject(i);
                // A row matches only if its stored text equals this object's toString output
                // exactly.
                int deleteNum = MDataBaseSQliteHelper.getInstance().delete(TABLE_NAME, KEY_SESSION_DATA + NPStringFog.decode(""), new String[]{data.toString()});
                if(deleteNum > 0)
                    confirmNum ++;
            }
        }catch (Exception e){
            Log.i(NPStringFog.decode(""),NPStringFog.decode("") + e.getMessage());
        }
        // Every object must delete at least one row. For example, 3 objects with 2 matches give 2
        // != 3, so false. An exception mid-loop also leaves the count short, and an empty array
        // gives 0 == 0, so true.
        result =confirmNum == array.length();
        if(callback !=null){
            callback.onResult(result);
        }
    }


    public static void query(ReportHelper.CommonListCallback callback) {
        Log.i(NPStringFog.decode(""),"");
        Cursor retCursor = MDataBaseSQliteHelper.getInstance().query(
                TABLE_NAME, null, null,
                null, KEY_SESSION_ID, null, null,
                NPStringFog.decode(""));
        if(retCursor ==null){
            if(callback!=null)
                callback.onResult(new JSONArray());
            return;
        }
        JSONArray array = new JSONArray();
        Log.i(NPStringFog.decode(""),NPStringFog.decode("") + retCursor.getCount());
        if (retCursor !=null && retCursor.getCount() > 0) {
            retCursor.moveToFirst();
            // moveToFirst is done before the loop and moveToNext from the second pass on, so each
            // row is visited once.
            for (int i=0; i < retCursor.getCount();i++) {
                if( i != 0){
                    retCursor.moveToNext();
                }
                try {
                    retCursor.getString(retCursor.getColumnIndex(KEY_SESSION_ID));
                    retCursor.getString(retCursor.getColumnIndex(KEY_SESSION_DRUATION));
                    String data = retCursor.getString(retCursor.getColumnIndex(KEY_SESSION_DATA));
                    // A row whose data is not valid JSON is logged and left out, so the array can
                    // be shorter than getCount.
                    array.put(new JSONObject(data));
                } catch (Exception e) {
                    Log.e(NPStringFog.decode(""),NPStringFog.decode("") + e.getMessage());
                }
            }
        }
        // The cursor is closed before the callback runs, so the callback never holds an open
        // cursor.
        retCursor.close();
        if(callback!=null)
            callback.onResult(array);
    }
}
