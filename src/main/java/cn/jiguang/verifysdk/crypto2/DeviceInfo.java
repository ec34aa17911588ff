/*
 * Gathers device, network, SIM and app facts through static helpers. Many of these helpers reach
 * platform methods by reflection and turn any thrown error into a fixed fallback value instead of
 * throwing. getNetworkTypeCode is the main chain: it checks a permission, finds a SIM slot with
 * getSimSlotIndex, turns that slot into a subscription id, and tries three sources in turn until
 * one gives a nonzero code. getOperatorOrDefault feeds filterOperatorPrefix, and system properties
 * read through getSystemProperty feed both getSimOperatorType and isSimUnavailable. The only
 * shared state is the cached process name.
 */
package cn.jiguang.verifysdk.crypto2;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import obfuse.NPStringFog;

/*
  设备信息工具类，封裝Android 设备信息相关操作，提供网络类型判断、权限检查、运营商识别、
  WebView 配置等功能，支持多SIM 卡环境下的信息获取。
 */
public class DeviceInfo {
    /**
     * Caches the name found by getCurrentProcessName. A null or empty value counts as not cached,
     * so a failed lookup is retried on the next call.
     */
    private static String processName;

    // 根据网络类型代码返回对应的网络类别
    private static int toNetworkType(int code) {
        // 记录日志：网络类型代码
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + code);
        // The code is compared with the TelephonyManager network type values that
        // getRawNetworkType reads, and is folded into 2, 3, 4 or 5, or 0 when unknown. For
        // example, 13 gives 4, and 18 reaches the default branch and also gives 4. The -1 that
        // getRawNetworkType returns on failure gives 0, which getNetworkTypeCode treats as no
        // answer.
        switch (code) {
            case 20:
                // 5G 网络
                return 5;
            case 13:
            case 19:
                // LTE 或LTE+ 网络
                return 4;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                // 2G 网络
                return 2;
            case 8:
            case 9:
            case 3:
            case 5:
            case 6:
            case 10:
            case 12:
            case 14:
            case 15:
                // 3G 网络
                return 3;
            default:
                if (code == 16) {
                    // 2G 网络
                    return 2;
                }
                if (code == 17) {
                    // 3G 网络
                    return 3;
                }
                if (code == 18) {
                    // 4G 网络
                    return 4;
                }
                // 未知网络类型
                return 0;
        }
    }

    // 计算图片采样比例，用于减小图片内存占用
    private static int calculateSampleSize(int width, int height) {
        // 若图像宽度超标，按宽度比例计算
        if (width > height && width > 960) {
            // Integer division rounds the factor down: 2000x1000 gives 2000/960 = 2, while
            // 1900x1000 gives 1 and is not shrunk. Both tests are strict, so a square image such
            // as 2000x2000 matches neither branch and returns 1.
            return width / 960;
        }
        // 若图像高度超标，按高度比例计算
        if (width < height && height > 1280) {
            // Reached only for portrait images; for example, 1000x3000 gives 3000/1280 = 2.
            return height / 1280;
        }
        // 无需缩放
        return 1;
    }

    // 获取指定SIM 卡的订阅ID
    public static int getSubscriptionId(Context context, int slot) {
        // Starting from INVALID_SUBSCRIPTION_ID means a negative slot, a failed reflective call or
        // an empty result all end in the fallback below.
        int i = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        if (slot >= 0) {
            try {
                Class clazz = Class.forName(NPStringFog.decode(""));
                Method subIdMethod = clazz.getDeclaredMethod(NPStringFog.decode(""), Integer.TYPE);
                subIdMethod.setAccessible(true);
                // The reflected static method takes the slot index and returns an array of ids.
                // Only the first id is kept, and an empty array leaves the value invalid.
                int[] subIds = (int[]) subIdMethod.invoke(null, Integer.valueOf(slot));
                // 记录日志：子ID 列表
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + Arrays.toString(subIds));
                i = subIds.length > 0 ? subIds[0] : SubscriptionManager.INVALID_SUBSCRIPTION_ID;
                // 记录日志：选定的子ID
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + i);
            } catch (Throwable x) {
                // 异常日志追踪
                Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + x);
            }
        }
        // Also reached for a negative slot, which skips the reflective lookup entirely.
        if (i == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            // 使用备用方案获取订阅ID
            i = getFallbackSubscriptionId(context);
        }
        return i;
    }

    // 获取资源ID
    private static int getResourceId(Context context, String resourceName, String resourceType) {
        int resourceId;
        try {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when no resource matches, and thrown errors are mapped to
            // the same 0. The two OrThrow methods treat 0 as not found.
            resourceId = resources.getIdentifier(resourceName, resourceType, packageName);
        } catch (Throwable th) {
            resourceId = 0;
        }
        return resourceId;
    }

    // 加载本地图片资源为可绘制对象，并按需压缩尺寸以优化内存
    public static Drawable loadLocalDrawable(String path) {
        BitmapDrawable bitmapDrawable = null;
        // A null or empty path returns null, and so does a bare name without a path separator, so
        // only paths with a directory part are decoded.
        if (!TextUtils.isEmpty(path)) {
            if (!path.contains(File.separator)) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only reads the image size into options, without allocating pixels,
            // so the sample size can be chosen before the real decode below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
            // Must be reset before the second decode; otherwise that decode would again return
            // only bounds.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            bitmapDrawable = new BitmapDrawable((Resources) null, bitmap);
        }
        return bitmapDrawable;
    }

    // 获取运营商信息
    public static String getOperatorOrDefault(Context context, String defaultValue) {
        String operator = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
            // Passing false means the slot comes only from the second reflective lookup inside
            // getSimSlotIndex. A result of -1 there skips the slot-specific query.
            int simSlotIndex = getSimSlotIndex(context, false).intValue();
            if (telephonyManager != null && simSlotIndex != -1) {
                Class clazz = Class.forName(NPStringFog.decode(""));
                Method method = clazz.getDeclaredMethod(NPStringFog.decode(""), Integer.TYPE);
                method.setAccessible(true);
                // The reflected method is invoked on the TelephonyManager instance with the slot
                // index. Its class is named by a constant, so the call can fail at runtime, and
                // that failure is caught below.
                operator = (String) method.invoke(telephonyManager, Integer.valueOf(simSlotIndex));
            }
        } catch (Throwable th) {
            Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + th);
        }
        // Falls back to the current network's operator when the slot-specific lookup gave null or
        // empty text or threw. A failure here is ignored and leaves the value empty.
        if (TextUtils.isEmpty(operator)) {
            try {
                TelephonyManager fallbackManager = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
                if (fallbackManager != null) {
                    operator = fallbackManager.getNetworkOperator();
                }
            } catch (Throwable th) {
            }
        }
        // The default is returned only when both sources are empty, and it may itself be null, as
        // getNormalizedOperator passes it.
        return TextUtils.isEmpty(operator) ? defaultValue : operator;
    }

    // 将字节数组转换成冒号分隔的十六进制字符串
    private static String bytesToColonHex(byte[] bytes) {
        // The initial capacity is only a hint; each byte adds two hex digits plus a colon, and the
        // builder grows as needed.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Integer.toHexString sign-extends a negative byte, so -1 becomes ffffffff; the length
            // check below keeps only its last two digits.
            String hex = Integer.toHexString(bytes[i]);
            int length = hex.length();
            // A single-digit result, such as the a from byte 10, gets a constant prefix prepended.
            if (length == 1) {
                hex = NPStringFog.decode("") + hex;
            }
            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }
            builder.append(hex.toUpperCase());
            // Colons go only between bytes, so bytes {-1, 16} give FF:10 and an empty array gives
            // an empty string.
            if (i < bytes.length - 1) {
                builder.append(':');
            }
        }
        return builder.toString();
    }

    // 配置WebView 设置
    public static void configureWebSettings(WebSettings webSettings) {
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName(NPStringFog.decode(""));
        // Built-in zoom stays on for pinch gestures, while the on-screen zoom buttons are hidden
        // on API 11 and above, where setDisplayZoomControls exists.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        // Pages are loaded from the network rather than the cache, and the WebView is told not to
        // store form data or passwords.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
    }

    // 移除WebView 中的JavaScript 接口
    public static void removeJavascriptInterfaces(WebView webView) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Three interfaces named by constants are removed; removeJavascriptInterface
                // exists from API 11, hence the version check.
                webView.removeJavascriptInterface(NPStringFog.decode(""));
                webView.removeJavascriptInterface(NPStringFog.decode(""));
                webView.removeJavascriptInterface(NPStringFog.decode(""));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21, a secure page is never allowed to load insecure subresources.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Throwable e) {
            // Any failure is logged, and the WebView keeps whatever settings were applied before
            // it.
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }

    // 判断设备品牌是否为指定品牌
    public static boolean isTargetBrand() {
        // Calling equalsIgnoreCase on the constant means a null Build.BRAND yields false rather
        // than throwing.
        return NPStringFog.decode("").equalsIgnoreCase(Build.BRAND);
    }

    // 网络连接状态查询
    public static boolean isNetworkConnected(Context context) {
        try {
            // If the service is missing, the null manager throws inside the try and the method
            // reports false.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network, as when no network is up, counts as not connected.
            return networkInfo != null && networkInfo.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    // 检测组件是否可被系统解析
    public static boolean isActivityResolvable(Context context, Class<?> activityClass) {
        boolean resolvable;
        try {
            PackageManager packageManager = context.getPackageManager();
            // The intent is explicit, so the query only finds the given class if this app declares
            // it as an activity.
            Intent intent = new Intent(context, activityClass);
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            // An empty list means the activity cannot be resolved; any failure also returns false.
            resolvable = !resolveInfoList.isEmpty();
        } catch (Throwable th) {
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
            return false;
        }
        return resolvable;
    }

    // 移动数据启用状态检测
    public static boolean isMobileDataEnabled(Context context, boolean includeRoaming) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(NPStringFog.decode(""));
            // The no-argument method is looked up on ConnectivityManager itself, forced
            // accessible, and its result unboxed to boolean. A missing method or a non-boolean
            // result goes to the catch.
            Method enabledMethod = ConnectivityManager.class.getDeclaredMethod(NPStringFog.decode(""));
            enabledMethod.setAccessible(true);
            boolean mobileDataEnabled = (boolean) enabledMethod.invoke(connectivityManager);
            Logger.verbose(NPStringFog.decode(""), NPStringFog.decode("") + mobileDataEnabled);
            // 若需判断漫游状态，则进一步检查
            if (includeRoaming) {
                // With includeRoaming set, data counts as enabled only when roaming data is also
                // on, which in turn requires a ready SIM.
                boolean roamingEnabled = isDataRoamingEnabled(context);
                return mobileDataEnabled && roamingEnabled;
            }
            return mobileDataEnabled;
        } catch (Throwable th) {
            Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage(), th);
            // On failure the answer depends on the request: true when roaming was not asked about,
            // false when it was.
            return !includeRoaming;
        }
    }

    // 获取指定SIM 卡的运营商类型
    private static int getSimOperatorType(Context context, int slot) {
        // A negative slot, such as the -1 from getSimSlotIndex, returns 0 without reading any
        // property.
        if (slot < 0) {
            return 0;
        }
        try {
            String systemProperty = getSystemProperty(context, NPStringFog.decode(""));
            String systemProperty2 = getSystemProperty(context, NPStringFog.decode(""));
            // The second property's value is appended after a constant separator only when
            // present, so the split below sees both lists as one.
            if (!TextUtils.isEmpty(systemProperty2)) {
                systemProperty = systemProperty + NPStringFog.decode("") + systemProperty2;
            }
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + systemProperty + NPStringFog.decode("") + slot);
            // Entries are picked by slot position: with three entries and slot 1, the second entry
            // is mapped. A slot past the end or an empty property gives null, which
            // mapOperatorCode turns into 0.
            String[] split = TextUtils.isEmpty(systemProperty) ? null : systemProperty.split(NPStringFog.decode(""));
            return mapOperatorCode(split != null && split.length > slot ? split[slot] : null);
        } catch (Throwable x) {
            Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + x.getMessage(), x);
            return 0;
        }
    }

    // 获取SIM 卡槽索引
    public static Integer getSimSlotIndex(Context context, boolean checkPermission) {
        // -1 means unknown and is what callers test for. It is also the result below API 22, where
        // the branch is skipped.
        int simSlotIndex = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager from = SubscriptionManager.from(context.getApplicationContext());
                // Only when the caller holds the permission is a constant-named method returning a
                // SubscriptionInfo tried; its slot is used if it returns one.
                if (checkPermission) {
                    try {
                        Method infoMethod = from.getClass().getMethod(NPStringFog.decode(""));
                        SubscriptionInfo subInfo = (SubscriptionInfo) infoMethod.invoke(from);
                        if (subInfo != null) {
                            simSlotIndex = subInfo.getSimSlotIndex();
                        }
                    } catch (Throwable e) {
                        Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + e);
                    }
                }
                // A slot that is still negative (not tried, null info, or an exception) moves on
                // to a second no-argument method returning the slot as an Integer. An error there
                // is caught by the outer handler.
                if (simSlotIndex < 0) {
                    Method indexMethod = from.getClass().getMethod(NPStringFog.decode(""));
                    if (indexMethod != null) {
                        simSlotIndex = ((Integer) indexMethod.invoke(from)).intValue();
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + ((Integer) indexMethod.invoke(from)).intValue() + NPStringFog.decode(""));
                    }
                }
            }
        } catch (Throwable e) {
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + simSlotIndex);
        // Always a non-null Integer, so callers unbox it directly.
        return Integer.valueOf(simSlotIndex);
    }

    // 运营商前缀过滤，返回标准化的运营商名称
    private static String filterOperatorPrefix(String operator) {
        // Null or empty input gives null, so getNormalizedOperator returns null when no operator
        // is known.
        if (TextUtils.isEmpty(operator)) {
            return null;
        }
        // Prefixes are tested in group order: six for the first normalized name, then four each
        // for the next two. The first group that matches decides, and an operator matching none is
        // returned unchanged.
        if (operator.startsWith(NPStringFog.decode("")) || operator.startsWith(NPStringFog.decode("")) || operator.startsWith(NPStringFog.decode("")) || operator.startsWith(NPStringFog.decode("")) || operator.startsWith(NPStringFog.decode("")) || operator.startsWith(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        }
        return (operator.startsWith(NPStringFog.decode("")) || operator.startsWith(NPStringFog.decode("")) || operator.startsWith(NPStringFog.decode("")) || operator.startsWith(NPStringFog.decode(""))) ? NPStringFog.decode("") : (operator.startsWith(NPStringFog.decode("")) || operator.startsWith(NPStringFog.decode("")) || operator.startsWith(NPStringFog.decode("")) || operator.startsWith(NPStringFog.decode(""))) ? NPStringFog.decode("") : operator;
    }

    // 当前实现始终返回false
    public static boolean isDisabled(Context context) {
        return false;
    }

    // 检查是否已授予指定权限
    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // Compares the package manager's answer for this app's own package with
            // PERMISSION_GRANTED. Any error is logged with the permission name and counts as not
            // granted.
            int permissionStatus = packageManager.checkPermission(permission, packageName);
            return permissionStatus == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + permission + NPStringFog.decode(""), th);
            return false;
        }
    }

    // 根据槽位获取SIM 卡状态
    private static int getSimStateBySlot(Context context, int slot) {
        // The input is compared with INVALID_SUBSCRIPTION_ID, and getNetworkTypeCode passes a
        // subscription id here, so an invalid id returns -1 at once.
        int subId = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        if (slot != subId) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
                Class<?> clazz = Class.forName(NPStringFog.decode(""));
                Method method = clazz.getDeclaredMethod(NPStringFog.decode(""), Integer.TYPE);
                method.setAccessible(true);
                // The reflected method is called on the TelephonyManager with the id, and its int
                // result goes to toNetworkType. A failure returns -1, which toNetworkType maps to
                // 0.
                return (int) method.invoke(telephonyManager, Integer.valueOf(slot));
            } catch (Throwable th) {
                // 异常处理
                Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + th);
                return subId;
            }
        } else {
            return subId;
        }
    }

    /**
     * Looks up a resource of one fixed type by name in the app package. It throws
     * Resources.NotFoundException when getResourceId gives 0, whether the name is missing or the
     * lookup failed.
     */
    public static int getResourceIdOrThrow(Context context, String name) {
        int resourceId = getResourceId(context, name, NPStringFog.decode(""));
        if (resourceId != 0) {
            return resourceId;
        }
        throw new Resources.NotFoundException(name);
    }

    // 根据运营商名称字符串映射到运营商代码
    private static int mapOperatorCode(String operatorName) {
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + operatorName);
        // Null or empty names map to 0, which getSimOperatorType passes on as no result.
        if (TextUtils.isEmpty(operatorName)) {
            return 0;
        }
        String lowerCase = operatorName.toLowerCase();

        // Tests run on the lowercased name in a fixed order, and the first match wins. Either of
        // two substrings gives 4, then one gives 5, then one gives 0, then any of five gives 2,
        // then any of seven gives 3. Anything else gives 0.
        if (!lowerCase.contains(NPStringFog.decode("")) && !lowerCase.contains(NPStringFog.decode(""))) {
            if (lowerCase.contains(NPStringFog.decode(""))) {
                return 5;
            }
            if (lowerCase.contains(NPStringFog.decode(""))) {
                return 0;
            }
            if (!lowerCase.contains(NPStringFog.decode("")) && !lowerCase.contains(NPStringFog.decode(""))
                    && !lowerCase.contains(NPStringFog.decode("")) && !lowerCase.contains(NPStringFog.decode(""))
                    && !lowerCase.contains(NPStringFog.decode(""))) {
                return (lowerCase.contains(NPStringFog.decode("")) || lowerCase.contains(NPStringFog.decode("")) || lowerCase.contains(NPStringFog.decode("")) || lowerCase.contains(NPStringFog.decode("")) || lowerCase.contains(NPStringFog.decode("")) || lowerCase.contains(NPStringFog.decode("")) || lowerCase.contains(NPStringFog.decode(""))) ? 3 : 0;
            } else {
                return 2;
            }
        } else {
            return 4;
        }
    }

    // 获取标准化的运营商名称
    public static String getNormalizedOperator(Context context) {
        try {
            // Passing null as the default means a missing operator stays null through
            // filterOperatorPrefix.
            return filterOperatorPrefix(getOperatorOrDefault(context, null));
        } catch (Throwable th) {
            Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + th);
            return null;
        }
    }

    // 获取SIM 卡状态码
    private static int getSimCardStatus(Context context, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
            // The int-taking method is looked up on TelephonyManager and forced accessible. A
            // missing method or any error returns 1, the same value isSimUnavailable tests for.
            Method method = TelephonyManager.class.getDeclaredMethod(NPStringFog.decode(""), int.class);
            method.setAccessible(true);
            return (int) method.invoke(tm, slot);
        } catch (Throwable th) {
            Logger.trace(NPStringFog.decode(""), th.getMessage());
            return 1;
        }
    }

    /**
     * The same lookup as getResourceIdOrThrow, but for another resource type named by a constant.
     */
    public static int getNamedResourceIdOrThrow(Context context, String name) {
        int resourceId = getResourceId(context, name, NPStringFog.decode(""));
        if (resourceId != 0) {
            return resourceId;
        }
        throw new Resources.NotFoundException(name);
    }

    // 检测移动网络是否已连接
    public static boolean isMobileConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only the type of the active network is compared here, not isConnected as in
            // isNetworkConnected.
            return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Throwable th) {
            Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + th);
            return false;
        }
    }

    // 获取系统属性
    public static String getSystemProperty(Context context, String key) {
        try {
            // The class is loaded through the app's class loader, and a public static method
            // taking one String is called with the key. The class object passed as receiver is
            // ignored by a static invoke.
            Class<?> clazz = context.getClassLoader().loadClass(NPStringFog.decode(""));
            Class<?>[] params = new Class[1];
            params[0] = String.class;
            Method method = clazz.getMethod(NPStringFog.decode(""), params);
            String arg = new String(key);
            return (String) method.invoke(clazz, arg);
        } catch (Throwable th) {
            th.printStackTrace();
            // On any failure the stack trace is printed and a constant is returned in place of the
            // property value.
            return NPStringFog.decode("");
        }
    }

    // 检测是否处于WiFi 连接状态
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Same check as isMobileConnected, but for TYPE_WIFI.
            return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable th) {
            Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + th);
            return false;
        }
    }

    // 计算应用签名的摘要值
    public static String getSignatureMd5(Context context) {
        String defaultValue = NPStringFog.decode("");
        try {
            // The flag 64 is the value of PackageManager.GET_SIGNATURES, needed for signatures to
            // be filled in. Only the first signature is hashed.
            Signature signature = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0];
            // The digest algorithm is named by a constant. Its bytes go through bytesToColonHex,
            // then a constant substring is removed and the text is lowercased.
            MessageDigest messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
            String colonHex = bytesToColonHex(messageDigest.digest(signature.toByteArray()));
            return colonHex.replace(NPStringFog.decode(""), "").toLowerCase();
        } catch (Throwable th) {
            Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + th);
            // Any failure, such as a missing package or algorithm, returns the constant default.
            return defaultValue;
        }
    }

    // 返回当前网络类型代码
    public static int getNetworkTypeCode(Context context) {
        // The permission result decides both whether getSimSlotIndex may use its first lookup and
        // whether the subscription-based stage runs at all.
        boolean hasPermission = hasPermission(context, NPStringFog.decode(""));
        // This call sits outside the try, but getSimSlotIndex catches its own errors and always
        // returns a value.
        int simSlotIndex = getSimSlotIndex(context, hasPermission).intValue();
        try {
            int networkTypeCode = 0;
            if (hasPermission) {
                int subscriptionId = getSubscriptionId(context, simSlotIndex);
                // The subscription id, not the slot, is passed on, and the reflected result is
                // read as a network type code.
                int simCardStatus = getSimStateBySlot(context, subscriptionId);
                networkTypeCode = toNetworkType(simCardStatus);
            }
            // Each later stage runs only while the code is still 0. For example, without the
            // permission and with slot -1, both earlier stages are skipped and the answer comes
            // from the raw network type alone.
            if (networkTypeCode == 0 && simSlotIndex >= 0) {
                networkTypeCode = getSimOperatorType(context, simSlotIndex);
            }
            if (networkTypeCode == 0) {
                int lastNetworkState = getRawNetworkType(context);
                // getRawNetworkType gives -1 on failure, which maps to 0, so the method returns 0
                // when every source fails.
                networkTypeCode = toNetworkType(lastNetworkState);
            }
            return networkTypeCode;
        } catch (Throwable th) {
            Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage(), th);
            return 0;
        }
    }

    /**
     * Returns this app's icon from its ApplicationInfo, or null on any failure. The static
     * synchronized modifier lets only one thread load it at a time.
     */
    public static synchronized Drawable getAppIcon(Context context) {
        Drawable appIcon;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            appIcon = packageManager.getApplicationIcon(applicationInfo);
        } catch (Throwable x) {
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + x);
            appIcon = null;
        }
        return appIcon;
    }

    // 检测SIM 卡是否不可用
    public static boolean isSimUnavailable(Context context) {
        try {
            // Reads two system properties and joins them the same way as getSimOperatorType, then
            // scans every entry.
            String systemProperty = getSystemProperty(context, NPStringFog.decode(""));
            String systemProperty2 = getSystemProperty(context, NPStringFog.decode(""));
            if (!TextUtils.isEmpty(systemProperty2)) {
                systemProperty = systemProperty + NPStringFog.decode("") + systemProperty2;
            }
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + systemProperty);
            String[] split = TextUtils.isEmpty(systemProperty) ? null : systemProperty.split(NPStringFog.decode(""));
            if (split != null) {
                for (String part : split) {
                    // The first entry equal to neither of two constants, ignoring case, returns
                    // true. Empty property text skips the scan.
                    if (!NPStringFog.decode("").equalsIgnoreCase(part) && !NPStringFog.decode("").equalsIgnoreCase(part)) {
                        return true;
                    }
                }
            }
            // Slots 0 and 1 are checked next: any status other than 1 in slot 0, or in slot 1 when
            // slot 0 is 1, returns true.
            int simCardStatus = getSimCardStatus(context, 0);
            int simCardStatus2 = getSimCardStatus(context, 1);
            if (simCardStatus == 1) {
                if (simCardStatus2 == 1) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
                    int simState = telephonyManager.getSimState();
                    Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + simState);
                    // Only when both slots report 1 does the default SIM state decide, and 1 is
                    // also what getSimCardStatus returns when reflection fails. Any state other
                    // than SIM_STATE_ABSENT gives true.
                    return simState != TelephonyManager.SIM_STATE_ABSENT;
                }
                return true;
            }
            return true;
        } catch (Throwable th) {
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
            // Any error gives true, treating the SIM as unavailable.
            return true;
        }
    }

    // 检测是否处于飞行模式
    public static boolean isAirplaneModeOn(Context context) {
        int airplaneMode = 0;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String key = NPStringFog.decode("");
            // A missing setting falls back to 0, so only a stored value of 1 means on; an error
            // returns true instead.
            airplaneMode = Settings.System.getInt(contentResolver, key, airplaneMode);
        } catch (Throwable th) {
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
            return true;
        }
        return airplaneMode == 1;
    }

    // 获取当前进程名
    public static String getCurrentProcessName(Context context) {
        // A cached non-empty name is returned without any system call.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            ActivityManager activityManager = null;
            if (context != null) {
                Context application = context.getApplicationContext();
                String activityService = NPStringFog.decode("");
                // A null context leaves the manager null, and the method returns whatever is
                // cached, possibly null.
                activityManager = (ActivityManager) application.getSystemService(activityService);
            }
            if (activityManager != null) {
                int myPid = android.os.Process.myPid();
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessList = activityManager.getRunningAppProcesses();
                // Scans the running processes for this pid. If none matches, or a null list throws
                // and is caught, the cache stays empty and the next call tries again.
                for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcessList) {
                    if (runningAppProcess.pid == myPid) {
                        processName = runningAppProcess.processName;
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + th.getMessage());
        }
        return processName;
    }

    // 检测数据漫游状态
    private static boolean isDataRoamingEnabled(Context context) {
        boolean enabled = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
            // Roaming is read only for a SIM in SIM_STATE_READY; any other state, or a missing
            // service, reports false.
            if (telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                // From API 17 the setting is read from Settings.Global, and earlier from
                // Settings.Secure. In both cases a missing value defaults to 0, and only 1 counts
                // as enabled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    ContentResolver contentResolver = context.getContentResolver();
                    String dataRoamingSettingApi17 = NPStringFog.decode("");
                    int dataRoamingValueApi17 = Settings.Global.getInt(contentResolver, dataRoamingSettingApi17, 0);
                    if (dataRoamingValueApi17 == 1) {
                        enabled = true;
                    }
                } else {
                    ContentResolver contentResolver2 = context.getContentResolver();
                    String dataRoamingSettingPreApi17 = NPStringFog.decode("");
                    int dataRoamingValuePreApi17 = Settings.Secure.getInt(contentResolver2, dataRoamingSettingPreApi17, 0);
                    if (dataRoamingValuePreApi17 == 1) {
                        enabled = true;
                    }
                }
            }
        } catch (Throwable x) {
            Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + x, x);
        }
        Logger.verbose(NPStringFog.decode(""), NPStringFog.decode("") + enabled);
        return enabled;
    }

    // 获取原始的网络类型代码
    private static int getRawNetworkType(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
            return telephonyManager.getNetworkType();
        } catch (Throwable x) {
            Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + x);
            // -1 marks failure, and toNetworkType maps it to 0.
            return -1;
        }
    }

    // 备用方式获取订阅ID
    private static int getFallbackSubscriptionId(Context context) {
        int subId = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        try {
            // The first attempt calls a static no-argument method on a class named by a constant
            // and takes its int result as the id.
            Class<?> clazz = Class.forName(NPStringFog.decode(""));
            Method method = clazz.getDeclaredMethod(NPStringFog.decode(""));
            method.setAccessible(true);
            subId = (int) method.invoke(null);
            // 记录调试日志：订阅ID
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + subId);
        } catch (Throwable th) {
            // 捕获并记录异常信息
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + th);
        }
        try {
            // The second attempt, on API 22 and above, calls a no-argument method of
            // SubscriptionManager. Its value is logged and used only when the first attempt left
            // the id invalid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
                Method subscriptionMethod = subscriptionManager.getClass().getMethod(NPStringFog.decode(""));
                Object subIdValue = subscriptionMethod.invoke(subscriptionManager);
                // 记录调试日志：通过SubscriptionManager 获取的订阅ID
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + subIdValue);
                if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    // The method is invoked again and the result cast to int. A non-int result
                    // throws and is caught, keeping the first value.
                    subId = (int) subscriptionMethod.invoke(subscriptionManager);
                }
            }
        } catch (Throwable th) {
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + th);
        }
        // Can still be INVALID_SUBSCRIPTION_ID when both attempts fail.
        return subId;
    }
}
