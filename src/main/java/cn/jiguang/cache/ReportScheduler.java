/*
 * Sends a JSON report of app, network and optional location state to a list of hosts and saves the
 * configuration returned by the first host that replies successfully. startReport lazily builds
 * one ReportTask and runs it as a FutureTask on the thread pool, reusing a future that is still
 * running instead of starting another, and can block up to ten seconds for it. The task merges
 * hosts cached in preferences with the built-in list, skips empty hosts and, from API 28, hosts
 * without the required prefix, and stops at the first host for which tryReport succeeds.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.sdk.SdkConfig;
import cn.jiguang.alarm.SafeInvoker;
import cn.jiguang.dispatch.BytesUtils;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.task.ConfigHolder;
import cn.jiguang.threadpool.NamedTask;
import cn.jiguang.threadpool.ThreadPoolManager;
import cn.jiguang.util2.NetworkUtils2;
import cn.jiguang.util2.SystemUtils;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportScheduler {
    private static final String CID = BytesUtils.decode(new byte[]{});

    private static final LinkedHashSet<String> defaultHosts;
    private static final LinkedHashSet<String> testHosts = new LinkedHashSet<String>();

    static {
        defaultHosts = new LinkedHashSet<String>();
        defaultHosts.add(CID);
    }

    /**
     * Test hosts are used only when the test-environment flag is set and the set is non-empty;
     * otherwise the default set holding CID is returned.
     */
    public static LinkedHashSet<String> getHostList() {
        if (JCoreManager.isTestEnv() && !testHosts.isEmpty()) {
            return testHosts;
        } else {
            return defaultHosts;
        }
    }

    private static final Object lock = new Object();
    private static ReportTask reportTask;
    /**
     * volatile so the unlocked first check in startReport sees a future published by another
     * thread.
     */
    private static volatile FutureTask<?> reportFuture;

    /**
     * 启动上报任务。
     *
     * <p>waitForResult 为 true 时，最多等待 10 秒。
     */
    public static void startReport(Context context, boolean waitForResult) {
        // The task is built once, so the first caller's Context is kept for every later run.
        if (reportTask == null) {
            reportTask = new ReportTask(context);
        }

        // Double-checked: the outer test avoids locking while a report is running, and the inner
        // test under lock ensures only one new future is created when several callers see a
        // finished one.
        if (reportFuture == null || reportFuture.isCancelled() || reportFuture.isDone()) {
            synchronized (lock) {
                if (reportFuture == null || reportFuture.isCancelled() || reportFuture.isDone()) {
                    try {
                        reportFuture = new FutureTask<Object>(reportTask, null);

                        //将异步任务交给线程池处理
                        ThreadPoolManager.execute(NPStringFog.decode(""), reportFuture);

                    } catch (Throwable t) {
                        LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
                    }
                }
            }
        }

        // Waits at most 10 seconds; a timeout, interruption or task failure is only logged, and
        // after a timeout the report keeps running in the background.
        if (waitForResult) {
            try {
                reportFuture.get(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            } catch (ExecutionException e) {
                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            } catch (TimeoutException e) {
                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            } catch (Throwable t) {
                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
            }
        }
    }

    private static boolean tryReport(Context context, String host, String json) {
        // Only code 0 with a non-empty body can succeed, and only if the body parses and contains
        // the named object, which is handed to ConfigCache; a parse failure returns false so the
        // caller tries the next host.
        PostResult result = RequestSender.postString(host, json, context, true, 3, 2);
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + result.getCode()
                + NPStringFog.decode("") + host + NPStringFog.decode("") + result.getBody());
        if (result.getCode() == 0) {
            String resourceContent = result.getBody();
            if (!TextUtils.isEmpty(resourceContent)) {
                try {
                    JSONObject configUpdate = new JSONObject(resourceContent).getJSONObject(NPStringFog.decode(""));
                    ConfigCache.getInstance().saveConfig(context, configUpdate);
                    return true;
                } catch (Throwable t) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
                }
            }
        }

        return false;
    }

    /**
     * 构建上报请求内容。
     */
    private static String buildReportJson(Context mContext) {
        // Holds the whole report; if any step throws, the fields added so far are still returned.
        JSONObject networkType = new JSONObject();
        String appKey;
        long uId;
        int networkAvailable;
        String uLocale;
        Object uLocation;

        try {
            appKey = DeviceInfo.getAppKey(mContext);
            uId = SpHelper.getValue(mContext, ConfigKey.uid()).longValue();
            networkAvailable = NetworkUtils2.getNetworkTypeCode(mContext);
            uLocale = NetworkUtils2.getLocale(mContext);

            networkType.put(NPStringFog.decode(""), networkAvailable);
            networkType.put(NPStringFog.decode(""), appKey);
            networkType.put(NPStringFog.decode(""), SdkConfig.sdkVersion);
            networkType.put(NPStringFog.decode(""), 0);
            // uid and locale are added only when set, meaning non-zero and non-null.
            if (uId != 0) {
                networkType.put(NPStringFog.decode(""), uId);
            }
            if (uLocale != null) {
                networkType.put(NPStringFog.decode(""), uLocale);
            }

            uLocation = SafeInvoker.invokeSafely(mContext, NPStringFog.decode(""), null);
            if (uLocation instanceof Bundle) {
                Bundle info = (Bundle) uLocation;
                // 200.0 lies outside both ranges, so if reading the Bundle throws, no location is
                // written.
                double nLatitude = 200.0;
                double nLongitude = 200.0;
                long nLocalTime = 0L;

                try {
                    nLatitude = info.getDouble(NPStringFog.decode(""));
                    nLongitude = info.getDouble(NPStringFog.decode(""));
                    nLocalTime = info.getLong(NPStringFog.decode(""));
                } catch (Throwable e) {
                }

                // 只有坐标在有效范围内才写入
                if(nLatitude > -90.0 && nLatitude < 90.0 && nLongitude > -180.0 && nLongitude < 180.0) {
                    // The bounds are exclusive, so a latitude of exactly 90.0 or a longitude of
                    // exactly 180.0 is dropped.
                    networkType.put(NPStringFog.decode(""), nLatitude);
                    networkType.put(NPStringFog.decode(""), nLongitude);
                    networkType.put(NPStringFog.decode(""), nLocalTime);
                }
            }
        } catch (Throwable t) {
            // 忽略，返回已填充的内容
        }

        return networkType.toString();
    }

    /**
     * 上报任务，依次尝试各个地址，成功一个即结束。
     */
    private static class ReportTask extends NamedTask {
        /**
         * Stored once by the constructor and used for every run of this task.
         */
        private final Context appContext;

        private ReportTask(Context context) {
            appContext = context;
            tag = NPStringFog.decode("");
        }

        @Override
        public void doWork() {
            try{
                // The body is built once and the same text goes to every host tried.
                String uJson = ReportScheduler.buildReportJson(appContext);
                // Cached hosts come first and built-in ones are appended; LinkedHashSet keeps that
                // order and drops duplicates, so a built-in host already cached is tried at its
                // cached position.
                LinkedHashSet<String> hostSet = loadCachedList(appContext);
                hostSet.addAll(getHostList());

                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + hostSet.toString()
                        + NPStringFog.decode("") + uJson);

                // Without a connection no host is tried at all.
                if (!SystemUtils.isNetworkConnected(appContext)) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), "");
                    return;
                }
                for (String serviceHost : hostSet) {
                    if (TextUtils.isEmpty(serviceHost)) {
                        continue;
                    }
                    if (Build.VERSION.SDK_INT >= 28) {
                        // Android 9 及以上只使用指定前缀的地址
                        if (!serviceHost.startsWith(ConfigHolder.Urls.SECURE_PREFIX)){
                            LogUtil2.warnInternal(NPStringFog.decode(""), "");
                            continue;
                        }
                    }
                    // The loop ends on the first success; if every host fails, the task just
                    // returns.
                    if(tryReport(appContext, serviceHost, uJson)) {
                        break;
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 读取缓存的上报地址列表。
     */
    private static LinkedHashSet<String> loadCachedList(Context context) {
        LinkedHashSet<String> hostSet = new LinkedHashSet<String>();

        // The preference holds a JSON array string; an empty value gives an empty set.
        String reportHostList = SpHelper.getValue(context, ConfigKey.reportHosts());
        if (TextUtils.isEmpty(reportHostList)) {
            return hostSet;
        } else {
            try {
                // A malformed value throws here before any entry is added, so the set stays empty;
                // empty entries pass through and are skipped later in doWork.
                JSONArray cachedHostArray = new JSONArray(reportHostList);
                for (int c = 0; c < cachedHostArray.length(); c++) {
                    hostSet.add(cachedHostArray.optString(c));
                }
            } catch (JSONException e) {
                // ignore
            }
        }

        return hostSet;
    }
}
