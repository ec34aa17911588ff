/*
 * Keeps one record of key-value pairs, flattened to a string, in BasicConfig storage. init first
 * resends any stored record: it parses it back into a map, joins its values with getRequestData,
 * submits them through ODRAPI to the SDKConfig server URL and clears storage. It then starts a
 * timer that every 30 seconds reloads the record, stamps a fresh formatted time, adds the seconds
 * elapsed since the stored time to realOntime and writes the record back with PutData.
 */
package com.calbedex.v2.error;

import android.content.Context;
import android.util.Log;

import com.calbedex.v2.config.BasicConfig;
import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.odr.ODRAPI;
import com.calbedex.v2.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import obfuse.NPStringFog;

public class LogoutDataHandler {
    public static final String TAG = "";
    /**
     * Set once the timer is scheduled, so later init calls do not schedule the same TimerTask
     * again, which Timer would reject with IllegalStateException.
     */
    private static boolean taskIsStart;
    /**
     * Running total of seconds added by each successful refresh; being static, it starts at zero
     * in every process and is shared by all timer runs.
     */
    static long realOntime;
    private static Timer timer;
    private static TimerTask timerTask;
    public static void init(Context context) {
        BasicConfig.init(context);

        //启动补发逻辑
        requestflagdata();
        //定时更新缓存logoutData数据逻辑
        startTimerTask();
    }


    //启动后检测是否有缓存中的日志，如果有那么启动请求逻辑补发
    private static void requestflagdata() {
        String servser_url = SDKConfig.getServerUrl();
        String logoutData = getData();
        if (!logoutData.isEmpty()) {
            Log.d(NPStringFog.decode(""), "");
            //进行补提交～～～
            LinkedHashMap map = (LinkedHashMap) StringToLinkedHashMap(logoutData);
            ArrayList<LinkedHashMap<String, Object>> arrayList = new ArrayList<>();
            arrayList.add(map);
            String data_audit = getRequestData(arrayList, NPStringFog.decode("")).toString();
            if (SDKConfig.DEBUG_VERSION) {
                Log.i(NPStringFog.decode(""), NPStringFog.decode("") + servser_url + NPStringFog.decode("") + data_audit);
            }
            ODRAPI.submitReportTask(null, NPStringFog.decode(""), servser_url, data_audit, true);
        }
        // Storage is cleared right after the submit call and also when nothing was stored, so a
        // stored record is handed to submitReportTask at most once per init.
        clearData();
        //logoutData补发处理结束
    }
    //    存入数据
    public static void PutData(LinkedHashMap<String, Object> datas) {
        String value = LinkedHashMapToString(datas);
        Log.d(NPStringFog.decode(""), NPStringFog.decode("") + value);
        BasicConfig.putString(NPStringFog.decode(""), value);
    }

    //获取数据
    public static String getData() {
        String data = BasicConfig.getString(NPStringFog.decode(""));
        if (data == null)
            data = NPStringFog.decode("");
        return data;
    }

    //清空数据
    public static void clearData() {
        BasicConfig.putString(NPStringFog.decode(""), "");
    }

//    更新存取时间及onlineTime时间点
    private static void refreshdata() {
        // With no stored record the tick does nothing, so realOntime grows only while a record
        // exists.
        if (getData().isEmpty()) {
            Log.d(NPStringFog.decode(""),"");
            return;
        }

        String logoutData = getData();
        Log.d(NPStringFog.decode(""), "");
        LinkedHashMap data_audit = (LinkedHashMap) StringToLinkedHashMap(logoutData);
        Log.d(NPStringFog.decode(""), data_audit.toString());
        String last_store_time = (String) data_audit.get(NPStringFog.decode(""));
        String dt_eventTime = (String) data_audit.get(NPStringFog.decode(""));
        Log.d(NPStringFog.decode(""), NPStringFog.decode("") + last_store_time + NPStringFog.decode("") + dt_eventTime);
        SimpleDateFormat dt_event_df = new SimpleDateFormat(NPStringFog.decode(""), Locale.getDefault());
        Date date_now = new Date();
        String reflash_data = dt_event_df.format(date_now);
        data_audit.put(NPStringFog.decode(""), reflash_data);
        try {
            SimpleDateFormat simple = new SimpleDateFormat(NPStringFog.decode(""));
            // Example: a stored time 90 999 ms before now gives ontime 90 999 and onlineTime 90,
            // since integer division drops the remainder, and realOntime grows by 90.
            Date date1 = simple.parse(last_store_time);
            long ts1 = date1.getTime();
            long ontime = System.currentTimeMillis() - ts1;
            long onlineTime = ontime / 1000;
            realOntime += onlineTime;
            data_audit.put(NPStringFog.decode(""), realOntime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        PutData(data_audit);
    }
    //   开启定时任务
    private static void startTimerTask() {
        if (taskIsStart) return; //已经开启直接返回
        taskIsStart = true;

        if (timer == null)
            timer = new Timer();

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    refreshdata();
                }
            };
        }
        // The first run is immediate, then every 30 000 ms on the Timer's own background thread,
        // not the caller's.
        timer.schedule(timerTask,0, 30 * 1000); // 延时0ms后执行，累计30000ms执行一次
        Log.d(NPStringFog.decode(""), "");
    }


    /**
     * Writes entries in insertion order as key, separator, value (null becomes a decoded
     * placeholder), with one string between entries and another after the last;
     * StringToLinkedHashMap reverses this only while no key or value contains a delimiter
     * character.
     */
    public static String LinkedHashMapToString(LinkedHashMap map){
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        StringBuffer sb = new StringBuffer();
        //hasNext判断是否有下一条数据，但是不会做指针偏移
        while(iterator.hasNext()){
            Map.Entry entry = iterator.next();
            sb.append(entry.getKey().toString());
            sb.append(NPStringFog.decode(""));
            sb.append(entry.getValue() == null ? NPStringFog.decode("") : entry.getValue().toString());
            sb.append(iterator.hasNext() ? NPStringFog.decode("") : NPStringFog.decode(""));
        }
        return sb.toString();
    }

    public static Map StringToLinkedHashMap(String data){
        LinkedHashMap map = new LinkedHashMap<String, Object>();
        StringTokenizer items;
        // StringTokenizer skips empty tokens, an entry with no value token gets a decoded default,
        // and a repeated key keeps its first position but its last value.
        for (StringTokenizer entries = new StringTokenizer(data, NPStringFog.decode("")); entries.hasMoreTokens(); map.put(items.nextToken(), items.hasMoreTokens() ? items.nextToken() : NPStringFog.decode(""))) {
            items = new StringTokenizer(entries.nextToken(), NPStringFog.decode(""));
        }
        return map;
    }
    public static StringBuffer getRequestData(ArrayList<LinkedHashMap<String, Object>> inputEntities, String reportType) {
        StringBuffer sb = new StringBuffer();
        try {
            for (LinkedHashMap<String, Object> entity : inputEntities) {
                for (Map.Entry<String, Object> entry : entity.entrySet()) {
                    sb.append(entry.getValue() == null ? NPStringFog.decode("") : entry.getValue().toString());
                    sb.append(NPStringFog.decode(""));
                }
                // The buffer's last character is replaced after each entity; an empty entity with
                // an empty buffer makes replace throw, which the catch logs before returning what
                // was built.
                sb.replace(sb.length() - 1, sb.length(), NPStringFog.decode(""));
            }

            LogUtil.d(NPStringFog.decode(""), NPStringFog.decode("") + sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb;
    }
}
