/*
 * Builds one shared cache, on first use, that fetches a device identifier and two key-scoped
 * tokens through ProviderQuery on a dedicated worker thread. A caller takes the lock, posts a
 * message to the worker and waits on the lock. The worker writes its answer into the static result
 * field and notifies. A value is cached once a fetch yields it, so later calls skip the query.
 * While enabled is false, every getter returns null without querying.
 */
package cn.jiguang.provider3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import cn.jiguang.log.Logger;
import cn.jiguang.task.CoreUtils;

import obfuse.NPStringFog;

public class InfoCache {
    /**
     * Set only by checkEnabled; all three getters return null while it is false.
     */
    private static boolean enabled = false;
    private static Object lock = new Object();
    private static Context context = null;
    private static InfoCache instance = null;
    private static String cachedDeviceId = null;
    private static String cachedTokenA = null;
    private static String cachedTokenB = null;
    /**
     * Hand-off slot between the worker's handleMessage and the waiting request, which clears it
     * after copying a value.
     */
    private static String result = null;
    private static HandlerThread workerThread = null;
    private static Handler handler = null;
    private static ProviderQuery reader = null;

    private InfoCache() {
    }

    /**
     * The first call fixes the context, worker thread and reader for the whole process; contexts
     * passed later are ignored.
     */
    public static InfoCache getInstance(Context appContext) {
        if (instance == null) {
            instance = new InfoCache();
            context = appContext;
            initHandler();
            reader = new ProviderQuery(context);
            checkEnabled();
        }

        return instance;
    }

    /**
     * Reflectively calls a static two-String method and returns its result; any failure, such as a
     * missing class or method, yields nonNullValue instead.
     */
    public static String invokeStringMethod(String key, String nonNullValue){

        try {

            Class<?> aClass = Class.forName(NPStringFog.decode(""));
            return (String) aClass.getMethod(NPStringFog.decode(""),String.class,String.class).invoke(aClass,key, NPStringFog.decode(""));

        } catch (Throwable e) {
            return nonNullValue;

        }
    }


    public static void checkEnabled() {
        // enabled becomes true only when the reflected lookup, or its fallback on failure, equals
        // the expected string.
        enabled = NPStringFog.decode("").equals(invokeStringMethod("", NPStringFog.decode("")));
    }

    private void sendRequest(int code, String key) {
        Message message = handler.obtainMessage();
        message.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(NPStringFog.decode(""), code);
        // Only token requests carry a key; for the device-id request (code 0) the worker reads a
        // null key.
        if (code == 1 || code == 2) {
            bundle.putString(NPStringFog.decode(""), key);
        }
        message.setData(bundle);
        handler.sendMessage(message);
    }

    private static void initHandler() {
        workerThread = new HandlerThread(NPStringFog.decode(""));
        workerThread.start();
        // Bound to the worker looper, so provider queries run off the calling thread.
        handler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 11) {
                    try {
                        InfoCache.result = InfoCache.reader.queryProvider(msg.getData().getInt(NPStringFog.decode("")), msg.getData().getString(NPStringFog.decode("")));
                    } catch (Throwable e) {
                        // A failed query leaves a fixed fallback string in result rather than
                        // nothing, so request treats it like an answer.
                        InfoCache.result = NPStringFog.decode("");
                        Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                    }
                    // The waiting request holds this lock until it enters wait, so this notify
                    // cannot run before the caller is waiting.
                    synchronized (InfoCache.lock) {
                        InfoCache.lock.notify();
                    }
                    return;
                }
                Logger.debug(NPStringFog.decode(""), "");
            }
        };
    }

    public String getTokenA(String key) {
        if (!isEnabled()) {
            return null;
        }
        if (cachedTokenA != null) {
            return cachedTokenA;
        }
        request(1, key);
        return cachedTokenA;
    }

    // Posts the query to the worker thread and waits up to two seconds for its result
    public void request(int code, String key) {
        synchronized (lock) {
            // Sending while holding the lock is what keeps the worker's notify from arriving
            // before wait.
            sendRequest(code, key);
            long startTime = SystemClock.uptimeMillis();
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            }
            // Elapsed time decides success. An answer in under 2000 ms is used. A full 2000 ms
            // wait skips to the log and leaves the caches unchanged. An early interrupt also lands
            // here with whatever result holds.
            if (SystemClock.uptimeMillis() - startTime < 2000) {
                switch (code) {
                    case 0:
                        // The device id is copied even when null, so a null answer is queried
                        // again on the next getDeviceId call.
                        cachedDeviceId = result;
                        result = null;
                        return;
                    case 1:
                        // A null token is not cached, so the next getter call queries again.
                        if (result == null) {
                            Logger.debug(NPStringFog.decode(""), "");
                            return;
                        } else {
                            cachedTokenA = result;
                            result = null;
                            return;
                        }
                    case 2:
                        if (result == null) {
                            Logger.debug(NPStringFog.decode(""), "");
                            return;
                        } else {
                            cachedTokenB = result;
                            result = null;
                            return;
                        }
                    default:
                        return;
                }
            }
            Logger.debug(NPStringFog.decode(""), "");
        }
    }

    public String getTokenB(String key) {
        if (!isEnabled()) {
            return null;
        }
        if (cachedTokenB != null) {
            return cachedTokenB;
        }
        request(2, key);
        return cachedTokenB;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getDeviceId() {
        if (!isEnabled()) {
            return null;
        }
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }
        request(0, null);
        return cachedDeviceId;
    }
}
