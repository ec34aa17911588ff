/*
 * Collects hardware and system details into one JSONObject. getDeviceInfo calls each probe in
 * turn: build-info file parsing, screen metrics, time zone, memory, storage, CPU core count and
 * maximum CPU frequency. hardwareInfo and platformName are static caches filled together by
 * loadBuildInfo, and each getter reloads only while its own value is empty. Most probes swallow
 * errors and report -1 or an empty value instead of throwing.
 */
package cn.jiguang.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.jiguang.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.Locale;
import java.util.TimeZone;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合设备信息工具
 *
 */
public class DeviceInfo {

    /**
     * An empty value means either not loaded yet or nothing found, so getHardwareInfo re-reads the
     * file on every call until something is found. The cache has no synchronization.
     */
    private static String hardwareInfo = "";

    private static String platformName = "";

    /**
     * CPU文件过滤器
     */
    private static final FileFilter cpuCoreFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String name = pathname.getName();
            // Characters are checked for digits from index 3 onward, whatever the prefix length. A
            // name only three characters long that matches the prefix is accepted with no digits
            // checked.
            if (name.startsWith(NPStringFog.decode(""))) {
                for (int i = 3; i < name.length(); i++) {
                    if (name.charAt(i) < '0' || name.charAt(i) > '9')
                        return false;
                }
                return true;
            }
            return false;
        }
    };

    // 读取关键字后的整型
    private static int readIntAfterKey(String keyWord, FileInputStream fis) {
        int flags = -1;
        try {
            byte[] data = new byte[1024];
            // Only one read of up to 1024 bytes is done, so a key that appears later in the stream
            // is never seen. An empty stream returns -1 from read, the loop is skipped and the
            // result is -1.
            int len = fis.read(data);
            for (int i = 0; i < len; i++) {
                // A match is tried at the start of the buffer and right after each newline. Each
                // byte is compared as a char with the key, so only ASCII keys can match.
                if (data[i] == '\n' || i == 0) {
                    if (data[i] == '\n')
                        i++;
                    int j = i;
                    for (; j < len; j++) {
                        if (data[j] != keyWord.charAt(j - i))
                            break;
                        // Once the last key character matches, the number is parsed from that
                        // position onward.
                        if (j - i == keyWord.length() - 1)
                            return parseIntAt(data, j);
                    }
                }
            }
        } catch (Throwable e) {
        }
        return flags;
    }

    private static int parseIntAt(byte[] data, int offset) {
        // Scans forward to the end of the line for the first run of digits and parses it. Example:
        // the bytes for ": 1500\n" give 1500; a line with no digit gives -1.
        for (int i = offset; i < data.length; i++) {
            if (data[i] == '\n')
                break;
            if (data[i] >= '0' && data[i] <= '9') {
                int j = i + 1;
                for (; j < data.length; j++) {
                    if (data[j] < '0' || data[j] > '9')
                        break;
                }
                // The four-argument String constructor, with a high byte of 0, maps each byte
                // directly to one char.
                return Integer.parseInt(new String(data, 0, i, j - i));
            }
        }
        return -1;
    }

    // 读取文件中包含关键字的一行，返回其第二个字段
    private static long readValueForKey(String key) {
        // Reads the file line by line until a line contains the key, then parses the second field
        // after the split. If no line matches, line is null; the split then throws, and the catch
        // returns -1. A value outside int range also ends in -1.
        try {
            FileReader localFileReader = new FileReader(NPStringFog.decode(""));
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 4096);
            String line = null;
            do {
                line = localBufferedReader.readLine();
            } while (line != null && !line.contains(key));
            localBufferedReader.close();
            return Integer.valueOf(line.split(NPStringFog.decode(""))[1]).longValue();
        } catch (Throwable throwable) {
            return -1;
        }
    }

    public static String getHardwareInfo() {
        if (!TextUtils.isEmpty(hardwareInfo))
            return hardwareInfo;

        loadBuildInfo();

        return hardwareInfo;
    }

    /**
     * 使用json封装获取硬件参数
     */
    public static JSONObject getDeviceInfo(Context context) {
        // With no context, nothing is gathered: the call logs and returns null.
        if (context == null) {
            Logger.e(
                    NPStringFog.decode(""),
                    "");
            return null;
        }

        try {
            String hardwareInfo = DeviceInfo.getHardwareInfo();
            String screenSize = DeviceInfo.getScreenSize(context);
            String screenInches = String.format(Locale.ENGLISH, NPStringFog.decode(""), getScreenInches(context));
            String androidVer = String.format(Locale.ENGLISH, Build.VERSION.RELEASE);
            String phoneModel = String.format(Locale.ENGLISH, Build.MODEL);
            String phoneBrand = String.format(Locale.ENGLISH, Build.BRAND);
            String phoneProduct = String.format(Locale.ENGLISH, Build.PRODUCT);
            String country = context.getResources().getConfiguration().locale
                    .toString();
            String manufactor = String.format(Locale.ENGLISH,
                    Build.MANUFACTURER);

            // Integer division truncates toward zero, so an offset of +5:30 gives 5 and -3:30
            // gives -3. getRawOffset leaves out daylight saving.
            long hours = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);

            String timeZone;
            // Each sign gets its own prefix. For a negative value the minus sign already comes
            // from the number itself.
            if (hours > 0) {
                timeZone = NPStringFog.decode("") + hours;
            } else if (hours < 0) {
                timeZone = NPStringFog.decode("") + hours;
            } else {
                timeZone = NPStringFog.decode("") + hours;
            }

            // ram and rom are in kilobytes, or -1 when the probe failed.
            long ram = getTotalMemory(context);
            long rom = getTotalStorage(context);

            int cpuCores = getCpuCoreCount();

            String platformName = getPlatformName();

            int cpuFreq = DeviceInfo.getCpuMaxFreq();

            // 按字段封装设备信息，并转换为json字符串
            JSONObject devObj = new JSONObject();
            // Empty text fields are replaced by a placeholder value. Numeric fields are written as
            // they are, including -1 for failed probes.
            devObj.put(NPStringFog.decode(""), TextUtils.isEmpty(hardwareInfo) ? NPStringFog.decode("") : hardwareInfo);
            devObj.put(NPStringFog.decode(""), cpuCores);
            devObj.put(NPStringFog.decode(""), cpuFreq);
            devObj.put(NPStringFog.decode(""), platformName);
            devObj.put(NPStringFog.decode(""), ram);
            devObj.put(NPStringFog.decode(""), rom);

            devObj.put(NPStringFog.decode(""), TextUtils.isEmpty(screenSize) ? NPStringFog.decode("") : screenSize);
            devObj.put(NPStringFog.decode(""), TextUtils.isEmpty(screenInches) ? NPStringFog.decode("") : screenInches);
            devObj.put(NPStringFog.decode(""), TextUtils.isEmpty(androidVer) ? NPStringFog.decode("") : androidVer);
            devObj.put(NPStringFog.decode(""), TextUtils.isEmpty(phoneModel) ? NPStringFog.decode("") : phoneModel);
            devObj.put(NPStringFog.decode(""), TextUtils.isEmpty(phoneBrand) ? NPStringFog.decode("") : phoneBrand);
            devObj.put(NPStringFog.decode(""), TextUtils.isEmpty(phoneProduct) ? NPStringFog.decode("") : phoneProduct);
            devObj.put(NPStringFog.decode(""), TextUtils.isEmpty(country) ? NPStringFog.decode("") : country);
            devObj.put(NPStringFog.decode(""), TextUtils.isEmpty(manufactor) ? NPStringFog.decode("") : manufactor);
            devObj.put(NPStringFog.decode(""), TextUtils.isEmpty(timeZone) ? NPStringFog.decode("") : timeZone);
            return devObj;
        } catch (JSONException e) {
            Logger.e(
                    NPStringFog.decode(""),
                    NPStringFog.decode("") + e.getMessage());
        } catch (Throwable th) {
            Logger.e(
                    NPStringFog.decode(""),
                    NPStringFog.decode("") + th.getMessage());
        }

        return null;
    }

    public static String getPlatformName() {
        if (!TextUtils.isEmpty(platformName))
            return platformName;

        loadBuildInfo();

        return platformName;
    }

    public static String getScreenSize(Context context) {
        if (context == null || context.getResources() == null) {
            return NPStringFog.decode("");
        }
        android.util.DisplayMetrics dm = context.getResources()
                .getDisplayMetrics();
        if (dm == null) {
            return NPStringFog.decode("");
        }
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Width and height are the pixel values of the current display metrics, joined by a
        // separator.
        return width + NPStringFog.decode("") + height;
    }

    public static double getScreenInches(Context context) {
        Point realSize = new Point();
        // For an Activity, the display's real size is used on API 17 and later, getSize on 13 to
        // 16, and the legacy width and height below 13. Other contexts use DisplayMetrics, which
        // may exclude system bars.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(realSize);
            } else if (Build.VERSION.SDK_INT >= 13) {
                display.getSize(realSize);
            } else {
                realSize.x = display.getWidth();
                realSize.y = display.getHeight();
            }
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double diagonalPixels;
        if (context instanceof Activity) {
            // Each side is pixels divided by dots per inch. Example: 1080 by 1920 at 480 dpi gives
            // 2.25 and 4, and sqrt(5.0625 + 16) is about 4.59 inches.
            diagonalPixels = Math.sqrt(Math.pow(realSize.x / dm.xdpi, 2)
                    + Math.pow(realSize.y / dm.ydpi, 2));
        } else {
            diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2)
                    + Math.pow(dm.heightPixels / dm.ydpi, 2));
        }
        return diagonalPixels;
    }

    public static int getCpuCoreCount() {
        // On API 10 or lower, 1 core is reported without reading any files.
        if (Build.VERSION.SDK_INT <= 10) {
            return 1;
        }
        try {
            // listFiles returns null for an unreadable directory. The resulting
            // NullPointerException is caught, giving -1.
            return new File(NPStringFog.decode("")).listFiles(cpuCoreFilter).length;
        } catch (Throwable e) {
        }
        return -1;
    }

    public static int getCpuMaxFreq() {
        int result = -1;
        try {
            FileInputStream fis = null;
            // The core count is evaluated again on every iteration. When it is -1 the loop does
            // not run, and the fallback below is used.
            for (int i = 0; i < DeviceInfo.getCpuCoreCount(); i++) {
                String path = NPStringFog.decode("") + i + NPStringFog.decode("");
                File file = new File(path);
                if (file.exists()) {
                    byte[] buffer = new byte[128];
                    fis = new FileInputStream(file);
                    try {
                        fis.read(buffer);
                        int end;
                        // 找到开头数字的结尾
                        for (end = 0; buffer[end] >= '0' && buffer[end] <= '9' && end < buffer.length; end++) {
                        }
                        // If the file does not start with a digit, end stays 0 and parsing an
                        // empty string throws. The catch skips only that core.
                        Integer m = Integer.parseInt(new String(buffer, 0, end));
                        if ((int) m > result) {
                            result = m;
                        }
                    } catch (Throwable e) {
                    } finally {
                        fis.close();
                    }
                }
            }
            // The fallback value is multiplied by 1000. When it is missing, readIntAfterKey gives
            // -1, which becomes -1000; that is not greater than -1, so the result stays -1.
            if (result == -1) {
                fis = new FileInputStream(NPStringFog.decode(""));
                try {
                    int freq = readIntAfterKey(NPStringFog.decode(""), fis) * 1000;
                    if (freq > result) {
                        result = freq;
                    }
                } finally {
                    fis.close();
                }
            }
        } catch (Throwable e) {
            // A failure outside the per-core try, such as opening the fallback file, gives -1.
            return -1;
        }
        return result;
    }

    public static long getTotalMemory(Context context) {
        long totalMem = -1;
        try {
            if (Build.VERSION.SDK_INT >= 16) {
                ActivityManager am = (ActivityManager) context
                        .getSystemService(NPStringFog.decode(""));
                int[] pids = new int[]{
                        0};
                am.getProcessMemoryInfo(pids);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memoryInfo);
                // totalMem is in bytes, so dividing by 1024 gives kilobytes.
                totalMem = memoryInfo.totalMem / 1024;
            }
        } catch (Throwable e) {
        }
        // The file fallback is used below API 16 and also when the system call threw.
        return totalMem == -1 ? readValueForKey(NPStringFog.decode("")) : totalMem;
    }

    public static long getTotalStorage(Context context) {
        long totalROM = -1;
        try {
            // 获得根目录路径
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Both values are long locals, so the product cannot overflow int. Example: 1,000,000
            // blocks of 4096 bytes gives 4,096,000,000 / 1024 = 4,000,000 KB.
            totalROM = totalBlocks * blockSize / 1024;
        } catch (Throwable e) {
        }
        return totalROM;
    }

    /**
     * Reads the build-info file if it exists. The value after the separator on each first-marker
     * line is added to hardwareInfo. Each second-marker line sets platformName, so the last
     * non-empty one wins.
     */
    private static void loadBuildInfo() {
        StringBuffer result = new StringBuffer();
        try {
            if (new File(NPStringFog.decode("")).exists()) {

                BufferedReader inputStream;
                inputStream = new BufferedReader(new FileReader(
                        new File(NPStringFog.decode(""))));
                String line = null;
                String hardware = null;
                while ((line = inputStream.readLine()) != null) {
                    if (line.contains(NPStringFog.decode(""))) {
                        int offset = line
                                .indexOf(NPStringFog.decode(""));
                        // If the separator is missing or is the last character, hardware keeps its
                        // value from an earlier line. That value is then skipped, since result
                        // already contains it.
                        if (offset >= 0 && offset < line.length() - 1) {
                            hardware = line.substring(offset + 1).trim();
                        }

                        if (hardware != null) {
                            // Repeats are caught by substring containment, and values are joined
                            // with no separator between them.
                            if (!result.toString().contains(hardware)) {
                                result.append(
                                        hardware);
                            }

                        }
                    }

                    if (line.contains(NPStringFog.decode(""))) {
                        try {
                            // When the separator is absent, indexOf gives -1 and the +1 makes the
                            // whole trimmed line the model.
                            String cpuModel = line
                                    .substring(line.indexOf(NPStringFog.decode("")) + 1)
                                    .trim();
                            if (!TextUtils.isEmpty(cpuModel)) {
                                platformName = cpuModel;
                            }
                        } catch (Throwable e) {
                        }
                    }
                }
                inputStream.close();
            }
        } catch (Throwable e) {
        }

        // hardwareInfo is assigned even after a failure, possibly as an empty string. platformName
        // changes only when a model was found.
        hardwareInfo = result.toString();
    }
}
