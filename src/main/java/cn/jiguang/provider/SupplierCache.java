/*
 * Keeps a process-wide cache of three identifiers read from a content provider, turning each
 * lookup on a background HandlerThread into a blocking call of at most two seconds. getInstance
 * sets up the worker thread, the ProviderReader and the availability flag once. getOaid, getVaid
 * and getAaid return the cached value, or call requestAndWait with codes 0, 1 and 2.
 * requestAndWait holds lock, records the awaited code, posts a message and waits, and the worker
 * hands back its query result through pendingResult. All state is static.
 */
package cn.jiguang.provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import cn.jiguang.util2.StringUtils2;
import cn.jiguang.log.Logger;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

public class SupplierCache {

    private static ProviderReader proxy;
    private static Context appContext;

    private static SupplierCache instance;
    private static HandlerThread workerThread;
    private static Handler workerHandler;
    private static Object lock = new Object();
    private static String pendingResult;  //worker thread result
    private static int waitingCode = -1;  //request the caller waits for
    private static boolean available;     //availability of supplier
    private static String cachedOaid;
    private static String cachedVaid;
    private static String cachedAaid;

    private SupplierCache() {
    }

    /**
     * Only the first call does any work: it keeps that call's context, starts the worker and
     * builds the reader. Later calls return the same object and ignore their argument.
     */
    public static SupplierCache getInstance(Context context) {
        if (instance == null) {
            instance = new SupplierCache();
            appContext = context;
            initWorker();
            proxy = new ProviderReader(appContext);
            checkAvailability();
        }
        return instance;
    }

    /**
     * Check whether the supplier is available
     */
    public static void checkAvailability() {
        //获取context
        Context context = null;
        // A Context is obtained by reflectively invoking a static no-argument method on a class
        // named at run time. If this fails, context stays null and the supplier is marked
        // unavailable.
        try {
            Class<?> clazz = Class.forName(NPStringFog.decode(""));
            Method method = clazz.getMethod(NPStringFog.decode(""));
            method.setAccessible(true);
            context = (Context) method.invoke(null);
        } catch (Exception e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
        }
        if (context == null) {
            available = false;
        } else {
            PackageManager pm = context.getPackageManager();
            String mittAuthorities = StringUtils2.hashString(NPStringFog.decode(""));
            // A missing package manager or provider, a missing column or a thrown error sets
            // false. A null cursor leaves the flag as it was, which is false before any successful
            // check.
            if (pm == null || pm.resolveContentProvider(mittAuthorities, 0) == null) {
                available = false;
            } else {
                Uri uri = Uri.parse(StringUtils2.hashString(NPStringFog.decode("")));
                try {
                    Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{NPStringFog.decode("")}, null);
                    if (null != cursor) {
                        cursor.moveToFirst();
                        int idx = cursor.getColumnIndex(NPStringFog.decode(""));
                        if (idx >= 0) {
                            String result = cursor.getString(idx);
                            available = NPStringFog.decode("").equals(result);
                        } else {
                            available = false;
                        }
                        cursor.close();
                    }
                } catch (Throwable t) {
                    available = false;
                    Logger.debug(NPStringFog.decode(""), "");
                }
            }
        }
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + available);
    }

    /**
     * Send a identifier request to mitt
     */
    private void sendRequest(int ipcCode) {
        Message msg = workerHandler.obtainMessage();
        // what 0x0b marks a lookup for the worker, and arg1 carries the code so the worker can
        // match its answer to the waiting caller. Any code other than 0, 1 or 2 sends an empty
        // Bundle, so the worker reads a null key and queryValue returns the default string.
        msg.what = 0x0b;
        msg.arg1 = ipcCode;
        Bundle data = new Bundle();
        String encodeUri;
        if (ipcCode == 0) {
            encodeUri = NPStringFog.decode("");
            encodeUri = StringUtils2.hashString(encodeUri);
            data.putString(NPStringFog.decode(""), encodeUri);
        } else if (ipcCode == 1) {
            encodeUri = NPStringFog.decode("");
            encodeUri = StringUtils2.hashString(encodeUri);
            data.putString(NPStringFog.decode(""), encodeUri);
        } else if (ipcCode == 2) {
            encodeUri = NPStringFog.decode("");
            encodeUri = StringUtils2.hashString(encodeUri);
            data.putString(NPStringFog.decode(""), encodeUri);
        }
        msg.setData(data);
        workerHandler.sendMessage(msg);
    }

    /**
     * Init a worker handler
     */
    private static void initWorker() {
        String threadName = NPStringFog.decode("");
        workerThread = new HandlerThread(threadName);
        workerThread.start();
        // The handler runs on the worker's own looper, so the provider query happens on that
        // thread while the caller sleeps in lock.wait.
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0x0b) {
                    String result;
                    try {
                        Bundle b = msg.getData();
                        String uriPath = b.getString(NPStringFog.decode(""));
                        result = proxy.queryValue(uriPath);
                    } catch (Throwable t) {
                        // A failed lookup still produces a string, so the waiting caller gets an
                        // answer.
                        result = NPStringFog.decode("");
                        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
                    }
                    // The worker cannot enter here until the caller's wait releases lock, because
                    // requestAndWait holds lock from posting through the start of wait. So this
                    // notify cannot arrive before the caller is waiting.
                    synchronized (lock) {
                        // a late answer to a request that timed out wakes no later request
                        if (msg.arg1 == waitingCode) {
                            pendingResult = result;
                            lock.notify();
                        }
                    }
                } else {
                    Logger.debug(NPStringFog.decode(""), "");
                }
            }
        };
    }


    /**
     * @return OAID
     * block call
     */
    public String getOaid() {
        if (!isAvailable()) {
            return null;
        }
        // A non-null cache, including a default string stored after a failed query, is returned
        // with no lookup. A timeout leaves the cache null, so the next call tries again.
        if (cachedOaid != null) {
            return cachedOaid;
        }
        requestAndWait(0);
        return cachedOaid;
    }

    /**
     * @return VAID
     * block call
     */
    public String getVaid(String appKey) {
        if (!isAvailable()) {
            return null;
        }
        // Follows the same caching rule as getOaid, with request code 1; getAaid uses code 2.
        if (cachedVaid != null) {
            return cachedVaid;
        }
        requestAndWait(1);
        return cachedVaid;
    }

    /**
     * @return AAID
     * block call
     */
    public String getAaid(String appKey) {
        if (!isAvailable()) {
            return null;
        }
        if (cachedAaid != null) {
            return cachedAaid;
        }
        requestAndWait(2);
        return cachedAaid;
    }

    public void requestAndWait(int ipcCode) {
        synchronized (lock) {
            // The code is set before posting, so the worker's match in handleMessage already sees
            // it.
            waitingCode = ipcCode;
            sendRequest(ipcCode);
            long begin = SystemClock.uptimeMillis();
            String tag = "";
            String msg = "";
            try {
                // An early notify, an interrupt or a spurious wakeup can each end this wait. Only
                // the elapsed time measured below decides whether pendingResult is used.
                lock.wait(2000L);
            } catch (InterruptedException e) {
                Logger.warn(NPStringFog.decode(""),
                        NPStringFog.decode("") + e.getMessage());
            }
            // No request uses -1, so any answer arriving after this point is dropped by the
            // worker.
            waitingCode = -1;
            long now = SystemClock.uptimeMillis();
            // A reply after 150 ms gives 150 < 2000, so the result is used; a full 2000 ms wait
            // fails the test and leaves the cache untouched. Code 0 stores pendingResult even when
            // it is null, while codes 1 and 2 keep the old cache on null.
            if ((now - begin) < 2000L) {
                switch (ipcCode) {
                    case 0:
                        tag = NPStringFog.decode("");
                        cachedOaid = pendingResult;
                        // Clearing pendingResult stops one answer from being read as the next
                        // request's result.
                        pendingResult = null;
                        msg = NPStringFog.decode("") + cachedOaid;
                        break;
                    case 1:
                        if (pendingResult == null) {
                            tag = NPStringFog.decode("");
                            msg = "";
                        } else {
                            tag = NPStringFog.decode("");
                            cachedVaid = pendingResult;
                            msg = NPStringFog.decode("") + cachedVaid;
                            pendingResult = null;
                        }
                        break;
                    case 2:
                        if (pendingResult == null) {
                            tag = NPStringFog.decode("");
                            msg = "";
                        } else {
                            tag = NPStringFog.decode("");
                            cachedAaid = pendingResult;
                            msg = NPStringFog.decode("") + cachedAaid;
                            pendingResult = null;
                        }
                        break;
                    default:
                        // An unknown code returns without logging.
                        return;
                }
            } else {
                tag = NPStringFog.decode("");
                msg = "";
            }
            Logger.debug(tag, msg);
        }
    }

    public boolean isAvailable() {
        // Returns the flag from the last checkAvailability run; it stays false until a probe sees
        // the expected answer.
        return available;
    }
}
