/*
 * Stores JSON payloads as UUID-named files under a per-process cache directory and later drains
 * them on a background thread. Writers call writeCacheFile, optionally marking the file in use,
 * and scheduleCacheClean runs cleanAllDirs, which handles each subdirectory of the process cache
 * directory in a fixed order. That order is: merge one subfolder's files with base info from
 * ReportCache, merge grouped files by their extra JSON, send the top-level files through
 * ReportCache.sendReport, then trim to about 1 MiB of the newest files. The static inUseFiles map
 * is the shared state: files marked there are skipped by the upload passes until unmarkInUse
 * releases them, and cleanupRunning refuses a new clean while one is executing.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.device.DeviceInfo;
import cn.jiguang.internal.ActionManager;
import cn.jiguang.appinfo.ServiceRouter;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.threadpool.NamedTask;
import cn.jiguang.threadpool.ThreadPoolManager;
import cn.jiguang.util2.FileUtils;
import cn.jiguang.util2.JsonMerger;
import cn.jiguang.util2.SystemUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class CacheFileManager {
    /** 标记正在处理中的文件，处理中的文件不会被再次读取上报。*/
    private static ConcurrentHashMap<File, Boolean> inUseFiles = new ConcurrentHashMap<File, Boolean>();
    /** 清理任务是否正在执行。 */
    private static final AtomicBoolean cleanupRunning = new AtomicBoolean(false);
    /** 缓存当前进程的目录路径（避免频繁创建 File ）。*/
    private static String cachedDirPath;
    /**
     * Filled lazily in getCacheDir; it stays null when the current process name cannot be read, so
     * the lookup is tried again on the next unresolved call.
     */
    private static String cachedProcessName; // 缓存当前进程名对应的目录名

    /**
     * 从缓存目录删除文件或整个目录
     *
     * @param context 上下文
     * @param prefix  文件路径，或者直接指定到缓存数据的某个目录。
     */
    public static void deleteCacheFiles(Context context, String... prefix) {
        FileFilter[] filters;
        // Slot 0 is reserved for the base name filter set below, so prefix filters start one slot
        // later; two prefixes give an array of three entries, none gives just one.
        if (prefix == null || prefix.length == 0) {
            filters = new FileFilter[1];
        } else {
            filters = new FileFilter[prefix.length + 1];
            for (int i = 0; i < prefix.length; i++) {
                filters[i + 1] = FileUtils.NameFilter.forPrefix(prefix[i]);
            }
        }
        filters[0] = new FileUtils.NameFilter(false, true, NPStringFog.decode(""), 1);

        // Each match under the app files directory is deleted recursively, so a matched directory
        // goes with its contents; a null listing deletes nothing.
        File[] files = FileUtils.listFiles(context.getFilesDir(), filters);
        if (files != null) {
            for (File file : files) {
                FileUtils.deleteRecursive(file);
            }
        }
    }

    /**
     * 创建缓存文件，将 json 字符串写入缓存文件。
     *
     * @param context 上下文对象
     * @param dirName 分组目录名称
     * @param json    json 字符串内容
     * @param markInUse 是否标记为处理中
     * @return 写入的文件
     */
    public static File writeCacheFile(Context context, String dirName, JSONObject json, boolean markInUse) {
        // The path is the process cache directory plus dirName plus a fresh UUID, so each call
        // yields a distinct file.
        File file = createCacheFile(context, dirName);
        // Marking happens before the write, so an upload pass running meanwhile skips the file
        // even while its content is incomplete.
        if (markInUse) {
            markInUse(file);
        }

        FileUtils.writeString(file, json.toString());
        return file;
    }

    /**
     * 自定义实现文件接收。
     *
     * @return FileFilter 拒绝文件名长度为 24 的文件和特定名称的文件。
     */
    public static FileFilter createFileFilter() {
        return new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().length() != 24 && !pathname.getName().equals(NPStringFog.decode(""));
            }
        };
    }

    /**
     * Moves each entry matched by both filters into a subfolder named after the app key, keeping
     * its name, so files/X becomes files/<appKey>/X; a fixed-name child of each entry is deleted
     * first, and a failure on one entry is logged while the loop goes on.
     */
    public static void migrateOldFiles(Context context) {
        // 将 files 目录下的旧缓存目录移动到按 key 分组的子目录中
        FileUtils.NameFilter filter = new FileUtils.NameFilter(false, true, NPStringFog.decode(""), 1);
        String currentProcessName = DeviceInfo.getAppKey(context);

        File[] secondDirs = FileUtils.listFiles(context.getFilesDir(), filter, createFileFilter());
        if (secondDirs != null) {
            for (File secondDir : secondDirs) {
                try {
                    FileUtils.deleteRecursive(new File(secondDir, NPStringFog.decode("")));
                    // The parent is created when absent because renameTo does not create
                    // directories.
                    File newPath = new File(secondDir.getParent() + File.separator + currentProcessName + File.separator + secondDir.getName());
                    if (!newPath.getParentFile().exists()) {
                        newPath.getParentFile().mkdirs();
                    }

                    // The boolean result is not checked, so an entry that cannot be moved simply
                    // stays where it was.
                    secondDir.renameTo(newPath);
                } catch (Throwable t) {
                    LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + t);
                }
            }
        }
    }

    /**
     * Runs only once a non-zero uid is stored; otherwise it just logs, and the files stay for a
     * later pass.
     */
    private static void uploadCacheFiles(Context context, File directory) {
        if (SpHelper.getValue(context, ConfigKey.uid()).longValue() != 0L) {
            FileFilter[] filter = new FileFilter[]{FileUtils.NameFilter.FILES};
            File[] files = FileUtils.listFiles(directory, filter);
            if (files == null) {
                return;
            }
            if (files.length == 0) {
                return;
            }

            List<File> readyToUpload = new LinkedList<File>();
            // 过滤掉处理中的文件
            for (File file : files) {
                // Files another pass or writer has marked are left out of this run.
                if (!Boolean.TRUE.equals(inUseFiles.get(file))) {
                    readyToUpload.add(file);
                }
            }
            if (readyToUpload.isEmpty()) {
                return;
            }

            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + describeFile(directory) + NPStringFog.decode("")
                    + readyToUpload.size() + NPStringFog.decode(""));
            // The comparator returns 1 when lhs is older, giving newest first: files modified at
            // 300 and 100 are sent in the order 300, 100.
            Collections.sort(readyToUpload, new Comparator<File>() {
                /** 按修改时间排序，最新的在前。*/
                public int compareByModified(File lhs, File rhs) {
                    long diff = lhs.lastModified() - rhs.lastModified();
                    if (diff < 0) {
                        return 1;
                    } else if (diff == 0) {
                        return 0;
                    }
                    return -1;
                }

                @Override
                public int compare(File lhs, File rhs) {
                    return compareByModified(lhs, rhs);
                }
            });

            for (File file : readyToUpload) {
                JSONObject json;
                try {
                    // Content that cannot be read as JSON gives null, and the file is deleted so
                    // it is not retried on every pass.
                    json = JsonCacheFile.readJson(file);
                    if (json == null) {
                        // 无法转换成 json，直接删除
                        FileUtils.deleteFile(file);
                        continue;
                    }
                    // Marked before sending so other passes skip it; the mark is not cleared in
                    // this method.
                    markInUse(file);

                    Set<String> hostSet = ReportCache.parseHostSet(json);
                    LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + hostSet);
                    int statusCode = ReportCache.sendReport(context, hostSet, json, file, null);
                    // A result of -2 ends the whole pass and leaves the remaining older files for
                    // a later clean; any other result moves on to the next file.
                    if (statusCode == -2) {
                        // 返回 -2 时不再发送后续文件
                        return;
                    }
                } catch (Throwable t) {
                    // An exception on one file is logged and the loop continues with the next.
                    LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
                }
            }
        } else {
            LogUtil2.debug(NPStringFog.decode(""), "");
        }
    }

    /**
     * 释放文件的处理中标记。
     */
    public static void unmarkInUse(File file) {
        // Null is ignored, and removing a file that was never marked has no effect.
        if (file != null) {
            inUseFiles.remove(file);
        }
    }

    /**
     * 获取不需要合并的 json 字段名。
     */
    private static Set<String> getExcludedKeys() {
        // Rebuilt on every call from five fixed keys plus every key that ActionManager writes into
        // an empty JSONObject as SDK version info.
        Set<String> excludedKeys = new HashSet<String>();
        excludedKeys.add(NPStringFog.decode(""));
        excludedKeys.add(NPStringFog.decode(""));
        excludedKeys.add(NPStringFog.decode(""));
        excludedKeys.add(NPStringFog.decode(""));
        excludedKeys.add(NPStringFog.decode(""));
        JSONObject sdkVias = new JSONObject();
        ActionManager.getInstance().wrapSdkVersionInfo(sdkVias);
        Iterator<String> sdkKeys = sdkVias.keys();
        while (sdkKeys.hasNext()) {
            excludedKeys.add(sdkKeys.next());
        }

        return excludedKeys;
    }

    public static void scheduleCacheClean(final Context context) {
        // cleanAllDirs sets this flag when it starts, so only a clean that is already executing
        // blocks a new request.
        if(cleanupRunning.get()) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            return;
        }

        // 区分当前是否为已配置服务的主进程
        if (!TextUtils.isEmpty(ServiceRouter.getServiceClassName(context))
                && context.getPackageName().equals(SystemUtils.getCurrentProcessName(context))) {
            // Either branch runs cleanAllDirs asynchronously on ThreadPoolManager; the test only
            // picks which branch submits it.
            ThreadPoolManager.execute(NPStringFog.decode(""), new NamedTask(NPStringFog.decode("")) {
                @Override
                public void doWork() {
                    CacheFileManager.cleanAllDirs(context);
                }
            });
        } else {
            ThreadPoolManager.execute(NPStringFog.decode(""), new NamedTask(NPStringFog.decode("")) {
                @Override
                public void doWork() {
                    CacheFileManager.cleanAllDirs(context);
                }
            });
        }
    }

    /**
     * 发送上报缓存。
     * @param context 上下文
     * @param directory 进程目录
     */
    private static void sendCacheFiles(Context context, File directory) {
        try {
            // Without base info from ReportCache there is nothing to combine the files with, so
            // the pass ends.
            JSONObject hostsJson = ReportCache.buildBaseInfo(context);
            if (JsonMerger.isEmpty(hostsJson)) {
                return;
            }
            File sentCache = new File(directory, NPStringFog.decode(""));
            File[] files = FileUtils.listFiles(sentCache, FileUtils.NameFilter.FILES);

            if (files == null) {
                return;
            }
            if (files.length == 0) {
                return;
            }
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + describeFile(directory) + NPStringFog.decode("")
                    + files.length + NPStringFog.decode(""));
            File sendingCache = new File(directory, NPStringFog.decode(""));
            // Files are folded left to right: the accumulator is offered the next loadable file,
            // and when mergeInto returns false that file becomes the new accumulator; files that
            // fail to load are skipped, and a null first file is replaced by the next loadable
            // one.
            JsonCacheFile originJson = JsonCacheFile.loadWithJson(files[0], hostsJson);
            JsonCacheFile newJson;
            for (int i = 1; i < files.length; i++) {
                newJson = JsonCacheFile.loadWithJson(files[i], hostsJson);
                if (newJson != null) {
                    if (originJson != null) {
                        if (!originJson.mergeInto(newJson, sendingCache)) {
                            originJson = newJson;
                        }
                    } else {
                        originJson = newJson;
                    }
                }
            }
            // The loop only merges pairs, so the last accumulator is handed over with null to
            // reach sendingCache as well.
            if (originJson != null) {
                originJson.mergeInto(null, sendingCache);
            }
        } catch (Throwable t) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
        }
    }

    private static void markInUse(File file) {
        if (file != null) {
            inUseFiles.put(file, true);
        }
    }

    /**
     * 处理当前缓存目录下的所有进程目录：发送、合并、上报并裁剪缓存。
     */
    private static void cleanAllDirs(Context context) {
        try {
            // Set inside the try and cleared in finally, so an exception during the walk cannot
            // leave later scheduleCacheClean calls refused.
            cleanupRunning.set(true);
            // Each subdirectory of the process cache directory is handled in turn; a null listing
            // is only logged.
            File[] processDirs = FileUtils.listFilesAt(getProcessCacheDir(context), FileUtils.NameFilter.DIRECTORIES);
            if (processDirs != null) {
                for (File file : processDirs) {
                    cleanDirectory(context, file);
                }
            } else {
                LogUtil2.debug(NPStringFog.decode(""), "");
            }
        } catch (Throwable t) {
            LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
        } finally {
            cleanupRunning.set(false);
        }
    }

    /**
     * 检查一个缓存目录。
     *
     */
    private static void cleanDirectory(Context context, File directory) {
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + describeFile(directory));

        // uploadGroupedFiles writes its merged results into directory before uploadCacheFiles
        // lists that same directory, and trimDirectory runs last so the size cap applies to what
        // remains after sending.
        sendCacheFiles(context, directory);
        uploadGroupedFiles(directory);
        uploadCacheFiles(context, directory);
        trimDirectory(directory);
    }

    /**
     * 按内容分组合并缓存文件。
     */
    private static void uploadGroupedFiles(File directory) {
        try {
            // Only files in the fixed-name subfolder are grouped; a missing or empty subfolder
            // ends the pass.
            File[] files = FileUtils.listFiles(new File(directory, NPStringFog.decode("")), FileUtils.NameFilter.FILES);
            if (files == null) {
                return;
            }
            if (files.length == 0) {
                return;
            }

            List<File> filteredFiles = new LinkedList<File>();
            for (File file : files) {
                if (!Boolean.TRUE.equals(inUseFiles.get(file))) {
                    filteredFiles.add(file);
                }
            }
            if (filteredFiles.isEmpty()) {
                return;
            }
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + describeFile(directory) + NPStringFog.decode("")
                    + filteredFiles.size() + NPStringFog.decode(""));
            Set<String> excludedKeys = getExcludedKeys();
            Map<String, JsonCacheFile> allJsons = new HashMap<String, JsonCacheFile>();
            // One file picked from directory itself seeds the map under its extra JSON text, so
            // subfolder files with the same extra JSON can merge into it.
            JsonCacheFile json = JsonCacheFile.load(FileUtils.pickFile(FileUtils.listFiles(directory, FileUtils.NameFilter.FILES)), excludedKeys);
            if (json != null) {
                allJsons.put(String.valueOf(json.extraJson), json);
            }
            for (File file : filteredFiles) {
                json = JsonCacheFile.load(file, excludedKeys);
                if (json == null) {
                    continue;
                }
                // The group key is String.valueOf of the extra JSON, so files whose extra JSON
                // prints identically share a group, and a null extra groups under the text null.
                String key = String.valueOf(json.extraJson);
                JsonCacheFile existJson = allJsons.get(key);
                if (existJson == null) {
                    allJsons.put(key, json);
                } else {
                    // When the group's holder refuses the merge, the new file takes over that
                    // group.
                    if (!existJson.mergeInto(json, directory)) {
                        allJsons.put(key, json);
                    }
                }
            }

            // 写出每组的合并结果
            for (JsonCacheFile json1 : allJsons.values()) {
                // Each group's holder is handed over with null so its merged content is written
                // into directory.
                json1.mergeInto(null, directory);
            }
        } catch (Throwable t) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
        }
    }

    private static String getProcessCacheDir(Context context) {
        // The app key is the leaf directory name, falling back to a fixed name when empty, giving
        // <cacheDir>/<appKey>.
        String processName = DeviceInfo.getAppKey(context);
        if (TextUtils.isEmpty(processName)) {
            processName = NPStringFog.decode("");
        }

        return getCacheDir(context) + File.separator + processName;
    }

    /**
     * 创建缓存文件路径。
     *
     * @param context 上下文对象
     * @param dirName 分组目录
     * @return 缓存文件
     */
    public static File createCacheFile(Context context, String dirName) {
        // dirName is appended with no separator before it, so it must begin with one: a dirName of
        // /x gives <processDir>/x/<uuid>.
        String filePath = getProcessCacheDir(context) + dirName + File.separator + UUID.randomUUID().toString();
        return new File(filePath);
    }

    /**
     * 获取最外层目录地址。
     * 多进程要支持独立目录，所以以进程名拼接。
     */
    private static synchronized String getCacheDir(Context context) {
        // Once a directory has been resolved its path is returned for the rest of the process;
        // synchronized keeps concurrent first calls from resolving it at the same time.
        if (!TextUtils.isEmpty(cachedDirPath)) {
            return cachedDirPath;
        }

        // The main process, whose name equals the package name, gets a fixed name; other processes
        // derive theirs from their own name.
        if (cachedProcessName == null) {
            String currentProcessName = SystemUtils.getCurrentProcessName(context);
            if (!TextUtils.isEmpty(currentProcessName)) {
                if (currentProcessName.equals(context.getPackageName())) {
                    cachedProcessName = NPStringFog.decode("");
                } else {
                    // 子进程去掉包名前缀
                    cachedProcessName = currentProcessName.replaceFirst(context.getPackageName() + NPStringFog.decode(""), NPStringFog.decode(""));
                }
            }
        }

        // When FileUtils.getDirectory returns null nothing is cached and a plain path string is
        // returned, so the next call tries to resolve again.
        File newDir = FileUtils.getDirectory(context, cachedProcessName != null ? NPStringFog.decode("") + cachedProcessName : NPStringFog.decode(""));
        if (newDir != null) {
            cachedDirPath = newDir.getAbsolutePath();
            return cachedDirPath;
        }

        return NPStringFog.decode("") + cachedProcessName;
    }

    private static void trimDirectory(File directory) {
        // 只保留最新的约 1M 文件
        File[] files = FileUtils.listFiles(directory, FileUtils.NameFilter.FILES);
        if (files != null) {
            if (files.length <= 1) {
                // 不足两个文件，不用清理；
                return;
            }
            List<File> fileList = Arrays.asList(files);
            Collections.sort(fileList, new Comparator<File>() {
                /** 按修改时间排序，最新的在前。 */
                public int compareByModified(File lhs, File rhs) {
                    long diff = lhs.lastModified() - rhs.lastModified();
                    if (diff < 0) {
                        return 1;
                    } else if (diff == 0) {
                        return 0;
                    }
                    return -1;
                }

                @Override
                public int compare(File lhs, File rhs) {
                    return compareByModified(lhs, rhs);
                }
            });

            // The running total is in bytes and every file after it passes 1048576 is deleted,
            // including the one that crosses; sizes 600000, 500000, 100000 newest first leave only
            // the first.
            int size = 0;
            for (File file : fileList) {
                size += file.length();
                if (size > 1048576) {
                    FileUtils.deleteFile(file);
                }
            }

            if (fileList.size() < files.length) {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + describeFile(directory)
                        + NPStringFog.decode("") + files.length + NPStringFog.decode("") + fileList.size());
            }
        }
    }

    private static String describeFile(File file) {
        try {
            // Builds grandparent/parent/name, so /x/a/b/c gives a/b/c; when a parent is missing
            // the resulting exception falls back to the absolute path.
            File parentFile = file.getParentFile();
            return parentFile.getParentFile().getName() + File.separator + parentFile.getName() + File.separator + file.getName();
        } catch (Throwable t) {
            return file.getAbsolutePath();
        }
    }

}
