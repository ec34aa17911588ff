/*
 * Collects analytics events and API timing statistics, buffers them in memory, and uploads them in
 * batches from background executors. reportEvent and reportApiCallDetail each sample their input,
 * wrap it with device or network fields into a ReportItem, and append it to pendingReports or
 * pendingStats. A batch is sent at once when its count reaches a configured limit or the caller
 * asks for immediacy; otherwise a delayed message on a private HandlerThread triggers the flush
 * later. Flushes merge items persisted by ReportStorage, retry on timeouts, and persist the batch
 * again when delivery fails, while sendHttpRequest is a separate fire-and-forget GET or POST with
 * the same timeout retry pattern.
 */
package com.tencent.open.report;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.open.log.SLog;
import com.tencent.open.utils.AppContext;
import com.tencent.open.utils.ConfigManager;
import com.tencent.open.utils.DataUtils;
import com.tencent.open.utils.HttpUtils;
import com.tencent.open.utils.ThreadManager;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import obfuse.NPStringFog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; the two pending lists are touched by caller threads, both executors and
 * the handler thread, which is why they are synchronized lists.
 */
public class ReportManager {
	
    /**
     * Background thread whose looper runs the delayed flush messages; created once in the
     * constructor.
     */
    protected HandlerThread handlerThread = null;
    
    /**
     * Receives message 1000 to flush stats and 1001 to flush reports; it stays null if the thread
     * has no looper when the constructor checks.
     */
    protected Handler handler;
    
    /**
     * Source of the 0 to 99 draws that shouldSample compares against a percentage threshold.
     */
    protected Random random = new Random();

    /**
     * Event ReportItems waiting for flushReports; filled by reportEvent, extended with stored
     * items by buildReportBundle, and cleared after each flush attempt.
     */
    protected List<Serializable> pendingReports = Collections.synchronizedList(new ArrayList<Serializable>());

    /**
     * Stat ReportItems waiting for flushStats; filled by reportApiCallDetail, extended with stored
     * items by buildStatBundle, and cleared after each flush attempt.
     */
    protected List<Serializable> pendingStats = Collections.synchronizedList(new ArrayList<Serializable>());
    
    /**
     * Runs the build, queue and upload work for events, so reportEvent returns without blocking on
     * device lookups or the network.
     */
    protected Executor reportExecutor = ThreadManager.createExecutor();
    
    /**
     * Runs the same build, queue and upload work for API call statistics.
     */
    protected Executor statExecutor = ThreadManager.createExecutor();
    
    protected  static ReportManager sInstance;
    
    /**
     * Starts the handler thread before building the Handler, because a Handler needs the thread's
     * looper, which exists only after start; HandlerThread.getLooper waits until the looper is
     * ready while the thread is alive.
     */
    private ReportManager() {
        if (handlerThread == null) {
            // The second argument is the thread priority; 10 matches Android's background thread
            // priority value.
            handlerThread = new HandlerThread(NPStringFog.decode(""), 10);
            handlerThread.start();
        }
        if (handlerThread.isAlive() && handlerThread.getLooper() != null) {
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Codes are shared with the queueing code: 1000 is the stats timer set in
                    // reportApiCallDetail and 1001 the report timer set in reportEvent; any other
                    // code is ignored.
                    switch (msg.what) {
                        case 1000:
                        	flushStats();
                            break;
                        case 1001:
                        	flushReports();
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
    }

  
    /**
     * Synchronized so that concurrent first calls create only one instance and one handler thread.
     */
    public static synchronized ReportManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReportManager();
        }
        return sInstance;
    }
   
    /**
     * Queues one event for upload. Null params are ignored, and unless immediate is true the event
     * is kept only when shouldSample accepts ext, so a non-immediate event may be dropped
     * silently. All further work runs on reportExecutor.
     */
    public void reportEvent(final Bundle params, String ext, final boolean immediate) {
       
        if (params == null)
            return;

        SLog.v(NPStringFog.decode(""), NPStringFog.decode("") + params.toString());
       
        if (!shouldSample(NPStringFog.decode(""), ext) && !immediate) { 
            return;
        }


        reportExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Identifiers are passed through DataUtils.sanitize before being stored, and
                    // are read on the executor thread rather than the caller's.
                    String appId = DataUtils.sanitize(DeviceInfo.getAppId(AppContext.getContext()));
                    String deviceId = DataUtils.sanitize(DeviceInfo.getDeviceId(AppContext.getContext()));
                    String imsi = DataUtils.sanitize(DeviceInfo.getImsi());
                    String imei = DataUtils.sanitize(DeviceInfo.getImei(AppContext.getContext()));

                    Bundle param = new Bundle();

                    param.putString(NPStringFog.decode(""), "");
                    param.putString(NPStringFog.decode(""), appId);
                    param.putString(NPStringFog.decode(""), deviceId);
                    param.putString(NPStringFog.decode(""), imei);
                    param.putString(NPStringFog.decode(""), imsi);
                    param.putString(NPStringFog.decode(""), ""); 
                    param.putString(NPStringFog.decode(""), Build.VERSION.RELEASE);
                    param.putString(NPStringFog.decode(""), ""); 
                    param.putString(NPStringFog.decode(""), NetworkInfo2.getNetworkType(AppContext.getContext()));
                    param.putString(NPStringFog.decode(""), DeviceInfo.getResolution());
                    param.putString(NPStringFog.decode(""), DeviceInfo.getScreenSize(AppContext.getContext()));
                    param.putString(NPStringFog.decode(""), NetworkInfo2.getMid(AppContext.getContext()));
                    param.putString(NPStringFog.decode(""), Build.MODEL);
                    param.putString(NPStringFog.decode(""), TimeZone.getDefault().getID());
                    param.putString(NPStringFog.decode(""), "");
                    param.putString(NPStringFog.decode(""), DataUtils.getVersionName(AppContext.getContext(), NPStringFog.decode("")));
                    param.putString(NPStringFog.decode(""), DataUtils.getAppName(AppContext.getContext(), NPStringFog.decode("")));
                    param.putString(NPStringFog.decode(""), DataUtils.getVersionCode(AppContext.getContext(), AppContext.getPackageName()));
                    param.putString(NPStringFog.decode(""), AppContext.getPackageName());
                    param.putString(NPStringFog.decode(""), DataUtils.getVersionName(AppContext.getContext(), AppContext.getPackageName()));
                    
                    if (params != null) {
                        // putAll runs last, so any key in the caller's params replaces the device
                        // field stored under the same name.
                        param.putAll(params);
                    }
                    
                    ReportItem report = new ReportItem(param);
                    
                    // The count is read right after adding, so the new item already counts toward
                    // the flush limit.
                    pendingReports.add(report);

                    int reportSize = pendingReports.size();
                    // The configured value is used as the delay in milliseconds for the delayed
                    // flush; 0, the unset value, becomes 10000, which is 10 seconds.
                    int reportSizeLimit = ConfigManager.getInstance(AppContext.getContext(), null).getInt(NPStringFog.decode(""));
                    if (reportSizeLimit == 0) {
                        reportSizeLimit = 10000;
                    }

                    // Flushes at once when the count reaches shouldFlush's limit, default 5, or
                    // the caller forced it; the pending timer is removed because this flush
                    // already covers the queued items. Example: with the default limit the fifth
                    // queued event triggers the upload.
                    if (shouldFlush(NPStringFog.decode(""), reportSize) || immediate) {
                        flushReports();
                        handler.removeMessages(1001);
                    } else {
                        // Only the first item of a batch starts the timer and later items ride on
                        // it, so a batch waits at most one delay after its first item instead of
                        // being pushed back by each new one.
                        if (!handler.hasMessages(1001)) {
                            Message msg = Message.obtain();
                            msg.what = 1001;
                            handler.sendMessageDelayed(msg, reportSizeLimit);
                        }
                    }

                } catch (Exception e) {
                    // Any failure while building or queueing the event is logged and that event is
                    // lost.
                    SLog.e(NPStringFog.decode(""), "", e);
                }
            }
        }) ;
    }
    

    /**
     * Shortcut for reportApiCallDetail with a fixed detail string and sampling applied, since
     * immediate is false.
     */
    public void reportApiCall(String uri, long timeStart, long timeFirstRsp, long timeRecv, int retCode) {
        reportApiCallDetail(uri, timeStart, timeFirstRsp, timeRecv, retCode, NPStringFog.decode(""), false);
    }
   
    /**
     * Records one API call's timing and result code as a stat item. startTime must come from
     * SystemClock.elapsedRealtime, because the cost is measured against that clock when the task
     * runs. Non-immediate calls pass through shouldSample keyed on the response code; the rest
     * runs on statExecutor and mirrors reportEvent's queue and flush logic with message 1000.
     */
    public void reportApiCallDetail(final String cgi, final long startTime, final long firstReceiveTime, final long lastReceiveTime, final int responseCode, final String detail, final boolean immediate) {

        SLog.v(NPStringFog.decode(""), NPStringFog.decode("") + cgi + NPStringFog.decode("") + startTime
                + NPStringFog.decode("") + firstReceiveTime + NPStringFog.decode("") + lastReceiveTime + NPStringFog.decode("") + responseCode + NPStringFog.decode("") + detail);
        // The response code becomes a string key joined to a fixed prefix.
        String key = NPStringFog.decode("") + responseCode;

        if (!shouldSample(NPStringFog.decode(""), key) && !immediate) { 
            return;
        }

        statExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cost is measured when the task runs, so it includes any time the task waited
                    // in the executor's queue.
                    long costTime = SystemClock.elapsedRealtime() - startTime;

                    Bundle param = new Bundle();

                    String network = NetworkInfo2.getNetworkType(AppContext.getContext());
                    param.putString(NPStringFog.decode(""), network);
                    param.putString(NPStringFog.decode(""), "");
                    param.putString(NPStringFog.decode(""), cgi);
                    param.putString(NPStringFog.decode(""), detail);

                    // Joins the network type with 1 or 0, depending on whether the external
                    // storage state equals one fixed value.
                    String apn = NPStringFog.decode("") + network + NPStringFog.decode("") 
                                    + (Environment.getExternalStorageState().equals(NPStringFog.decode("")) ? 1 : 0);
                    param.putString(NPStringFog.decode(""), apn + NPStringFog.decode("") + NetworkInfo2.getApnDetail(AppContext.getContext()));
                    // Count each sampled item stands for: 100 divided by the percentage threshold
                    // getThreshold gives for this code. Example: code 0 with the default 10 gives
                    // 10; any other code with the default 100 gives 1.
                    int eventCount = (100 / getThreshold(responseCode));
                    // Clamped to 1..100: a threshold above 100 gives 0 and a negative one gives a
                    // negative count, and both become 1. getThreshold replaces 0 with a default,
                    // so the division above never divides by zero.
                    eventCount = eventCount > 0 ? (eventCount <= 100 ? eventCount : 100) : 1;
                    param.putString(NPStringFog.decode(""), eventCount + NPStringFog.decode(""));
                    param.putString(NPStringFog.decode(""), firstReceiveTime + NPStringFog.decode(""));
                    param.putString(NPStringFog.decode(""), responseCode + NPStringFog.decode(""));
                    param.putString(NPStringFog.decode(""), lastReceiveTime + NPStringFog.decode(""));
                    param.putString(NPStringFog.decode(""), costTime + NPStringFog.decode(""));
                    param.putString(NPStringFog.decode(""), "");

                    ReportItem report = new ReportItem(param);
                    
                    pendingStats.add(report);

                    int statSize = pendingStats.size();
                    int statSizeLimit = ConfigManager.getInstance(AppContext.getContext(), null).getInt(NPStringFog.decode(""));
                    if (statSizeLimit == 0) {
                        statSizeLimit = 10000;
                    }

                    // Same count-or-immediate rule as for events, checked against the stats limit
                    // in shouldFlush.
                    if (shouldFlush(NPStringFog.decode(""), statSize) || immediate) {
                        flushStats();
                        handler.removeMessages(1000);
                    } else {
                        if (!handler.hasMessages(1000)) {
                            Message msg = Message.obtain();
                            msg.what = 1000;
                            handler.sendMessageDelayed(msg, statSizeLimit);
                        }
                    }
                } catch (Exception e) {
                    SLog.e(NPStringFog.decode(""), "", e);
                }
            }
        }) ;
    }

    /**
     * Uploads all pending stats plus stored ones as one form-encoded POST. Only connect or socket
     * timeouts are retried, up to the configured count (3 when unset); any HTTP answer or other
     * exception ends the loop. On status 200 the stored stats are removed, otherwise the whole
     * merged batch is saved for the next flush, and pendingStats is cleared either way.
     */
    protected void flushStats() {

        statExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null when nothing is pending or the first pending item is null, in which
                    // case the flush ends without touching storage.
                    Bundle statBundle = buildStatBundle();
                    if (statBundle == null) { 
                        return;
                    }

                    // Example: an unset value gives 3, so the POST is tried at most three times,
                    // and the third only after two timeouts.
                    int retryNumLimit = ConfigManager.getInstance(AppContext.getContext(), null).getInt(NPStringFog.decode(""));
                    if (retryNumLimit == 0) {
                        retryNumLimit = 3;
                    }
                    SLog.d(NPStringFog.decode(""), NPStringFog.decode("") + retryNumLimit);

                    boolean sendSuccess = false; 
                    int retryNum = 0; 
                    do {
                        retryNum++;
                        try {
                            HttpClient httpClient = HttpUtils.getHttpClient(AppContext.getContext(), null, NPStringFog.decode(""));
                            HttpPost post = new HttpPost(NPStringFog.decode(""));
                            post.addHeader(NPStringFog.decode(""), "");
                            post.setHeader(NPStringFog.decode(""), "");
                            // The bundle is form-encoded by HttpUtils.encodeUrl and sent as the
                            // raw request body.
                            byte[] postData = DataUtils.toBytes(HttpUtils.encodeUrl(statBundle));
                            post.setEntity(new ByteArrayEntity(postData));
                            int responseCode = httpClient.execute(post).getStatusLine().getStatusCode();

                            SLog.d(NPStringFog.decode(""), NPStringFog.decode("") + responseCode);
                            
                            // Only status 200 marks success; any other status still ends the
                            // retries through the break below, and the batch is then saved.
                            if (responseCode == 200) {
                                ReportStorage.getInstance().removeReports(NPStringFog.decode(""));
                                sendSuccess = true;
                            }
                            // any answer from the server ends the retries
                            break;

                        } catch (org.apache.http.conn.ConnectTimeoutException e) {
                        	// Timeouts fall through to the loop condition, so they are the only
                        	// errors that lead to another attempt.
                        	SLog.e(NPStringFog.decode(""), "", e);
                        } catch (SocketTimeoutException e) {
                        	SLog.e(NPStringFog.decode(""), "", e);
                        } catch (Exception e) {
                        	// Any other failure ends the retries at once and leads to a save.
                        	SLog.e(NPStringFog.decode(""), "", e);
                            break; 
                        }
                    } while (retryNum < retryNumLimit);

                    // The saved list includes the items loaded from storage in buildStatBundle, so
                    // a failed batch carries them forward.
                    if (!sendSuccess) {
                        ReportStorage.getInstance().saveReports(NPStringFog.decode(""), pendingStats);
                    }

                    // Cleared even after a save, because the items now sit in storage and are
                    // reloaded by the next build.
                    pendingStats.clear();
                } catch (Exception e) {
                    SLog.e(NPStringFog.decode(""), "", e);
                }
            }
        }) ;
    }

    /**
     * Decides whether a non-immediate item is kept. For one event name the key must parse as an
     * integer and the item is kept with probability getThreshold(key)/100; for the other the
     * percentage comes from SampleConfig.getSampleRate(key). Empty events, keys that fail to parse
     * and any other event name return false. Example: threshold 10 keeps the item when the draw
     * from 0..99 is 0 to 9, one time in ten.
     */
    protected boolean shouldSample(String event, String key) {
        SLog.d(NPStringFog.decode(""), NPStringFog.decode("") + event + NPStringFog.decode("") + key);
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        boolean result = false;
        int threshold = 0; 

        if (event.equals(NPStringFog.decode(""))) { 
            int iKey = 0;
            try {
                iKey = Integer.parseInt(key);
            } catch (Exception e) {
                return false;
            }

            threshold = getThreshold(iKey);
            if (random.nextInt(100) < threshold) {
                result = true;
            }
        } else if (event.equals(NPStringFog.decode(""))) { 

            threshold = SampleConfig.getSampleRate(key);
            if (random.nextInt(100) < threshold) {
                result = true;
            }
        } else {
            threshold = 100;
        }
        SLog.d(NPStringFog.decode(""), NPStringFog.decode("") + result + NPStringFog.decode("") + threshold);
        return result;
    }

    /**
     * True when size has reached the configured limit for either known event name, each defaulting
     * to 5 when unset. For any other name the limit stays 0, so every size, including 0, returns
     * true.
     */
    protected boolean shouldFlush(String event, int size) {
        int flushNumLimit = 0;
        if (event.equals(NPStringFog.decode(""))) { 
            flushNumLimit = ConfigManager.getInstance(AppContext.getContext(), null).getInt(NPStringFog.decode(""));
            if (flushNumLimit == 0) {
                flushNumLimit = 5;
            }
        } else if (event.equals(NPStringFog.decode(""))) { 
            flushNumLimit = ConfigManager.getInstance(AppContext.getContext(), null).getInt(NPStringFog.decode(""));
            if (flushNumLimit == 0) {
                flushNumLimit = 5;
            }
        }
        SLog.d(NPStringFog.decode(""), NPStringFog.decode("") + event + NPStringFog.decode("") + size + NPStringFog.decode("") + flushNumLimit);
        return size >= flushNumLimit;
    }

    /**
     * Percentage threshold for a result code: one config value for code 0, default 10, and another
     * for every non-zero code, default 100, which shouldSample then always accepts. The value is
     * not clamped here; callers compare it to a 0..99 draw or divide 100 by it.
     */
    protected int getThreshold(int retCode) {
        int result = 0;
        if (retCode == 0) { 
        	result = ConfigManager.getInstance(AppContext.getContext(), null).getInt(NPStringFog.decode(""));
            if (result == 0) {
                result = 10;
            }
        } else { 
        	result = ConfigManager.getInstance(AppContext.getContext(), null).getInt(NPStringFog.decode(""));
            if (result == 0) {
                result = 100;
            }
        }
        return result;
    }

    /**
     * Turns pendingStats into one flat bundle. appId is read from the first in-memory item before
     * stored stats are appended; each item then adds its fields under keys prefixed with its
     * index, so the first item's keys start with "0" and the second's with "1".
     */
    protected Bundle buildStatBundle() {
        if (pendingStats.size() == 0) {
            return null;
        }

        // Returns null when the first slot holds null, leaving the list and storage untouched.
        ReportItem firstItem = (ReportItem) pendingStats.get(0);
        if (firstItem == null) { 
            SLog.d(NPStringFog.decode(""), "");
            return null;
        }
        String appId = firstItem.params.get(NPStringFog.decode(""));

        // Stored stats are appended after the in-memory items, so they are sent again together
        // with the new ones.
        List<Serializable> storedStats = ReportStorage.getInstance().loadReports(NPStringFog.decode(""));

        if (storedStats != null) {
        	pendingStats.addAll(storedStats);
        }

        SLog.d(NPStringFog.decode(""), NPStringFog.decode("") + pendingStats.size());
        if (pendingStats.size() == 0) {
            return null;
        }

        ReportItem report = null;
        Bundle bundle = new Bundle();

        try {
            bundle.putString(NPStringFog.decode(""), appId); 
            bundle.putString(NPStringFog.decode(""), ""); 
            bundle.putString(NPStringFog.decode(""), android.os.Build.DEVICE);
            bundle.putString(NPStringFog.decode(""), "");
            bundle.putString(NPStringFog.decode(""), "");

            // The index in each key keeps the fields of different items apart inside one flat
            // bundle.
            for (int i = 0; i < pendingStats.size(); i++) {
                report = (ReportItem) pendingStats.get(i);
                bundle.putString(i + NPStringFog.decode(""), report.params.get(NPStringFog.decode("")));
                bundle.putString(i + NPStringFog.decode(""), report.params.get(NPStringFog.decode("")));
                bundle.putString(i + NPStringFog.decode(""), report.params.get(NPStringFog.decode("")));
                bundle.putString(i + NPStringFog.decode(""), report.params.get(NPStringFog.decode("")));
                bundle.putString(i + NPStringFog.decode(""), report.params.get(NPStringFog.decode("")));
                bundle.putString(i + NPStringFog.decode(""), report.params.get(NPStringFog.decode("")));
                bundle.putString(i + NPStringFog.decode(""), report.params.get(NPStringFog.decode("")));
                bundle.putString(i + NPStringFog.decode(""), report.params.get(NPStringFog.decode("")));
                bundle.putString(i + NPStringFog.decode(""), report.params.get(NPStringFog.decode("")));

                // The time field is the device time prefix joined to the item's own stored value
                // by a fixed separator.
                String reportTime = DeviceInfo.getTimePrefix(AppContext.getContext()) + NPStringFog.decode("") + (String) report.params.get(NPStringFog.decode(""));
                bundle.putString(i + NPStringFog.decode(""), reportTime);
            }
        } catch (Exception e) {
        	// Any failure, such as a stored item that is not a ReportItem, drops the whole bundle
        	// and the flush stops without saving.
        	SLog.e(NPStringFog.decode(""), "", e);
            return null;
        }
        
        SLog.v(NPStringFog.decode(""), NPStringFog.decode("") + bundle.toString());
        return bundle;
    }
    
    /**
     * Merges stored events into pendingReports and serializes all of them as a JSON array with one
     * object per item, each holding every key of the item's params. The array is wrapped in one
     * object and placed as a string under a single bundle key; null is returned when nothing is
     * pending or the wrap fails.
     */
    protected Bundle buildReportBundle() {

        List<Serializable> storedReports = ReportStorage.getInstance().loadReports(NPStringFog.decode(""));
        
        if (storedReports != null) {
            pendingReports.addAll(storedReports);
        }

        SLog.d(NPStringFog.decode(""), NPStringFog.decode("") + pendingReports.size());

        if (pendingReports.size() == 0) {
            return null;
        }

        JSONArray reportArray = new JSONArray();

        for (Serializable temp : pendingReports) {
            JSONObject reportObj = new JSONObject();
            ReportItem report = (ReportItem) temp;
            for (String key : report.params.keySet()) {
                try {
                    String value = report.params.get(key);
                    // Null values are replaced by a fixed default so every key still appears in
                    // the object.
                    if (value == null) {
                        value = NPStringFog.decode("");
                    }
                    
                    reportObj.put(key, value);
                } catch (JSONException e) {
                	// A key that cannot be put is logged and skipped; the rest of the item is
                	// still sent.
                	SLog.e(NPStringFog.decode(""), "", e);
                }
            }
            reportArray.put(reportObj);
        }
        
        SLog.v(NPStringFog.decode(""), NPStringFog.decode("") + reportArray.toString());
        Bundle bundle = new Bundle();
        
        JSONObject tmp =new JSONObject();
        
        try {
            tmp.put(NPStringFog.decode(""), reportArray);
        } catch (JSONException e) {
        	SLog.e(NPStringFog.decode(""), "", e);
            return null;
        }
        
        bundle.putString(NPStringFog.decode(""), tmp.toString());
        return bundle;
    }
    
    /**
     * Uploads all pending events through HttpUtils.openUrl2 with the bundle from
     * buildReportBundle, then records the upload's own timing and result through
     * reportApiCallDetail. On success the stored events are removed, otherwise the merged batch is
     * saved; when the network is unavailable the pending events are dropped without saving.
     */
    protected void flushReports() {

    	reportExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle eventBundle = buildReportBundle();
                    if (eventBundle == null) { 
                        return;
                    }
                    SLog.v(NPStringFog.decode(""), NPStringFog.decode("") + eventBundle.toString());
                    // No default replaces 0 here; the do-while still makes one attempt because the
                    // count is checked only after it.
                    int retryNumLimit = SampleConfig.getRetryCount(); // 最多重试几次
                    // 重试N次后仍然失败，将上报的内容入库
           
                    int retryNum = 0; 
                    int retCode = 0; 
                    long timeStart = SystemClock.elapsedRealtime();
                    long timeFirstRsp = 0;
                    long timeRsp = 0;
                    boolean sendSuccess = false; 
                    do {
                        retryNum++;
                        try {
                        	DataUtils.HttpResult rst = HttpUtils.openUrl2(AppContext.getContext(), NPStringFog.decode(""), "", eventBundle);
                            JSONObject rspObj = DataUtils.parseJson(rst.response);
                            // -4 stays when the body has no integer under that key.
                            int rspRet = -4;
                            try {
                                rspRet = rspObj.getInt(NPStringFog.decode(""));
                            } catch (JSONException e) {
                            }
                            // a non-zero ret still counts as delivered when the body is not empty
                            if (rspRet == 0 || !TextUtils.isEmpty(rst.response)) {
                                // Setting retryNum to the limit makes the loop condition false, so
                                // the continue below ends the loop while keeping the reply
                                // timings.
                                sendSuccess = true;
                                retryNum = retryNumLimit;
                            }
                            timeFirstRsp = rst.firstReceiveTime;
                            timeRsp = rst.lastReceiveTime;
                            // continue jumps straight to the loop condition and skips the timing
                            // reset at the bottom; a reply that is neither ret 0 nor non-empty is
                            // tried again.
                            continue;
                        } catch (ConnectTimeoutException e) {
                            // Timeouts restart the clock used for the reported cost and set -7 or
                            // -8 as the code reported below; both are retried.
                            timeStart = SystemClock.elapsedRealtime();
                            retCode = -7;
                        } catch (SocketTimeoutException e) {
                            timeStart = SystemClock.elapsedRealtime();
                            retCode = -8;
                        } catch (JSONException e) {
                            retCode = -4; 
                        } catch (HttpUtils.NetworkUnavailableException e) {
                            // Drops the pending events and returns without saving or recording the
                            // call; items already in storage stay there.
                            pendingReports.clear(); 
                            SLog.d(NPStringFog.decode(""), "");
                            return; 
                        } catch (HttpUtils.HttpStatusException e) {
                            try { // 试图获取真实的错误码
                                // The message is parsed as the status number after removing a
                                // fixed text; if that fails retCode keeps its previous value. A
                                // status error ends the retries.
                                retCode = Integer.parseInt(e.getMessage().replace(NPStringFog.decode(""), ""));
                            } catch (Exception ex) {
                            }
                            break;
                        } catch (IOException e) {
                            // Other I/O errors are mapped to a code by HttpUtils and retried.
                            retCode = HttpUtils.getErrorCodeFromException(e);
                        } catch (Exception e) {
                            // Unexpected errors end the loop with code -6.
                            retCode = -6;
                            retryNum = retryNumLimit;
                        }
                        // Failed attempts clear the reply timings, so the stat carries 0 for them.
                        timeFirstRsp = 0;
                        timeRsp = 0;
                    } while (retryNum < retryNumLimit);
                    
                    // The upload is itself recorded as a stat with sampling applied; after a
                    // success retCode keeps the code from any earlier failed attempt, or 0 if
                    // there was none.
                    reportApiCallDetail(NPStringFog.decode(""), timeStart, timeFirstRsp, timeRsp, retCode, null, false);

                    if (sendSuccess) {
                        ReportStorage.getInstance().removeReports(NPStringFog.decode(""));
                    } else {
                        ReportStorage.getInstance().saveReports(NPStringFog.decode(""), pendingReports);
                    }

                    // Cleared in both cases; after a failure the items wait in storage for the
                    // next build.
                    pendingReports.clear();
                    SLog.d(NPStringFog.decode(""), NPStringFog.decode("") + sendSuccess);
                } catch (Exception e) {
                    SLog.e(NPStringFog.decode(""), "", e);
                }
            }
        }) ;
    }

    
    /**
     * Sends params to uri in the background, with no result returned to the caller. Null params,
     * or a method matching neither of the two accepted names, end the task with a log line. Only
     * connect and socket timeouts are retried, up to SampleConfig.getRetryCount times, 3 when it
     * returns 0.
     */
    public void sendHttpRequest(final String uri, final String method, final Bundle params, final boolean urlEncode) {
        ThreadManager.execute( new Runnable(){
        	@Override
            public void run() {
                try {
                    if (params == null) {
                    	SLog.e(NPStringFog.decode(""), "");
                    	return;
                    }

                    int retryNumLimit = SampleConfig.getRetryCount(); // 最多重试几次
                    if (retryNumLimit == 0) {
                        retryNumLimit = 3;
                    }
                    SLog.d(NPStringFog.decode(""), NPStringFog.decode("") + retryNumLimit);

                    Context context = AppContext.getContext();
                    HttpClient httpClient = HttpUtils.getHttpClient(context, null, uri);
                    String data = HttpUtils.encodeUrl(params);
                    // The whole encoded string is encoded once more when urlEncode is set; the
                    // one-argument URLEncoder.encode uses the platform default charset.
                    if (urlEncode) {
                        data = URLEncoder.encode(data);
                    }

                    HttpUriRequest httpRequest;
                    if (method.toUpperCase().equals(NPStringFog.decode(""))) {
                        // The data is appended to uri with no separator added, so uri must already
                        // end with whatever joins it to the query.
                        StringBuffer url = new StringBuffer(uri).append(data);
                        httpRequest = new HttpGet(url.toString());
                    } else if (method.toUpperCase().equals(NPStringFog.decode(""))) {
                        // POST sends the same encoded string as the raw body.
                        httpRequest = new HttpPost(uri);
                        byte[] postData = DataUtils.toBytes(data);
                        ByteArrayEntity postEntity = new ByteArrayEntity(postData);
                        ((HttpPost) httpRequest).setEntity(postEntity);
                    } else {
                        SLog.e(NPStringFog.decode(""), "");
                        return; // just return
                    }
                    httpRequest.addHeader(NPStringFog.decode(""), "");
                    httpRequest.addHeader(NPStringFog.decode(""), "");

                    int retryNum = 0; 
                    boolean sendSuccess = false;
                    
                    // The same request object is executed again on each retry.
                    do {
                        retryNum++;
                        HttpResponse response = null;
                        try {
                            response = httpClient.execute(httpRequest);
                            int rspCode = response.getStatusLine().getStatusCode();
                            SLog.d(NPStringFog.decode(""), NPStringFog.decode("") + rspCode);
                            // A non-200 status is logged as a failure but not retried, because of
                            // the break below.
                            if (rspCode != 200) { 
                            	SLog.d(NPStringFog.decode(""), "");
                            } else {
                            	sendSuccess = true;
                                SLog.d(NPStringFog.decode(""), "");
                            }
                            // only timeouts are retried
                            break;
                        } catch (ConnectTimeoutException e) {
                        	SLog.e(NPStringFog.decode(""), "", e);
                        } catch (SocketTimeoutException e) {
                        	SLog.e(NPStringFog.decode(""), "", e);
                        } catch (Exception e) {
                        	SLog.e(NPStringFog.decode(""), "", e);
                            break;
                        } finally {
                            // Consuming the entity in finally releases the connection for the next
                            // attempt, whatever the status was.
                            try {
                            	if (response != null) {
                        			HttpEntity entity = response.getEntity();
                        			if (entity != null) {
                        				entity.consumeContent();
                        			}
                            	}
                            } catch (Exception e) {
                            	SLog.e(NPStringFog.decode(""), "", e);
                            }
                        }
                    } while (retryNum < retryNumLimit);
                    
                    // The outcome is only logged; nothing is stored or retried later.
                    if (sendSuccess) {
                        SLog.d(NPStringFog.decode(""), "");
                    } else {
                        SLog.d(NPStringFog.decode(""), "");
                    }
                } catch (Exception e) {
                    SLog.e(NPStringFog.decode(""), "", e);
                }
            }
        }) ;
    }

}
