/*
 * Collects the names of classes that start with a given prefix by scanning every dex source of the
 * app. The sources are the base APK, the extracted secondary dex files when the VM cannot load
 * multidex itself, and, for debuggable builds, split APKs or files found by reflection. Each path
 * is parsed on DefaultPoolExecutor, and a latch blocks the caller until every task finishes. The
 * class also merges the lines of each file under an assets folder into a set.
 */
package com.ms.sdk.base.router.compiler.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.thread.DefaultPoolExecutor;
import com.ms.sdk.utils.ResourceUtils;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obfuse.NPStringFog;

public class ClassUtils {
    private static final String EXTRACTED_SUFFIX = "";
    private static final String SECONDARY_FOLDER_NAME =
            NPStringFog.decode("") + File.separator + NPStringFog.decode("");
    private static final String PREFS_FILE = "";
    private static final String KEY_DEX_NUMBER = "";
    /**
     * A VM whose version is 2.1 or higher counts as multidex-capable in isVMMultidexCapable.
     */
    private static final int VM_WITH_MULTIDEX_VERSION_MAJOR = 2;
    private static final int VM_WITH_MULTIDEX_VERSION_MINOR = 1;
    private static final String EXTRACTED_NAME_EXT = "";

    /**
     * 此函数相当于针对多dex提供支持便于后续的初始化操作
     */
    private static SharedPreferences getMultiDexPreferences(Context context) {
        // Above API 10 the preferences open in multi-process mode so that values written by
        // another process are reloaded. Below that, mode 0 is used.
        return context.getSharedPreferences(NPStringFog.decode(""),
                Build.VERSION.SDK_INT < 11 ? 0 : Context.MODE_MULTI_PROCESS);//多进程模式
    }

    /**
     * 得到包名下所有的class文件名列表
     *
     * @param context     Application上下文
     * @param packageName 包名
     * @return 返回该包名下的所有类名
     */
    public static Set<String> getFileNameByPackageName(final Context context, final String packageName)
            throws PackageManager.NameNotFoundException, IOException, InterruptedException {

        // The set is synchronized because pool tasks add to it concurrently.
        final Set<String> classNames = Collections.synchronizedSet(new HashSet<String>());
        //获得所有的应用级路径
        List<String> paths = getSourcePaths(context);
        //建立同步计数器，记录所有待处理的文件路径
        final CountDownLatch parserCtl = new CountDownLatch(paths.size());
        //遍历所有的路径并从多线程中实现进行处理
        for (final String path : paths) {
            DefaultPoolExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    DexFile dexFile = null;
                    try {
                        // Paths with this suffix are opened through loadDex with an output file
                        // next to them. Other paths are opened directly as a DexFile.
                        if (path.endsWith(NPStringFog.decode(""))) {
                            dexFile = DexFile.loadDex(path, path + NPStringFog.decode(""), 0);
                        } else {
                            dexFile = new DexFile(path);
                        }
                        Enumeration<String> dexEntries = dexFile.entries();
                        while (dexEntries.hasMoreElements()) {
                            String className = dexEntries.nextElement();
                            // This is a plain prefix test, so prefix com.a also accepts
                            // com.ab.Foo.
                            if (className.startsWith(packageName)) {
                                classNames.add(className);
                            }
                        }
                    } catch (Throwable ignore) {
                        // A path that fails to parse is logged and skipped, so the returned set
                        // can be partial.
                        Log.e(NPStringFog.decode(""), "", ignore);
                    } finally {
                        if (null != dexFile) {
                            try {
                                dexFile.close();
                            } catch (Throwable ignore) {
                            }
                        }
                        // Counting down in finally lets await return even when a task throws.
                        parserCtl.countDown();
                    }
                }
            });
        }
        /**
         * 等待所有的待处理文件处理完毕后，返回包名下所有的class文件
         */
        parserCtl.await();
        Log.d(NPStringFog.decode(""),
                NPStringFog.decode("") + classNames.size() + NPStringFog.decode(
                        "") + packageName + NPStringFog.decode(""));
        return classNames;
    }

    /**
     * 返回该app相关的路径列表
     */
    public static List<String> getSourcePaths(Context context)
            throws PackageManager.NameNotFoundException, IOException {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        File sourceApk = new File(applicationInfo.sourceDir);

        List<String> sourcePaths = new ArrayList<>();
        // The base APK is always the first entry.
        sourcePaths.add(applicationInfo.sourceDir); //add the default apk path

        //the prefix of extracted file
        String extractedFilePrefix = sourceApk.getName() + NPStringFog.decode("");

        //如果VM已经支持了MultiDex，就不要去Secondary Folder加载
        if (!isVMMultidexCapable()) {
            //the total dex numbers
            int totalDexNumber = getMultiDexPreferences(context).getInt(NPStringFog.decode(""), 1);
            File dexDir = new File(applicationInfo.dataDir, SECONDARY_FOLDER_NAME);

            // Numbering starts at 2 because the base APK holds the first dex. With a count of 3,
            // files numbered 2 and 3 are expected in dexDir.
            for (int secondaryNumber = 2; secondaryNumber <= totalDexNumber; secondaryNumber++) {
                //for each dex file
                String fileName = extractedFilePrefix + secondaryNumber + NPStringFog.decode("");
                File extractedFile = new File(dexDir, fileName);
                if (extractedFile.isFile()) {
                    sourcePaths.add(extractedFile.getAbsolutePath());
                } else {
                    // A single missing extracted file fails the whole call instead of being
                    // skipped.
                    throw new IOException(NPStringFog.decode("") + extractedFile.getPath() + NPStringFog.decode("") );
                }
            }
        }

        // Extra paths are searched only when ARouter reports a debuggable build.
        if (ARouter.debuggable()) { // Search instant run support only debuggable
            sourcePaths.addAll(tryLoadInstantRunDexFile(applicationInfo));
        }

        return sourcePaths;
    }

    /**
     * Get instant run dex path.
     */
    private static List<String> tryLoadInstantRunDexFile(ApplicationInfo applicationInfo) {
        List<String> instantRunSourcePaths = new ArrayList<>();
        // On API 21 and above, split APK paths are used when present. Otherwise the directory is
        // looked up by reflection.
        if (Build.VERSION.SDK_INT >= 21 && null != applicationInfo.splitSourceDirs) {
            // add the split apk
            instantRunSourcePaths.addAll(Arrays.asList(applicationInfo.splitSourceDirs));
            Log.d(NPStringFog.decode(""), "");
        } else {
            try {
                // resolve the dex directory by reflection
                Class<?> reflectClass = Class.forName(NPStringFog.decode(""));
                String methodName = NPStringFog.decode("");
                // Passing null to invoke means a static method that takes the package name and
                // returns a directory path.
                String instantRunDirPath = (String) reflectClass.getMethod(methodName, String.class)
                        .invoke(null, applicationInfo.packageName);
                File instantRunDir = new File(instantRunDirPath);
                if(instantRunDir.exists() && instantRunDir.isDirectory()){
                    // Only regular files with the expected suffix are added. Any exception,
                    // including a null listing, is caught below and leaves whatever was collected.
                    File[] files = instantRunDir.listFiles();
                    for (File file : files) {
                        if (null != file && file.exists() && file.isFile() && file.getName().endsWith(NPStringFog.decode(""))) {
                            instantRunSourcePaths.add(file.getAbsolutePath());
                        }
                    }
                    Log.d(NPStringFog.decode(""), "");
                }
            } catch (Exception e) {
                Log.e(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            }
        }
        return instantRunSourcePaths;
    }

    /**
     * Identifies if the current VM has a native support for multidex, meaning there is no need for
     * additional installation by this library.
     *
     * @return true if the VM handles multidex
     */
    private static boolean isVMMultidexCapable() {
        boolean isMultidexCapable = false;
        String vmName = null;

        try {
            // Two branches decide capability. The isYunOS branch compares an integer system
            // property against 21. The other branch parses a version string into major and minor
            // numbers.
            if (isYunOS()) {
                vmName = NPStringFog.decode("");
                //YunOS需要特殊判断
                if (Integer.valueOf(System.getProperty("")) >= 21) {
                    isMultidexCapable = true;
                }
            } else {
                vmName = NPStringFog.decode("");

                String versionString = System.getProperty("");
                if (versionString != null) {
                    Matcher matcher = Pattern.compile(NPStringFog.decode("")).matcher(versionString);
                    if (matcher.matches()) {
                        try {
                            int major = Integer.parseInt(matcher.group(1));
                            int minor = Integer.parseInt(matcher.group(2));
                            // The && binds tighter than ||, so this reads as major > 2, or major 2
                            // with minor at least 1. Major 2 minor 0 gives false, and major 3
                            // minor 0 gives true.
                            isMultidexCapable =
                                    major > VM_WITH_MULTIDEX_VERSION_MAJOR || major == VM_WITH_MULTIDEX_VERSION_MAJOR
                                            && minor >= VM_WITH_MULTIDEX_VERSION_MINOR;
                        } catch (NumberFormatException ignore) {
                            // let isMultidexCapable be false
                        }
                    }
                }
            }
        } catch (Exception ignore) { }

        Log.i(NPStringFog.decode(""),
                NPStringFog.decode("") + vmName + ((isMultidexCapable) ? NPStringFog.decode("")
                           : NPStringFog.decode("")));
        return isMultidexCapable;
    }

    /**
     * 判断系统是否为YUNOS系统
     */
    private static boolean isYunOS() {
        try {
            String firstProperty = System.getProperty(NPStringFog.decode(""));
            String secondProperty = System.getProperty(NPStringFog.decode(""));
            // The result is true when the second property contains the marker ignoring case, or
            // when the first property is non-blank. Exceptions fall through to false.
            return (secondProperty != null && secondProperty.toLowerCase().contains(NPStringFog.decode("")))
                    || (firstProperty != null && firstProperty.trim().length() > 0);
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * 获得assets文件夹下所有的class文件名列表
     *
     * @param context       上下文
     * @param assetsRootDir 根路径(目前不支持多级)
     */
    public static Set<String> getFileNameByAssetsFile(Context context, String assetsRootDir) {
        String[] subPathDir;
        Set<String> fileList = new HashSet<>();
        try {
            // Each entry of the folder is read as a file of lines, and every line goes into a set,
            // so duplicates across files collapse.
            subPathDir = context.getAssets().list(assetsRootDir);
            if (subPathDir != null && subPathDir.length > 0) {
                for (String indexFileName : subPathDir) {
                    List<String> indexList = ResourceUtils.readAssets2List(context, assetsRootDir + File.separator + indexFileName);
                    if (indexList != null) {
                        for (String line : indexList) {
                            fileList.add(line);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // An IOException is printed, and the lines gathered so far are still returned.
            e.printStackTrace();
        }
        Log.d(NPStringFog.decode(""), NPStringFog.decode("") + fileList.size());
        return fileList;
    }
}
