/*
 * Holds HTTP report requests given as JSON strings, sends them when a network is up, and keeps
 * them in a ServiceDB store to retry later. initialize creates the store once for all instances
 * and registers a broadcast receiver. When that receiver sees Wi-Fi or mobile connected, it sets
 * networkState and starts a drain pass over the stored records. submitReportTask either stores a
 * task first and deletes it after a successful send, or sends it first and stores it only if the
 * send fails. A drain pass sends each stored record and collects the results in reportingQueue;
 * once every reply has arrived, each record is updated or deleted, and another pass starts if the
 * store said more records remain.
 */
package com.calbedex.v2.odr.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calbedex.v2.odr.bean.ReportTask;
import com.calbedex.v2.odr.db.ServiceDB;

import java.util.concurrent.ConcurrentLinkedQueue;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class IReportHandler {
    private static final String TAG = "";
    /**
     * Shared by every instance and created only inside initialize, so initialize must run before
     * any other method that reaches the store.
     */
    private static ServiceDB mReportDb;
    /**
     * The last context given to initialize; OnRestart and stop use it, so they depend on
     * initialize having run.
     */
    private static Context mContext;
    /**
     * Starts as DISCONNECTED, so tasks submitted before the first connectivity broadcast go
     * straight to the store instead of being sent.
     */
    private NetworkInfo.State networkState = NetworkInfo.State.DISCONNECTED;
    /**
     * Holds tasks whose send has returned during the current drain pass; while it is non-empty,
     * startDbReportTask refuses to begin a new pass.
     */
    private ConcurrentLinkedQueue<ReportTask> reportingQueue = new ConcurrentLinkedQueue<ReportTask>();
    /**
     * A one-byte array used only as the monitor for the check-and-set of isReporting.
     */
    private byte[] SynReportClock = new byte[1];
    boolean isReporting = false;
    /**
     * hasReportCount counts send replies in the current pass; totalReportCount starts as the
     * record count from the query and drops by one as each update or delete completes.
     */
    int hasReportCount, totalReportCount;
    /**
     * Copied from onQueryFinish; when false, the pass's last completion starts another pass to
     * fetch the remaining records.
     */
    boolean isFinishedReport;
    private NetworkStateListener mNetworkStateListener;
    /**
     * A failed record is kept for retry while its reportCount is at most this value; above it the
     * record is deleted.
     */
    private static int MAX_REPORT_TIMES = 20;

    /**
     * Each call saves the context and registers a new receiver. The store itself is built only on
     * the first call.
     */
    public void initialize(Context context) {
        // The outer check skips the lock once the store exists. The inner check stops two threads
        // that both passed the outer check from each building a store.
        if (mReportDb == null) {
            synchronized (IReportHandler.class) {
                if (mReportDb == null) {
                    mReportDb = new ServiceDB();
                    mReportDb.initialize(context);
                }
            }
        }

        mContext = context;
        registerNetworkListener(context);
    }

    /**
     * Starts a drain pass with the context saved by initialize.
     */
    public void OnRestart() {
        Log.d(NPStringFog.decode(""), "");
        startDbReportTask(mContext);
    }

    private void registerNetworkListener(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered for one action, and onReceive compares against the same kind
        // of decoded action string.
        intentFilter.addAction(NPStringFog.decode(""));

        // The reference is kept so stop can unregister this receiver.
        mNetworkStateListener = new NetworkStateListener();
        context.registerReceiver(mNetworkStateListener, intentFilter);
    }

    /**
     * A non-static inner class, so it can write the enclosing handler's networkState and call its
     * startDbReportTask.
     */
    public class NetworkStateListener extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            Log.e(NPStringFog.decode(""), NPStringFog.decode("") + action);

            // Broadcasts with any other action are ignored.
            if (action.equals(NPStringFog.decode(""))) {
                ConnectivityManager conMgr = (ConnectivityManager) context
                        .getSystemService(NPStringFog.decode(""));

                // getNetworkInfo can return null when the device has no network of that type; the
                // check below counts null as not connected.
                NetworkInfo networkInfoWF = conMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo networkInfoMB = conMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                // The state is DISCONNECTED only when neither Wi-Fi nor mobile is both available
                // and connected. For example, with Wi-Fi off and mobile connected, the else branch
                // sets CONNECTED and starts a pass.
                if ((networkInfoWF == null
                        || !networkInfoWF.isAvailable() || !networkInfoWF
                        .isConnected())
                        && (networkInfoMB == null
                        || !networkInfoMB.isAvailable() || !networkInfoMB
                        .isConnected())) {
                    synchronized (networkState) {
                        networkState = NetworkInfo.State.DISCONNECTED;
                    }
                } else {
                    synchronized (networkState) {
                        networkState = NetworkInfo.State.CONNECTED;
                    }
                    Log.e(NPStringFog.decode(""), "");
                    // Every connected broadcast tries to start a pass; startDbReportTask returns
                    // early if one is already running.
                    startDbReportTask(context);
                }
            }
        }

    }

    /**
     * requestSucceed chooses between two orders of storing and sending, described at the two
     * branches below.
     */
    public void submitReportTask(final Context context, String reportTask,
                                 boolean requestSucceed) {
        Log.d(NPStringFog.decode(""), NPStringFog.decode("") + reportTask);
        Log.d(NPStringFog.decode(""), NPStringFog.decode("") + requestSucceed);

        // A string that does not parse into a task is logged and dropped; nothing is stored.
        final ReportTask task = generateReportObj(reportTask);
        if (task == null) {
            Log.e(NPStringFog.decode(""),
                    "");
            return;
        }

        // The synchronous insert finishes before the send starts. A failed send, or having no
        // network, leaves the record for a later drain pass. Only a successful send deletes it, by
        // its record id.
        if (requestSucceed) {
            Log.e(NPStringFog.decode(""), "");
            mReportDb.insertSyn(task);

            synchronized (networkState) {
                if (networkState == NetworkInfo.State.CONNECTED) {
                    Log.d(NPStringFog.decode(""), "");
                    ReportRequestExcutor.asynReportSni(context, task,
                            new ReportRequestExcutor.ReportHandleResult() {

                                @Override
                                public void onSuccess(ReportTask task) {
                                    Log.d(NPStringFog.decode(""),
                                            "");
                                    mReportDb.deleteReportRecord(task.getRecordId());
                                }

                                @Override
                                public void onFinish(final ReportTask task) {
                                }

                                @Override
                                public void onFailed(final ReportTask task) {
                                }

                            });
                }

            }

            return;
        }

        // In this branch the task is sent first and written asynchronously only if the send fails.
        // Without a network it is stored at once.
        Log.e(NPStringFog.decode(""), "");

        synchronized (networkState) {
            if (networkState == NetworkInfo.State.CONNECTED) {
                ReportRequestExcutor.asynReportSni(context, task,
                        new ReportRequestExcutor.ReportHandleResult() {

                            @Override
                            public void onSuccess(ReportTask task) {

                            }

                            @Override
                            public void onFinish(ReportTask task) {
                            }

                            @Override
                            public void onFailed(ReportTask task) {

                                mReportDb.asynInsert(task);
                            }

                        });
            } else {
                mReportDb.insertSyn(task);
            }
        }

    }

    /**
     * Returns null if parsing fails, or if the method or URL string equals the decoded empty
     * marker. A missing required key makes getString throw, which the catch turns into null; for
     * example, JSON without the URL key leads submitReportTask to log and return.
     */
    private ReportTask generateReportObj(String taskStr) {

        try {
            JSONObject jsonObj = new JSONObject(taskStr);
            ReportTask mTask = new ReportTask();
            String method = jsonObj.getString(NPStringFog.decode(""));
            if (method == null
                    || NPStringFog.decode("").equals(method)) {
                Log.e(NPStringFog.decode(""),
                        "");
                return null;
            }

            mTask.setMethod(method);

            String url = jsonObj.getString(NPStringFog.decode(""));
            if (url == null
                    || NPStringFog.decode("").equals(url)) {
                Log.e(NPStringFog.decode(""),
                        "");
                return null;
            }
            mTask.setUrl(url);

            // isNull is true both for a missing key and for a JSON null, so either case leaves the
            // head unset. A present head object is stored as its JSON text.
            if (!jsonObj.isNull(NPStringFog.decode(""))) {
                JSONObject headObj = jsonObj.getJSONObject(NPStringFog.decode(""));
                mTask.setRequestHead(headObj.toString());
            }

            if (!jsonObj
                    .isNull(NPStringFog.decode(""))) {
                String content = jsonObj
                        .getString(NPStringFog.decode(""));
                mTask.setRequestParams(content);
            }
            // New tasks start with a send count of 0; the retry limit in startDbReportTask is
            // checked against this count.
            mTask.setReportCount(0);
            return mTask;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private void startDbReportTask(final Context ctx) {

        Log.e(NPStringFog.decode(""), "");
        // The emptiness check and setting isReporting happen under one lock, so two callers cannot
        // both start a pass.
        synchronized (SynReportClock) {
            if (!reportingQueue.isEmpty() || isReporting)
                return;
            else
                isReporting = true;
        }

        // The counters are reset before the query. onQueryFinish then sets totalReportCount to the
        // number of records the replies are matched against.
        totalReportCount = 0;
        hasReportCount = 0;

        // Defaults to true, so no follow-up pass starts unless onQueryFinish reports that more
        // records remain.
        isFinishedReport = true;
        // onQueryResult is called once per stored record and sends it. onQueryFinish gives whether
        // the query returned every record, and how many it returned.
        mReportDb.asynQueryReportRecord(new ServiceDB.QueryResult() {

            @Override
            public void onQueryResult(final ReportTask task) {
                ReportRequestExcutor.asynReportSni(ctx, task,
                        new ReportRequestExcutor.ReportHandleResult() {
                            @Override
                            public void onSuccess(final ReportTask reportTask) {
                                // Clearing isReporting on a reply still blocks a new pass until
                                // reportingQueue has been drained.
                                isReporting = false;
                                hasReportCount++;
                                reportTask.setReportSucceed(true);
                                reportingQueue.offer(reportTask);
                                Log.e(NPStringFog.decode(""),
                                        NPStringFog.decode("")
                                                + hasReportCount
                                                + NPStringFog.decode("")
                                                + totalReportCount);
                                // Only the reply that completes the batch drains the queue. For
                                // example, with a count of 3, replies one and two only enqueue,
                                // and the third loops over all three tasks.
                                if (hasReportCount == totalReportCount) {
                                    // The size is taken before the loop, so the loop polls exactly
                                    // the tasks present at that moment.
                                    int size = reportingQueue.size();
                                    for (int i = 0; i < size; i++) {
                                        ReportTask task = reportingQueue.poll();
                                        // A successful task fails the second test and is deleted.
                                        // A failed one is updated for retry if its reportCount is
                                        // 20 or less, and deleted if it is, say, 21.
                                        if (task.reportCount <= MAX_REPORT_TIMES
                                                && !task.getReportSucceed()) {
                                            mReportDb
                                                    .asynUpdateReportRecord(
                                                            task,
                                                            new ServiceDB.UpdateResult() {

                                                                @Override
                                                                public void onUpdated(
                                                                        ReportTask task) {
                                                                    // Each finished write decrements the total. The one
                                                                    // that reaches zero starts the next pass, but only
                                                                    // if the query said more records remain and the
                                                                    // network is still connected.
                                                                    totalReportCount--;
                                                                    if (totalReportCount == 0
                                                                            && !isFinishedReport
                                                                            && networkState == NetworkInfo.State.CONNECTED)
                                                                        startDbReportTask(ctx);
                                                                }

                                                            });
                                        } else {
                                            mReportDb
                                                    .asynDeleteReportRecord(
                                                            task,
                                                            new ServiceDB.DeleteResult() {

                                                                @Override
                                                                public void onDeleteFinished(
                                                                        ReportTask task) {
                                                                    // Deletes count down the same total as updates, so
                                                                    // the next pass waits for every record in the batch.
                                                                    totalReportCount--;
                                                                    if (totalReportCount == 0
                                                                            && !isFinishedReport
                                                                            && networkState == NetworkInfo.State.CONNECTED)
                                                                        startDbReportTask(ctx);
                                                                }

                                                            });
                                        }
                                    }

                                }

                            }

                            @Override
                            public void onFailed(final ReportTask reportTask) {
                                // Mirrors onSuccess, but marks the task as failed so the loop
                                // below keeps it for retry unless it is over the limit.
                                isReporting = false;
                                hasReportCount++;
                                reportTask.setReportSucceed(false);
                                reportingQueue.offer(reportTask);
                                Log.e(NPStringFog.decode(""),
                                        NPStringFog.decode("")
                                                + hasReportCount
                                                + NPStringFog.decode("")
                                                + totalReportCount);
                                if (hasReportCount == totalReportCount) {
                                    int size = reportingQueue.size();
                                    for (int i = 0; i < size; i++) {
                                        ReportTask task = reportingQueue.poll();
                                        // Each task is handled inside its own try block, so an
                                        // exception on one task does not stop the rest of the
                                        // loop.
                                        try {
                                            if (task.reportCount <= MAX_REPORT_TIMES
                                                    && !task.getReportSucceed()) {
                                                mReportDb
                                                        .asynUpdateReportRecord(
                                                                task,
                                                                new ServiceDB.UpdateResult() {

                                                                    @Override
                                                                    public void onUpdated(
                                                                            ReportTask task) {
                                                                        totalReportCount--;
                                                                        if (totalReportCount == 0
                                                                                && !isFinishedReport
                                                                                && networkState == NetworkInfo.State.CONNECTED)
                                                                            startDbReportTask(ctx);
                                                                    }

                                                                });
                                            } else {
                                                mReportDb
                                                        .asynDeleteReportRecord(
                                                                task,
                                                                new ServiceDB.DeleteResult() {

                                                                    @Override
                                                                    public void onDeleteFinished(
                                                                            ReportTask task) {
                                                                        totalReportCount--;
                                                                        if (totalReportCount == 0
                                                                                && !isFinishedReport
                                                                                && networkState == NetworkInfo.State.CONNECTED)
                                                                            startDbReportTask(ctx);
                                                                    }

                                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFinish(final ReportTask task) {
                                // Clears only isReporting; counting and record handling happen in
                                // onSuccess and onFailed.
                                isReporting = false;
                            }
                        });
            }

            @Override
            public void onQueryFinish(boolean isFinished, int count) {
                // Sets the values the reply callbacks compare against: the batch size and whether
                // another pass is needed.
                isFinishedReport = isFinished;
                totalReportCount = count;
            }

        });

    }

    /**
     * The receiver is unregistered only if initialize saved a context. Collected results are
     * discarded, then the sender and the store are shut down.
     */
    public void stop(Context context) {

        if (mContext != null)
            mContext.unregisterReceiver(mNetworkStateListener);

        if (reportingQueue != null)
            reportingQueue.clear();

        ReportRequestExcutor.shutdown(context);
        if (null != mReportDb) {
            mReportDb.stop();
        }
    }
}
