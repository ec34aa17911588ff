/*
 * Reads and writes typed configuration values in Android SharedPreferences files, one file per key
 * section, and caches each opened file by section name. Writes are grouped by section so each file
 * gets one editor and one commit. When save is called on the main thread, the write is queued
 * behind a main-looper Handler, which hands a flush of every queued write to a thread pool;
 * otherwise the write runs on the calling thread. Reads choose the getter from the type of the
 * key's default value and decrypt non-empty strings of encrypted keys. The first time a section's
 * file is opened, legacy values for that section are moved into their current keys.
 */
package cn.jiguang.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.crypto.CryptoUtils;
import cn.jiguang.util.AesCipher;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.threadpool.NamedTask;
import cn.jiguang.threadpool.ThreadPoolManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import obfuse.NPStringFog;

public class SpHelper {

    /**
     * Section name to opened preferences file; filled only by getPreferences, so each section runs
     * its legacy migration once per process unless two threads miss the cache together.
     */
    private static final Map<String, SharedPreferences> preferencesCache = new ConcurrentHashMap<>();

    /**
     * 存储，主线程中异步执行
     *
     * @param context    Context
     * @param configKeys ConfigKey
     */
    public static void save(final Context context, final ConfigKey<?>... configKeys) {

        // A null or empty key list does nothing, so no task is queued and no log is written.
        if (configKeys == null || configKeys.length <= 0) {
            return;
        }

        // The main-thread check returns true when it cannot decide, so in that case the write is
        // also deferred rather than blocking the caller.
        if (isMainThread()) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            saveItems(context, true, configKeys);
        } else {
            saveSync(context, configKeys);
        }
    }

    /**
     * 同步存储
     *
     * @param context    Context
     * @param configKeys ConfigKey
     */
    public static void saveSync(Context context, ConfigKey<?>... configKeys) {
        // Runs the write on the current thread; commit blocks until the file is written.
        if (configKeys != null && configKeys.length > 0) {
            saveItems(context, false, configKeys);
        }
    }

    /**
     * 加载配置值
     *
     * @param context   Context
     * @param configKey ConfigKey
     */
    public static <T> T loadValue(Context context, ConfigKey<T> configKey) {
        // A null result means the key is absent, its section is empty, or its default is null or
        // not one of the five supported types, so a key with a null default always reads as null.
        Object obj = readPreference(getPreferences(context, configKey.section), configKey.name, configKey.value);
        // Only multi-process keys get a second read, through a handle opened with the
        // multi-process flag, which can see values another process wrote after this process's
        // cached copy was loaded.
        if (obj == null && configKey.multiProcess) {
            obj = readPreference(getAppPreferences(context, configKey.section), configKey.name, configKey.value);
        }

        if (obj != null) {
            // Empty strings are stored unencrypted by putPreference, so only non-empty strings are
            // decrypted here.
            if (configKey.encrypted && obj instanceof String) {
                String src = (String) obj;
                if (src.length() > 0) {
                    obj = AesCipher.decrypt(src);
                }
            }
            // A successful read also overwrites the key's own value, so a later save of the same
            // key writes the loaded value back unless it is changed first.
            configKey.setValue((T) obj);
        }
        return (T) (obj != null ? obj : null);
    }

    /**
     * 获取配置值，如果为空，返回默认值
     */
    public static <T> T getValue(Context context, ConfigKey<T> configKey) {
        Object obj = loadValue(context, configKey);
        // Falls back to the key's current value, which is its default unless an earlier load or
        // setValue replaced it.
        return (T) (obj != null ? obj : configKey.value);
    }

    /**
     * 清除配置
     *
     * @param context Context
     * @param section 配置
     */
    public static void clearPreferences(Context context, String section) {
        // An empty section name yields no file, so the call is a no-op; apply clears the in-memory
        // copy at once and writes to disk in the background.
        SharedPreferences preferences = getPreferences(context, section);
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }

    /**
     * Every failure, from building the task to running it, is caught and dropped, so callers never
     * see an exception and get no success flag.
     */
    private static void saveItems(final Context context, boolean async, final ConfigKey<?>... configKeys) {
        try {

            Runnable action = new NamedTask() {
                @Override
                public void doWork() {
                    try {
                        // One editor per section: three keys in sections A, A and B give two
                        // editors and two commits instead of three.
                        Map<String, SharedPreferences.Editor> editors = new HashMap<>();
                        for (ConfigKey<?> key : configKeys) {
                            SharedPreferences.Editor editor = editors.get(key.section);
                            if (editor == null) {
                                SharedPreferences pref = getPreferences(context, key.section);

                                // A key with an empty section gets no file and a null editor,
                                // which putPreference ignores, so that key is skipped silently.
                                if (pref != null) {
                                    editor = pref.edit();
                                    editors.put(key.section, editor);
                                }
                            }

                            putPreference(editor, key.name, key.value, key.encrypted);
                        }

                        // Each file is committed on its own, so a failed commit for one section is
                        // logged by name and does not undo the others.
                        for (String name : editors.keySet()) {
                            SharedPreferences.Editor ed = editors.get(name);
                            if (ed != null) {
                                if (!ed.commit()) {
                                    LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + name);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                    }
                }
            };

            // Deferred writes are posted without the 100 ms delay, so they are flushed as soon as
            // the main looper reaches the message.
            if (async) {
                SpHelper.MainThreadRunner.post(action, false);
            } else {
                action.run();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * 获取 SharedPreferences 数据
     *
     * @param preferences SharedPreferences
     * @param name        键
     * @param def         默认值
     */
    private static <T> T readPreference(SharedPreferences preferences, String name, T def) {
        if (preferences != null) {
            // An absent key returns null instead of the default, which is what lets loadValue tell
            // stored values from missing ones.
            if (!preferences.contains(name)) {
                return null;
            }

            // The getter follows the default's type, not the stored type; an Integer default over
            // a stored String makes getInt throw ClassCastException, which is caught and read as
            // null.
            try {
                if (def instanceof Boolean) {
                    return (T) Boolean.valueOf(preferences.getBoolean(name, (Boolean) def));
                }

                if (def instanceof String) {
                    return (T) preferences.getString(name, (String) def);
                }

                if (def instanceof Integer) {
                    return (T) Integer.valueOf(preferences.getInt(name, (Integer) def));
                }

                if (def instanceof Long) {
                    return (T) Long.valueOf(preferences.getLong(name, (Long) def));
                }

                if (def instanceof Float) {
                    return (T) Float.valueOf(preferences.getFloat(name, (Float) def));
                }
            } catch (Throwable e) {
            }
        }

        return null;
    }

    private static SharedPreferences getPreferences(Context context, String section) {
        if (TextUtils.isEmpty(section)) {
            return null;
        }

        // The file is put in the cache before migration runs, so migration reading the same
        // section finds the cached file and does not start a second migration.
        SharedPreferences pref = preferencesCache.get(section);
        if (pref == null) {
            Context ctx = JConstants.getAppContext(context);
            if (ctx != null) {
                pref = ctx.getSharedPreferences(section, Context.MODE_PRIVATE);
                preferencesCache.put(section, pref);

                //处理老的缓存值
                migrateDefaults(ctx, section);
            }
        }
        return pref;
    }

    /**
     * 保存数据到 SharedPreferences
     *
     * @param editor  编辑器
     * @param name    键
     * @param value   值
     * @param encrypt 是否加密
     */
    private static <T> void putPreference(SharedPreferences.Editor editor, String name, T value, boolean encrypt) {

        if (editor != null) {
            // A null value removes the key instead of storing it; values of any type other than
            // the five handled are dropped with no error.
            if (value == null) {
                editor.remove(name);
            } else if (value instanceof Boolean) {
                editor.putBoolean(name, (Boolean) value);
            } else if (value instanceof String) {
                Object obj = value;
                if (encrypt) {
                    String val = (String) value;
                    // An encrypted key holding an empty string is stored as an empty string,
                    // matching the read path, which skips decryption for empty strings.
                    if (val.length() > 0) {
                        obj = CryptoUtils.encrypt(val);
                    }
                }
                editor.putString(name, (String) obj);
            } else if (value instanceof Integer) {
                editor.putInt(name, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(name, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(name, (Float) value);
            }
        }
    }

    //处理一下老的硬编码
    private static void migrateDefaults(Context ctx, String section) {
        // Reading the marker key can itself open its file and run that file's migration first.
        String name = SpHelper.getValue(ctx, ConfigKey.markerKey());
        String builtIn = NPStringFog.decode("");
        // Migration runs only when the marker value is empty or has a fixed prefix and the
        // built-in string has another fixed prefix; otherwise no section is touched.
        if ((TextUtils.isEmpty(name) || name.startsWith(NPStringFog.decode(""))) && builtIn.startsWith(NPStringFog.decode(""))) {
            // Each known section moves its keys from a legacy section and/or legacy name; any
            // other section name is left alone.
            if (section.equals(ConfigKey.prefsFile)) {
                migrateValue(ctx, ConfigKey.primaryFirstKey(), ConfigKey.primaryFirstKey().withSection(NPStringFog.decode("")));
                migrateValue(ctx, ConfigKey.primarySecondKey(), ConfigKey.primarySecondKey().withSection(NPStringFog.decode("")));
                migrateValue(ctx, ConfigKey.primaryThirdKey(), ConfigKey.primaryThirdKey().withSection(NPStringFog.decode("")));
            } else if (section.equals(NPStringFog.decode(""))) {
                migrateValue(ctx, ConfigKey.sectionTwoFirstKey(), ConfigKey.sectionTwoFirstKey().withSection(NPStringFog.decode("")));
                migrateValue(ctx, ConfigKey.sectionTwoSecondKey(), ConfigKey.sectionTwoSecondKey().withSection(NPStringFog.decode("")));
            } else if (section.equals(NPStringFog.decode(""))) {
                migrateValue(ctx, ConfigKey.sectionThreeFirstKey(), ConfigKey.sectionThreeFirstKey().withSection(NPStringFog.decode("")).withName(NPStringFog.decode("")));
                migrateValue(ctx, ConfigKey.sectionThreeSecondKey(), ConfigKey.sectionThreeSecondKey().withSection(NPStringFog.decode("")).withName(NPStringFog.decode("")));
                migrateValue(ctx, ConfigKey.sectionThreeThirdKey(), ConfigKey.sectionThreeThirdKey().withSection(NPStringFog.decode("")).withName(NPStringFog.decode("")));
            } else if (section.equals(NPStringFog.decode(""))) {
                migrateValue(ctx, ConfigKey.sectionFourFirstKey(), ConfigKey.sectionFourFirstKey().withSection(NPStringFog.decode("")).withName(NPStringFog.decode("")));
                migrateValue(ctx, ConfigKey.sectionFourSecondKey(), ConfigKey.sectionFourSecondKey().withSection(NPStringFog.decode("")).withName(NPStringFog.decode("")));
            } else if (section.equals(ConfigKey.prefsFileAlt)) {
                migrateValue(ctx, ConfigKey.secondaryFirstKey(), ConfigKey.secondaryFirstKey().withName(NPStringFog.decode("")));
                migrateValue(ctx, ConfigKey.secondarySecondKey(), ConfigKey.secondarySecondKey().withName(NPStringFog.decode("")));
            }
        }
    }

    /**
     * Copies newKey's stored value into oldKey only when oldKey has nothing stored, so an existing
     * value under oldKey is never overwritten.
     */
    private static <T> void migrateValue(Context ctx, ConfigKey<T> oldKey, ConfigKey<T> newKey) {
        Object oldValue = SpHelper.loadValue(ctx, oldKey);
        if (oldValue == null) {
            Object newValue = SpHelper.loadValue(ctx, newKey);
            if (newValue != null) {
                // On the main thread these two saves are deferred as separate tasks; the queue
                // keeps their order, so the copy runs before the removal.
                SpHelper.save(ctx, oldKey.setValue((T) newValue));
                // Saving a null value removes newKey's entry, so the value lives only under oldKey
                // afterwards.
                SpHelper.save(ctx, newKey.setValue(null));
            }
        }
    }


    private static boolean isMainThread() {
        try {
            // Compares thread ids of the main looper's thread and the current thread.
            return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
        } catch (Throwable th) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }

        return true;
    }


    private static SharedPreferences getAppPreferences(Context context, String section) {
        Context ctx = JConstants.getAppContext(context);
        if (ctx != null) {
            // On API level 11 and up, opening with the multi-process flag makes the platform
            // reload the file from disk if it changed; the private-mode handle returned next
            // shares that reloaded instance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ctx.getSharedPreferences(section, Context.MODE_MULTI_PROCESS);
            }
            return ctx.getSharedPreferences(section, Context.MODE_PRIVATE);
        }
        return null;
    }

    /**
     * 通过主线程 Handler 排队任务，再交给线程池执行
     */
    private static class MainThreadRunner {

        /**
         * Writes waiting for the next flush, in posting order; guarded by handlerLock.
         */
        private final static LinkedList<Runnable> pendingTasks = new LinkedList<>();

        private final static Object handlerLock = new Object();

        /**
         * Held for a whole flush so two pool threads never run batches at the same time, which
         * keeps batches in order.
         */
        private final static Object taskLock = new Object();

        private static Handler handler;

        private static boolean delayAllowed = true;

        public static void post(Runnable action, boolean delay) {
            try {
                Handler handler = getHandler();
                if (handler != null) {
                    synchronized (handlerLock) {
                        pendingTasks.add(action);

                        // Message code 1 means "flush pending tasks"; repeated posts may queue
                        // several such messages, and the first flush removes the rest.
                        if (delay && delayAllowed) {
                            handler.sendEmptyMessageDelayed(1, 100);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            } catch (Throwable th) {
                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
            }
        }

        /**
         * Creates the main-looper handler once, lazily, with a second check under handlerLock so
         * racing callers share one instance.
         */
        private static Handler getHandler() {
            if (handler == null) {
                synchronized (handlerLock) {
                    if (handler == null) {
                        handler = new MainHandler(Looper.getMainLooper());
                    }
                }
            }
            return handler;
        }

        private static void flushPending() {
            try {
                long start = System.currentTimeMillis();
                synchronized (taskLock) {
                    LinkedList<Runnable> tasks;
                    synchronized (handlerLock) {
                        // Copies and clears the queue under handlerLock, so posts can continue
                        // while the batch runs outside that lock.
                        tasks = (LinkedList<Runnable>) pendingTasks.clone();
                        pendingTasks.clear();

                        Handler handler = getHandler();
                        if (handler != null) {
                            // Queued flush messages are dropped because this snapshot already
                            // holds their tasks; for example, three quick posts send three
                            // messages, and the first flush runs all three tasks and cancels the
                            // two messages still queued.
                            handler.removeMessages(1);
                        }
                    }

                    // A flush started by a message sent before an earlier flush took the queue
                    // finds it empty and does nothing.
                    if (tasks.size() > 0) {
                        for (Runnable runnable : tasks) {
                            runnable.run();
                        }

                        if (JConstants.INTERNAL_USE && JConstants.DEBUG_MODE) {
                            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + tasks.size() + NPStringFog.decode("") + (System.currentTimeMillis() - start) + NPStringFog.decode(""));
                        }
                    }
                }
            } catch (Throwable th) {
                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
            }
        }

        private static class MainHandler extends Handler {

            MainHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                // Runs on the main thread but only hands the flush to the thread pool, so the
                // commits never run on the main thread.
                if (msg.what == 1) {
                    ThreadPoolManager.execute(NPStringFog.decode(""), new NamedTask() {
                        @Override
                        public void doWork() {
                            flushPending();
                        }
                    });
                }
            }
        }
    }
}
