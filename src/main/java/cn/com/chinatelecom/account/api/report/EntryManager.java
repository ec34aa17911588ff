/*
 * Keeps open per-session LogEntry records in a static map and batches finished ones for delayed
 * upload through EventUploader. Callers fetch or create an entry by session id, may add text with
 * appendResponse, then close it with stashEntry or queueEntry; both stamp its end time and remove
 * it from the map. queueEntry arms a one-shot timer that calls uploadPending eight seconds later,
 * and uploadState stops a second timer being armed while one waits. Every read or write of the
 * static fields happens under the class lock.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.upload.EventUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class EntryManager {
    private static Map<String, LogEntry> entryCache = new HashMap<>();
    private static LogEntry pendingEntry;
    private static List<LogEntry> pendingEntries = new ArrayList<>();
    private static int uploadState;
    private static final String emptyString = "";

    /**
     * Returns the cached entry for sessionId, or creates and caches one. If anything throws, it
     * returns a fresh uncached entry so callers still get an object to chain setters on.
     */
    public static synchronized LogEntry getOrCreateEntry(String sessionId) {
        LogEntry entry = null;
        try {
            if (entryCache.containsKey(sessionId)) {
                entry = entryCache.get(sessionId);
            }
            if (entry == null) {
                entry = new LogEntry(sessionId);
                entryCache.put(sessionId, entry);
            }
            return entry;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new LogEntry(sessionId);
    }

    public static void reportEvent(Context context, String eventCode) {
        EventUploader.applyMode(context, eventCode);
    }

    /**
     * An entry that is still open gets the response directly. Otherwise each queued entry with
     * that session id gets the companyCode JSON, minus one removed key, followed by the response.
     * An entry held in pendingEntry is not searched, and a companyCode that fails to parse stops
     * the loop.
     */
    public static synchronized void appendResponse(String tokenId, String companyCode, String response) {
        try {
            if (entryCache.containsKey(tokenId)) {
                LogEntry entry = entryCache.get(tokenId);
                entry.appendLog(response);
                return;
            }
            if (pendingEntries.size() > 0) {
                for (LogEntry entry : pendingEntries) {
                    if (entry.getSessionId() != null && entry.getSessionId().equals(tokenId)) {
                        JSONObject targetLog = new JSONObject(companyCode);
                        targetLog.remove(NPStringFog.decode(""));
                        entry.appendLog(targetLog.toString());
                        entry.appendLog(response);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void uploadPending(Context context) {
        if (context == null) {
            return;
        }
        try {
            List<String> sessionLogs = new ArrayList<>();
            // The snapshot and the reset happen together under the lock, so entries queued during
            // the upload start a new batch. Setting uploadState back to 0 lets the next queueEntry
            // schedule another timer.
            synchronized (EntryManager.class) {
                if (pendingEntry != null) {
                    sessionLogs.add(pendingEntry.toString());
                    pendingEntry = null;
                }
                for (LogEntry entry : pendingEntries) {
                    sessionLogs.add(entry.toString());
                }
                uploadState = 0;
                pendingEntries.clear();
            }
            if (!sessionLogs.isEmpty()) {
                EventUploader.upload(context, sessionLogs);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the entry and holds it alone in pendingEntry without scheduling anything. A later stash
     * replaces it, and it is only sent when some queueEntry timer fires.
     */
    public static synchronized void stashEntry(String key) {
        try {
            if (entryCache.containsKey(key)) {
                pendingEntry = entryCache.get(key);
                pendingEntry.markEnd();
                entryCache.remove(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void startEntry(String sessionId, String jsonResponse, String endpoint) {
        int resultCode = -1;
        String message = NPStringFog.decode("");
        try {
            if (!TextUtils.isEmpty(jsonResponse)) {
                JSONObject obj = new JSONObject(jsonResponse);
                resultCode = obj.getInt(NPStringFog.decode(""));
                message = obj.optString(NPStringFog.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A resultCode of 0 leaves the action untouched. Any other value records the endpoint as
        // the action, including the -1 kept when the response is empty or unparsable.
        if (resultCode == 0) {
            getOrCreateEntry(sessionId).setResultCode(resultCode).setExtra(message);
        } else {
            getOrCreateEntry(sessionId).setResultCode(resultCode).setExtra(message).setAction(endpoint);
        }
    }

    public static void queueEntry(String key) {
        try {
            synchronized (EntryManager.class) {
                if (entryCache.containsKey(key)) {
                    LogEntry currentEntry = entryCache.get(key);
                    currentEntry.markEnd();
                    pendingEntries.add(currentEntry);
                    entryCache.remove(key);
                }
                // Example: three queueEntry calls within eight seconds add three entries but
                // schedule one timer, because the second and third see uploadState 1 and return.
                if (uploadState == 1) {
                    return;
                }
                if (pendingEntries.isEmpty()) {
                    return;
                }
                uploadState = 1;
            }
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    uploadPending(CtAuth.mContext);
                }
            };
            new Timer().schedule(task, 8000L);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
