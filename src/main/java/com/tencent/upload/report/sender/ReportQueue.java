/*
 * Collects report items per type and user, then uploads them as JSON batches, or uploads gzipped
 * log files, from a single background HandlerThread. enqueue adds an item to the list for its
 * type+userId key. When no batch is in flight and that list is non-empty, it swaps in a fresh list
 * and posts a BatchUploadTask for the old one. The queue-wide busy flag holds later flushes until
 * the running batch succeeds or gives up, and then that batch flushes the list for its own key.
 * start must run before enqueue because it creates pendingMap; CacheManager calls it once.
 */
package com.tencent.upload.report.sender;

import FileCloud.stEnvironment;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.upload.common.Config;
import com.tencent.upload.common.Config.DebugConfig;
import com.tencent.upload.common.Global;
import com.tencent.upload.log.Logger;
import com.tencent.upload.report2.ReportItem;
import com.tencent.upload.report.sender.multipart.FilePart;
import com.tencent.upload.report.sender.multipart.FormPart;
import com.tencent.upload.report.sender.multipart.MultipartForm;
import com.tencent.upload.report.sender.multipart.StringPart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import obfuse.NPStringFog;

import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReportQueue {

    /**
     * Shared by every PendingList of this queue to decide which items are kept by sampling.
     */
    private Random random = null;
    private Handler handler = null;
    /**
     * Set on the handler thread while a batch is uploading or waiting for a retry, and read by
     * hasPending on any enqueueing thread; while true, no new batch is started for any key.
     */
    private boolean busy = false;
    private HandlerThread thread = null;
    /**
     * Percentage of items to keep, shared by all queues and replaced by ConfigCallback;
     * PendingList.add clamps it before use.
     */
    private static int sampleRate = 100;
    private volatile boolean started = false;
    /**
     * Maps the string type + key (e.g. type 1 and user "u7" give "1u7") to items not yet handed to
     * an upload task. Access is guarded by synchronizing on the map itself.
     */
    private HashMap<String, ArrayList<ReportItem>> pendingMap = null;
    private final Object startLock;

    public ReportQueue(String name) {
        random = new Random();
        startLock = new Object();
        // All uploads run on this one background-priority thread, so batch tasks, file tasks and
        // their delayed retries execute strictly one at a time.
        thread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Three specific user ids get a sampling PendingList tagged with a key; every other id gets a
     * plain ArrayList that keeps each item.
     */
    private ArrayList<ReportItem> newList(String userId) {
        if (NPStringFog.decode("").equals(userId)) {
            return new PendingList(NPStringFog.decode(""));
        } else if (NPStringFog.decode("").equals(userId)) {
            return new PendingList(NPStringFog.decode(""));
        } else if (NPStringFog.decode("").equals(userId)) {
            return new PendingList(NPStringFog.decode(""));
        } else {
            return new ArrayList<ReportItem>();
        }
    }

    /**
     * Raw ArrayList whose add uses sampling to decide whether to keep an item. A rejected item is
     * simply dropped and add returns false.
     */
    final class PendingList extends ArrayList {
        private ReportQueue owner = ReportQueue.this;
        private String key = NPStringFog.decode("");

        PendingList(String key) {
            this.key = key;
        }

        @Override
        public final boolean add(Object obj) {
            ReportItem item = (ReportItem) obj;
            // Items with a non-zero status bypass sampling for this key.
            if (NPStringFog.decode("").equals(this.key) && item.status != 0) {
                DebugConfig.debug(NPStringFog.decode(""), this.key + NPStringFog.decode(""));
                return super.add(item);
            }
            int finalRate;
            // Out-of-range rates are clamped: below 0 becomes 5 and above 100 becomes 100, so -3
            // gives 5 and 250 gives 100.
            if (sampleRate
                    < 0) {
                finalRate =
                        5;
            } else if (sampleRate
                    > 100) {
                finalRate =
                        100;
            } else {
                finalRate =
                        sampleRate;
            }

            // Keep about one item out of (100 / rate).
            if (finalRate > 0) {
                // 100 / finalRate is integer division before rounding. Rate 30 gives 3 (keep about
                // 1 in 3), rates 60 and 100 give 1 (keep all), and rate 0 skips this block and
                // drops every item.
                int findle = Math
                        .round(100
                                / finalRate);
                // findle is at least 1 because finalRate is at most 100, so nextInt never receives
                // 0.
                if (0 == owner.random.nextInt(findle)) {
                    return super.add(item);
                }
            }

            return false;
        }
    }

    /**
     * Accepts any int; clamping happens only when an item is added.
     */
    public static void setSampleRate(int rate) {
        sampleRate = rate;
    }

    /**
     * Owns one detached item list and uploads it as a single JSON body. The same instance is
     * reposted on failure, so failCount carries across attempts.
     */
    final class BatchUploadTask implements Runnable {
        private ReportQueue owner = ReportQueue.this;
        private ArrayList<ReportItem> items = null;

        private String url = null;
        private int type = 0;
        private String key = null;

        private int failCount = 0;
        private int maxRetries = 3;

        public BatchUploadTask(String url, ArrayList<ReportItem> items, int type, String key) {
            this.url = url;
            this.items = items;
            this.type = type;
            this.key = key;
        }

        /**
         * Builds an object holding the item count and an array of each item's toJson output. A
         * null list or any error yields null, and run then skips the upload.
         */
        private static String serialize(ArrayList<ReportItem> itemList) {
            if (itemList == null) {
                return null;
            }
            try {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(NPStringFog.decode(""), itemList.size());
                    JSONArray jsonArray = new JSONArray();
                    Iterator items = itemList.iterator();
                    while (items.hasNext()) {
                        ReportItem item = (ReportItem) items.next();
                        JSONObject itemObject = item.toJson();
                        jsonArray.put(itemObject);
                    }

                    jsonObject.put(NPStringFog.decode(""), jsonArray);
                    return jsonObject.toString();
                } catch (JSONException e) {
                    Logger.e(NPStringFog.decode(""), "", e);
                    return null;
                }
            } catch (Throwable e) {
            }
            return null;
        }

        @Override
        public final void run() {
            boolean success = false;
            String json = serialize(items);
            // If the URL or JSON is empty, nothing is sent, busy is not touched, and the detached
            // items are not put back into pendingMap.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(json)) {
                // busy is raised before the request so that concurrent enqueue calls stop starting
                // new batches while this one is in flight.
                owner.busy = true;
                DebugConfig.debug(NPStringFog.decode(""), "");
                try {
                    DebugConfig.debug(NPStringFog.decode(""), NPStringFog.decode("") + url);
                    DebugConfig.debug(NPStringFog.decode(""), NPStringFog.decode("") + json);
                    HttpResponse response = HttpPoster.post(null, url, new StringEntity(json));
                    // Only status 200 counts as success; any other code, or a thrown exception,
                    // counts as one failure.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        success = true;
                        DebugConfig.debug(NPStringFog.decode(""), "");
                    } else {
                        failCount++;
                        DebugConfig.warn(NPStringFog.decode(""), NPStringFog.decode("") + response.getStatusLine().getStatusCode());
                    }
                } catch (Exception e) {
                    failCount++;
                    Logger.e(NPStringFog.decode(""), "", e);
                }
                // With maxRetries 3, the task is reposted after 300000 ms (5 minutes) following
                // the first and second failures, and busy stays true meanwhile. After the third
                // failure these items are not sent again.
                if (!success && failCount < maxRetries) {
                    owner.postDelayed(this, 300000);
                } else {
                    owner.busy = false;
                    // After success or giving up, items that collected under the same type and key
                    // during the upload are flushed. Lists for other keys wait until their next
                    // enqueue.
                    if (owner.hasPending(type, key)) {
                        owner.flushPending(type, key);
                        DebugConfig.verbose(NPStringFog.decode(""), "");
                    }
                }
            }
        }
    }

    /**
     * Swaps the pending list for a fresh one under the map lock, so new items collect separately
     * while the old list is uploaded without holding the lock. Returns true when there is nothing
     * to send; otherwise returns whether the task was posted.
     */
    private boolean flushPending(int type, String key) {
        ArrayList list;
        synchronized (this.pendingMap) {
            list = (ArrayList) this.pendingMap.get(type + key);
            if (list == null || list.isEmpty()) {
                return true;
            }
            ArrayList<ReportItem> newList = newList(key);
            this.pendingMap.put(type + key, newList);
        }
        // Types 1 and 4 each have their own endpoint; every other type uses the third.
        String url = 1 == type ? NPStringFog.decode("") :
                4 == type ? NPStringFog.decode("") : NPStringFog.decode("");
        return post(new BatchUploadTask(url, list, type, key));
    }

    /**
     * The item goes through the list's own add, so sampling may drop it. When the queue is idle,
     * this enqueue immediately sends everything collected under the key, including this item if it
     * was kept.
     */
    private boolean addItem(ReportItem item) {
        String userId = item.userId;
        int type = item.getType();
        synchronized (this.pendingMap) {
            ArrayList<ReportItem> pending = (ArrayList) this.pendingMap.get(type + userId);
            if (pending == null) {
                pending = newList(userId);
                this.pendingMap.put(type + userId, pending);
            }
            pending.add(item);
        }
        // hasPending is checked outside the map lock. flushPending re-reads the list under the
        // lock and returns true if another thread emptied it in the meantime.
        return hasPending(type, userId) ? flushPending(type, userId) : true;
    }

    public final void enqueue(ReportItem item) {
        addItem(item);
    }

    /**
     * Idempotent through double-checked locking on the volatile started flag. The first call
     * creates pendingMap and registers ConfigCallback with this queue's handler.
     */
    public final boolean start() {
        if (this.started) {
            return true;
        }
        synchronized (this.startLock) {
            if (this.started) {
                return true;
            }
            this.started = true;
            this.pendingMap = new HashMap();
            if (this.pendingMap == null) {
                DebugConfig.info(NPStringFog.decode(""),
                        "");
                return false;
            }
        }
        Config.getInstance();
        Config.register(NPStringFog.decode(""), this.handler, new ConfigCallback(this));
        DebugConfig.info(NPStringFog.decode(""),
                "");
        return true;
    }

    /**
     * Returns false for a null userId, while any batch is busy, or when the key has no items. A
     * null userId therefore never triggers a flush, even though its items are stored under type +
     * "null".
     */
    private boolean hasPending(int type, String userId) {
        if (userId == null) {
            return false;
        }
        if (this.busy) {
            return false;
        }
        synchronized (this.pendingMap) {
            ArrayList<ReportItem> pending = (ArrayList) this.pendingMap.get(type + userId);
            if (pending == null || pending.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Used for retry delays; the task runs on the handler thread after delayMs milliseconds.
     */
    public final boolean postDelayed(Runnable r, long delayMs) {
        return this.handler.postDelayed(r, delayMs);
    }

    /**
     * File uploads bypass pendingMap and busy entirely; the task is posted straight to the handler
     * thread.
     */
    public final boolean enqueueFile(String type, Date date) {
        return post(new FileUploadTask(type, date));
    }

    private boolean post(Runnable task) {
        return this.handler.post(task);
    }

    /**
     * Uploads one day's log file, gzipped by default, as a multipart form with environment fields.
     * The uploaded file is deleted after success or after giving up.
     */
    final class FileUploadTask implements Runnable {
        private ReportQueue owner = ReportQueue.this;
        private Date date = null;
        private String type = null;
        private String url = null;
        private int failCount = 0;
        private int maxRetries = 1;
        private boolean gzip = true;
        private String filePath = null;

        public FileUploadTask(String dirSuffix, Date date) {
            this.date = date;
            this.type = dirSuffix;
            this.url = NPStringFog.decode("");
        }

        @Override
        public final void run() {
            File uploadFile;
            String dateStr;
            // The log path is resolved on the first run from the date and kept in filePath for
            // retries; an empty path ends the task silently.
            if (TextUtils.isEmpty(this.filePath)) {
                this.filePath = Logger.getLogPath(this.date);
                if (TextUtils.isEmpty(this.filePath)) {
                    return;
                }
            }
            if (this.gzip) {
                // gzipFile returns null for a missing log file, and the exists check below turns
                // that into a silent no-op.
                uploadFile = ReportQueue.gzipFile(new File(this.filePath));
            } else {
                uploadFile = new File(this.filePath);
            }
            if (uploadFile != null && uploadFile.exists()) {
                boolean success = false;
                DebugConfig.debug(NPStringFog
                        .decode(""), NPStringFog.decode("") + this.filePath + NPStringFog.decode("") + this.url);
                try {
                    dateStr = uploadFile.getName();
                    // The name is cut at the first separator to get the date text. If the
                    // separator is absent, indexOf returns -1 and substring throws, which the
                    // catch counts as a failure.
                    dateStr = dateStr.substring(0, dateStr.indexOf(NPStringFog.decode("")));
                    stEnvironment envData = Global.getEnv();
                    // Environment fields are read from Global.getEnv() at send time. The date text
                    // fills two fields, and the last string field reports whether the file is
                    // gzipped (1) or not (0).
                    FormPart[] parts = new FormPart[]{new StringPart(NPStringFog.decode(""), envData.qua)
                            , new StringPart(NPStringFog.decode(""), "")
                            , new StringPart(NPStringFog.decode(""), envData.refer)
                            , new StringPart(NPStringFog.decode(""), dateStr)
                            , new StringPart(NPStringFog.decode(""), dateStr)
                            , new StringPart(NPStringFog.decode(""), envData.device)
                            , new StringPart(NPStringFog.decode(""), envData.operators)
                            , new StringPart(NPStringFog.decode(""), this.type)
                            , new StringPart(NPStringFog.decode(""), Integer.toString(envData.net))
                            , new StringPart(NPStringFog.decode(""), Integer.toString(envData.source))
                            , new StringPart(NPStringFog.decode(""), Integer.toString(this.gzip ? 1 : 0))
                            , new FilePart(NPStringFog.decode(""), uploadFile.getName(), uploadFile)};
                    HttpResponse response = HttpPoster.post(null, this.url,
                            new MultipartForm(parts));
                    if (response.getStatusLine().getStatusCode() == 200) {
                        success = true;
                        DebugConfig.debug(NPStringFog.decode(""),
                                "");
                    } else {
                        this.failCount++;
                        DebugConfig.warn(NPStringFog.decode(""),
                                NPStringFog.decode("") + response.getStatusLine().getStatusCode());
                    }
                } catch (Exception e) {
                    this.failCount++;
                    Logger.e(NPStringFog.decode(""), "", e);
                }
                // With maxRetries 1, the first failure already sets failCount to 1, which is not
                // below the limit, so the file is deleted without a 60000 ms retry.
                if (!success && this.failCount < this.maxRetries) {
                    this.owner.postDelayed(this, 60000);
                } else if (success || this.failCount >= this.maxRetries) {
                    uploadFile.delete();
                }
            }
        }
    }

    /**
     * Copies the input in 1024-byte chunks into a GZIP file named from the input's absolute path
     * plus a suffix, leaving the input in place. Returns null only when the input is null or
     * missing. On an I/O error the streams are closed and the output File is still returned, so
     * callers check exists().
     */
    public static File gzipFile(File in) {
        File out;
        GZIPOutputStream gzipOs = null;
        FileInputStream is = null;
        if (in == null || !in.exists()) {
            return null;
        }
        out = new File(in.getAbsolutePath() + NPStringFog.decode(""));
        try {
            gzipOs = new GZIPOutputStream(new FileOutputStream(out));
            is = new FileInputStream(in);
            byte[] buffer = new byte[1024];
            while (true) {
                int len = is.read(buffer);
                // read returns -1 at end of file, which ends the loop.
                if (len <= 0) {
                    break;
                }
                gzipOs.write(buffer, 0, len);
            }
            is.close();
            // finish writes the remaining compressed data and the GZIP trailer before the stream
            // is closed.
            gzipOs.finish();
            gzipOs.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (is != null) {
                    is.close();
                }
                if (gzipOs != null) {
                    gzipOs.finish();
                    gzipOs.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return out;
    }
}
