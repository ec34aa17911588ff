/*
 * Builds, encrypts and uploads report payloads, keeping them in cache files so unsent data stays
 * on disk. reportCachedData and reportJson check and normalize the input, wrap it with the device
 * base info from buildBaseInfo, and pass the result to sendReport. sendReport gzips and
 * AES-encrypts the JSON. It then either submits it to SendManager as an asynchronous task, when
 * canSendSize allows, or posts it at once through sendToHosts, which tries each URL from
 * getHostList in order. handleSendResult finishes an asynchronous send from the same values given
 * to createTask: it deletes the cache file on success, retries through sendToHosts otherwise, and
 * releases the file's in-use mark.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import cn.jiguang.alarm.SendManager;
import cn.jiguang.appinfo.AppInfo;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.api.ReportCallBack;
import cn.jiguang.sdk.SdkConfig;
import cn.jiguang.threadpool.NamedTask;
import cn.jiguang.threadpool.ThreadPoolManager;
import cn.jiguang.crypto.CryptoKeys;
import cn.jiguang.crypto.CryptoUtils;
import cn.jiguang.util.AesCipher;
import cn.jiguang.extra.ExtraDataProvider;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.internal.ActionManager;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.task.ConfigHolder;
import cn.jiguang.util2.FileUtils;
import cn.jiguang.util2.IoUtils;
import cn.jiguang.util2.JsonMerger;
import cn.jiguang.util2.StringUtils2;
import cn.jiguang.util2.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报数据的缓存与发送
 **/
public class ReportCache {

    /**
     * When false, canSendSize always returns false, so every report goes through the synchronous
     * host loop in sendToHosts.
     */
    public static boolean largeSendEnabled = true;
    /**
     * Read by getHostList: saved hosts that are IPv4 addresses are used only when this is true,
     * and hosts matching hasDuplicateSeparator only when it is false. Any other host is always
     * used.
     */
    public static boolean useIpv4Hosts = true;
    private static String defaultDomain = "";
    /**
     * Appended by sendToHosts to each URL that does not already end with it.
     */
    private static String urlSuffix = "";
    public static JSONObject reportInfo;
    /**
     * Only returned by getTestHost, and only in the test environment when it is non-empty.
     */
    private static String testUrl = "";

    /**
     * Result codes: -1 for an empty report, a failed encryption or any exception; -2 when offline;
     * 1 when handed to SendManager; otherwise the value from sendToHosts. Only result 1 skips the
     * finally block's work, so for asynchronous sends the in-use mark and the callback are left to
     * the task path. cacheFile may be null, as reportSingle passes it.
     */
    public static int sendReport(Context context, Set<String> tag, JSONObject reportObj, File cacheFile, ReportCallBack callback) {
        int result = 0;
        try {
            if (reportObj == null || reportObj.length() == 0) {
                LogUtil2.warnInternal(NPStringFog.decode(""), "");
                result = -1;
                return result;
            }
            if (!SystemUtils.isNetworkConnected(context)) {
                LogUtil2.warnInternal(NPStringFog.decode(""), "");
                result = -2;
                return result;
            }

            // The report is compressed, then encrypted with the IV of mode 2. The returned key id
            // travels with the bytes to createTask and postWithRetry.
            Pair<byte[], Integer> encryptionResult = encryptPayload(reportObj.toString(), true, 2);
            if (encryptionResult == null || encryptionResult.first == null || encryptionResult.first.length == 0) {
                LogUtil2.warnInternal(NPStringFog.decode(""), "");
                result = -1;
                return result;
            }
            byte[] encryptedData = encryptionResult.first;
            int keyId = encryptionResult.second;
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + encryptedData.length);
            // The size limit is checked against the encrypted length, not the length of the JSON
            // text.
            if (canSendSize(tag, encryptedData.length)) {
                SendManager.SendTask sendTask = SendManager.getInstance().createTask(context, reportObj, encryptedData, keyId, cacheFile, tag, callback);
                SendManager.getInstance().submit(context, sendTask);
                // 异步发送，结果由发送任务回调
                result = 1;
                return result;
            }
            // Fallback used when the asynchronous path is not allowed; it blocks the calling
            // thread for the network posts.
            result = sendToHosts(context, encryptedData, keyId, tag);
            if (result == 0) {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + JsonMerger.toPrettyString(reportObj));
                // Deleted only on 0, so a failed report keeps its cache file on disk.
                FileUtils.deleteFile(cacheFile);
            }
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            result = -1;
        } finally {
            // Every exit except a successful hand-off releases the cache file and reports the code
            // to the callback exactly once here.
            if (result != 1) {
                CacheFileManager.unmarkInUse(cacheFile);
                if (callback != null) {
                    callback.onFinish(result);
                }
            }
        }
        return result;

    }

    /**
     * Walks the URLs in getHostList's order. It stops at the first success (0), or at server code
     * -3, which deletes the cache files for the current device id and returns -2 without trying
     * further hosts. Codes -1 and others are logged and the next host is tried, leaving -1 if none
     * succeeds. An empty or null host set returns -2.
     */
    private static int sendToHosts(Context context, byte[] payload, int keyId, Set<String> tag) {
        int result = -1;
        Set<String> urls = getHostList(context, tag);
        if (urls != null && !urls.isEmpty()) {
            String tagHint = NPStringFog.decode("") + tag;
            for (String url : urls){
                if (TextUtils.isEmpty(url)) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), "");
                    continue;
                }
                // On Android 9 (API 28) and later, any URL that does not start with the default
                // prefix is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !url.startsWith(ConfigHolder.Defaults.defaultPrefix)) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), "");
                    continue;
                }
                if (!url.endsWith(urlSuffix)) {
                    url = url + urlSuffix;
                }
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + tagHint + NPStringFog.decode("") + url);
                // Each host gets its own postWithRetry call with the same encrypted bytes and key
                // id.
                PostResult postResult = RequestSender.postWithRetry(context, url, payload, keyId, 3, 1);
                switch (postResult.getCode()) {
                    case 0:
                        result = 0;
                        break;
                    case -1:
                        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + tagHint + NPStringFog.decode("") + postResult.getBody());
                        break;
                    case -3:
                        CacheFileManager.deleteCacheFiles(context, new String[]{DeviceInfo.getDeviceId(context)});
                        result = -2;
                        break;
                    default:
                        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + tagHint + NPStringFog.decode(""));
                        break;
                }
                // Both success and the device-level rejection end the loop; other failures fall
                // through to the next URL.
                if (result == 0 || result == -2) {
                    break;
                }
            }
        } else {
            LogUtil2.warnInternal(NPStringFog.decode(""), "");
            result = -2;
        }
        return result;
    }

    /**
     * Returns null for any failure: an unsupported charset, a gzip error, an unknown mode
     * (anything but 1 or 2) or a cipher exception. On success the pair holds the ciphertext and
     * the seed its key was derived from.
     */
    private static Pair<byte[], Integer> encryptPayload(String payload, boolean compress, int mode) {
        // 将字符串转换为字节数组
        byte[] data;
        try {
            data = payload.getBytes(NPStringFog.decode(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        // 压缩数据
        if (compress) {
            try {
                data = IoUtils.gzipCompress(data);
            } catch (IOException e) {
                return null;
            }
        }
        // 加密数据
        int keyId = CryptoUtils.nextKeySeed();
        String key = CryptoUtils.deriveKey(keyId);
        String iv;
        switch (mode) {
            case 1:
                iv = NPStringFog.decode("");
                break;
            case 2:
                iv = NPStringFog.decode("");
                break;
            default:
                return null;
        }
        try {
            byte[] encryptedData = AesCipher.crypt(data, key, iv, true);
            return new Pair<>(encryptedData, keyId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getHostList compares the result with the same decoded constant, so only a configured test
     * URL in the test environment replaces the normal host list.
     */
    private static String getTestHost() {
        if(  JCoreManager.isTestEnv() && !TextUtils.isEmpty(testUrl)) {
            return testUrl;
        }else {
            return NPStringFog.decode("");
        }
    }

    /**
     * Returns null for an empty tag, a missing stored update time (0), a blank digest or an
     * encoding error. The signed input is the update time, the hex digest of the stored salt and
     * the tag. The token then joins the update time, that digest and the caller's timestamp, and
     * is base64-encoded URL-safe without line wrapping. The timestamp is not part of the signed
     * input.
     */
    public static String buildAuthToken(Context context, String tag, String timestamp) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }

        long tsVal = SpHelper.getValue(context, ConfigKey.getUpdateTimeKey());
        if (tsVal == 0L) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            return null;
        }
        String tHash = StringUtils2.digestUtf8Hex(SpHelper.getValue(context, ConfigKey.getHashSaltKey()));
        // The concatenation order is part of the signature; anything recomputing the hash must
        // join the fields the same way.
        String signKey = tsVal + tHash + tag;
        String hashResult = StringUtils2.digestSafe(signKey);
        if (StringUtils2.isBlank(hashResult)) {
            return null;
        }
        String tokenRaw = tsVal + NPStringFog.decode("") + hashResult + NPStringFog.decode("") + timestamp;
        try {
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            return Base64.encodeToString(tokenRaw.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil2.errorInternal(NPStringFog.decode(""), "");
            return null;
        }

    }

    /**
     * The token of a request that fetches configuration: the app key with the request's key, base64.
     */
    public static String buildToken(String key) {
        // String concatenation turns a null app key into the text null rather than failing.
        String token = AppInfo.getAppKey(JConstants.getAppContext(null)) + NPStringFog.decode("") + key;
        return Base64.encodeToString(token.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * As buildToken, with the registered uid of the device.
     */
    public static String buildExtendedToken(String key) {
        Context context = JConstants.getAppContext(null);
        // A null uid likewise becomes the text null inside the token.
        String token = AppInfo.getAppKey(context) + NPStringFog.decode("") + DeviceInfo.getUid(context)
                + NPStringFog.decode("") + key;
        return Base64.encodeToString(token.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Any Throwable yields null, so a caller cannot tell malformed input from a key or cipher
     * failure.
     */
    public static String decryptPrimary(String encrypted) {
        String result;
        try {
            // 使用主密钥和 iv 解密字符串
            result = CryptoUtils.decryptString(encrypted, CryptoKeys.getPrimaryKey(), CryptoKeys.primaryIv);
        } catch (Throwable th) {
            LogUtil2.errorInternal(NPStringFog.decode(""), "");
            result = null;
        }
        return result;
    }

    /**
     * Splits reports into batches of at most maxSubLength bytes each and maxTotalLength bytes
     * together, walking from the last element to the first. When the total would pass the limit,
     * the loop stops, so earlier elements are dropped and later ones kept. An element larger than
     * maxSubLength forms a batch of its own, and elements whose byteSize is 0 are skipped. A
     * one-element array is returned as is, without any size check. Example with sizes [10, 30,
     * 25], sub limit 40: 25 starts batch A; 30 makes 55 > 40, so A closes and B gets 30; 10 makes
     * 40 ≤ 40 and joins B, giving [[25], [30, 10]].
     */
    private static ArrayList<JSONArray> splitByBytes(JSONArray array, int maxSubLength, int maxTotalLength) {
        ArrayList<JSONArray> result = new ArrayList<>();
        if (array != null) {
            if (array.length() == 0) {
                return result;
            } else if (array.length() == 1) {
                result.add(array);
                return result;
            } else {
                int total = 0;
                int subTotal = 0;
                JSONArray jsonArray = new JSONArray();
                for (int i = (array.length() - 1); i >= 0 ; i--) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    try {
                        int length = JsonMerger.byteSize(jsonObject);
                        if (length != 0) {
                            total += length;
                            // The element that crosses the total limit is counted but not stored,
                            // and the loop ends.
                            if (total <= maxTotalLength) {
                                subTotal += length;
                                if (subTotal > maxSubLength) {
                                    // Skips an empty batch when the very first element already
                                    // exceeds maxSubLength.
                                    if (jsonArray.length() >0 ) {
                                        result.add(jsonArray);
                                    }
                                    jsonArray = new JSONArray();
                                    jsonArray.put(jsonObject);
                                    // The new batch's running size restarts at the element that
                                    // opened it.
                                    subTotal = length;
                                }else {
                                    jsonArray.put(jsonObject);
                                }
                            }else{
                                break;
                            }
                        }
                    } catch (Throwable e) {
                        LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
                    }
                }
                if (jsonArray.length() > 0) {
                    result.add(jsonArray);
                }
            }
        }
        return result;
    }

    /**
     * The LinkedHashSet keeps insertion order and drops duplicates; that order is the priority
     * sendToHosts uses. A configured test host returns alone. Otherwise the set holds the config
     * cache's URLs for the tags, then prefixed entries, then the saved hosts with the default
     * prefix, filtered by useIpv4Hosts.
     */
    public static LinkedHashSet<String> getHostList(Context context, Set<String> tag) {
        LinkedHashSet<String> result = new LinkedHashSet<>();
        String testUrl = getTestHost();
        if (!NPStringFog.decode("").equals(testUrl)) {
            result.add(testUrl);
            return result;
        }
        //检查更新
        Set<String> tagUrlList = ConfigCache.getInstance().checkUpdate(context).getTagIntersection(tag);
        if (tagUrlList != null) {
            for (String url : tagUrlList) {
                if (!TextUtils.isEmpty(url)) {
                    result.add(url);
                }
            }
        }

        String prefix = ConfigHolder.Defaults.defaultPrefix;
        if (!TextUtils.isEmpty(testUrl)) {
            String url = prefix + testUrl;
            result.add(url);
        }

        String savedHosts = SpHelper.getValue(context, ConfigKey.getTagsKey(true));
        if (!TextUtils.isEmpty(savedHosts)) {
            // Saved hosts are stored as one delimited string in preferences.
            for (String host : savedHosts.split(NPStringFog.decode(""))) {
                if (StringUtils2.isIpv4Address(host)) {
                    if (useIpv4Hosts) {
                        result.add(prefix + host);
                    }
                } else if (StringUtils2.hasDuplicateSeparator(host)) {
                    if (!useIpv4Hosts) {
                        result.add(prefix + host);
                    }
                } else {
                    result.add(prefix + host);
                }

            }
        }

        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + tag + NPStringFog.decode("") + result);
        return result;
    }

    /**
     * A null argument gives an empty set; a missing array also gives an empty set, since
     * optJSONArray returns null and collectIds accepts null.
     */
    public static Set<String> parseHostSet(JSONObject reportInfo) {
        Set<String> result;
        if (reportInfo == null) {
            result = new HashSet<>();
        } else {
            JSONArray mergeReportArr = reportInfo.optJSONArray(NPStringFog.decode(""));
            result = collectIds(mergeReportArr);
        }
        return result;
    }

    /**
     * Returns null when the stored update time is 0, the device id is blank or anything throws.
     * The MAC address and the extra info are optional and left out with a warning. Callers use
     * null to mean the reports cannot be sent: uploadBatches only writes them, and reportSingle
     * finishes with -1.
     */
    public static JSONObject buildBaseInfo(Context context) {
        JSONObject baseInfo = null;
        try {
            baseInfo = new JSONObject();

            baseInfo.put(NPStringFog.decode(""), "");
            baseInfo.put(NPStringFog.decode(""), Build.VERSION.SDK_INT);

            long tsVal = SpHelper.getValue(context, ConfigKey.getUpdateTimeKey());
            if (tsVal == 0) {
                LogUtil2.warnInternal(NPStringFog.decode(""), "");
                return null;
            }

            baseInfo.put(NPStringFog.decode(""), tsVal);

            String did = DeviceInfo.getDeviceId(context);
            if (StringUtils2.isBlank(did)) {
                LogUtil2.errorInternal(NPStringFog.decode(""), "");
                return null;
            }

            baseInfo.put(NPStringFog.decode(""), did);

            // The same object is passed in so the SDK version fields are added beside the fields
            // already set.
            ActionManager.getInstance().wrapSdkVersionInfo(baseInfo);

            baseInfo.put(NPStringFog.decode(""), SdkConfig.sdkVersion);

            String mac = SystemUtils.getWifiMacAddress(context);
            if (!StringUtils2.isBlank(mac)) {
                baseInfo.put(NPStringFog.decode(""), mac);
            } else {
                LogUtil2.warnAll(NPStringFog.decode(""), "");
            }

            Pair<String, String> exInfo = ExtraDataProvider.getExtraInfo(context);
            if (exInfo != null && !StringUtils2.isBlank(exInfo.first)) {
                baseInfo.put(NPStringFog.decode(""), exInfo.first);
            } else {
                LogUtil2.warnAll(NPStringFog.decode(""), "");
            }
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            baseInfo = null;
        }

        return baseInfo;
    }

    /**
     * Places the report array under a single key and then merges the base info into the same
     * top-level object.
     */
    private static JSONObject wrapReports(JSONArray reports, JSONObject baseInfo) {
        JSONObject reportObj = new JSONObject();

        try {
            reportObj.put(NPStringFog.decode(""), reports);
        } catch (JSONException ignored) {
            // never see
        }

        JsonMerger.merge(reportObj, baseInfo);

        return reportObj;
    }

    /**
     * True only when large sends are enabled, the encrypted size is below 30680 bytes, the tag set
     * is non-null and it lacks one specific tag. For example, 30679 bytes passes and 30680 goes
     * synchronous; a null tag set is also synchronous.
     */
    private static boolean canSendSize(Set<String> tag, int length) {
        return largeSendEnabled && length < 30680 && tag != null && !tag.contains(NPStringFog.decode(""));
    }


    /**
     * Code 0 deletes the cache file. Code -3 deletes the device's cache files without retrying.
     * Any other code resends the same payload and key id through sendToHosts, and the callback
     * then gets that new result. If something throws, the callback gets whatever result was set at
     * that point. The in-use mark is released after both paths.
     */
    public static void handleSendResult(Context ctx, int result, JSONObject reportObj, byte[] payload, int keyId, File cacheFile, Set<String> tag, ReportCallBack callBack){
        try {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + tag + NPStringFog.decode("") + result);

            switch (result) {
                case 0:
                    if (JConstants.DEBUG_MODE && JConstants.INTERNAL_USE) {
                        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + JsonMerger.toPrettyString(reportObj));
                    }
                    FileUtils.deleteFile(cacheFile);
                    break;
                case -3:
                    String did = DeviceInfo.getDeviceId(ctx);
                    CacheFileManager.deleteCacheFiles(ctx, new String[]{did});
                    break;
                default:
                    result = sendToHosts(ctx, payload, keyId, tag);
                    if (result == 0) {
                        if (JConstants.DEBUG_MODE && JConstants.INTERNAL_USE) {
                            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + JsonMerger.toPrettyString(reportObj));
                        }
                        FileUtils.deleteFile(cacheFile);
                    }
                    break;
            }
            if (callBack != null) {
                callBack.onFinish(result);
            }
        } catch (Throwable e) {
            if (callBack != null) {
                callBack.onFinish(result);
            }
        }
        CacheFileManager.unmarkInUse(cacheFile);
    }


    /**
     * Checks the input on the calling thread, then converts it, gathers ids and uploads on a pool
     * thread. The cache clean is scheduled whether or not anything was reportable. Errors inside
     * the task are swallowed without logging.
     */
    public static void reportCachedData(Context context, Object obj) {
        try {
            if (isReportable(obj)) {
                ThreadPoolManager.execute(NPStringFog.decode(""), new NamedTask(NPStringFog.decode("")) {

                    @Override
                    public void doWork() {
                        try {
                            JSONArray jsonArray = toJsonArray(obj);
                            if (jsonArray != null) {
                                Set<String> tagSet = collectIds(jsonArray);
                                uploadBatches(context, jsonArray, tagSet);
                            } else {
                                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + obj + NPStringFog.decode(""));
                            }
                        } catch (Throwable e) {
                        }
                    }
                });
            } else {
                LogUtil2.debug(NPStringFog.decode(""), "");
            }
            CacheFileManager.scheduleCacheClean(context);
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }

    /**
     * The event is dispatched even when the object is not reportable; only the report string is
     * then left out of the Bundle.
     */
    public static void reportEvent(Context context, String actionName,  Object reportObj) {
        try {
            LogUtil2.debug(NPStringFog.decode(""), "");

            Bundle info = new Bundle();

            if (!TextUtils.isEmpty(actionName)) {
                info.putString(NPStringFog.decode(""), actionName);
            }

            if (isReportable(reportObj)) {
                info.putString(NPStringFog.decode(""), reportObj.toString());
            }

            // send event
            SdkConfig.dispatch(context, NPStringFog.decode(""), info);
        } catch (Throwable e) {
            try {
                LogUtil2.debugWithThrowable(NPStringFog.decode(""), "", e);
            } catch (Throwable e1) {
                LogUtil2.debugWithThrowable(NPStringFog.decode(""), "", e1);
            }
        }
    }

    /**
     * No thread switch: the synchronous send path in sendReport runs on the caller's thread.
     */
    public static void reportJson(Context context, JSONObject reportObj, ReportCallBack callBack) {
        reportSingle(context, reportObj, callBack);
    }

    /**
     * Returns false for a blank file name, a null context or any exception. Otherwise it returns
     * what writeString returns. A null report writes the decoded fallback text in its place.
     */
    public static boolean saveReport(Context ctx, String fileName, JSONObject reportObj) {
        try {
            if (StringUtils2.isBlank(fileName)) {
                LogUtil2.debug(NPStringFog.decode(""), "");
                return false;
            }

            if (ctx == null) {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + fileName);
                return false;
            }

            String jsonStr = reportObj != null ? reportObj.toString() : NPStringFog.decode("");

            File cacheFile = FileUtils.getFile(ctx, fileName);
            return FileUtils.writeString(cacheFile, jsonStr);
        } catch (Throwable e) {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + e);
            return false;
        }
    }



    public static String decryptSecondary(String encrypted) {
        String result;
        try {
            // 使用备用密钥和 iv 解密字符串
            result = CryptoUtils.decryptString(encrypted, CryptoKeys.getSecondaryKey(), CryptoKeys.secondaryIv);
        } catch (Throwable th) {
            LogUtil2.errorInternal(NPStringFog.decode(""), "");
            result = null;
        }
        return result;
    }

    /**
     * optString returns an empty string for a missing key, so null comes back only for a null
     * object, such as a non-object element in collectIds.
     */
    private static String extractId(JSONObject obj) {
        return obj != null ? obj.optString(NPStringFog.decode("")) : null;
    }

    /**
     * Keeps only non-empty JSONObjects; optJSONObject yields null for other element types, so
     * those are dropped too. A null or empty input is returned unchanged; otherwise the result is
     * a new array.
     */
    private static JSONArray filterEmptyObjects(JSONArray array) {
        if (array != null) {
            if (array.length() == 0) {
                return array;
            } else {
                JSONArray result = new JSONArray();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null && obj.length() > 0) {
                        result.put(obj);
                    }
                }
                return result;
            }
        } else {
            return array;
        }
    }

    /**
     * The tags choose a directory through the refreshed config, and the presence of base info
     * chooses its sub-folder. Reports are split into batches of at most 40960 bytes each and
     * 204800 bytes in all. Each batch is written to a cache file and, only with base info, sent
     * without a callback. A failing batch is logged and the rest still run.
     */
    private static void uploadBatches(Context context, JSONArray reportArray, Set<String> tag) {
        try {
            String unique = ConfigCache.getInstance().refresh(context).resolveUnique(tag);
            JSONObject baseInfo = buildBaseInfo(context);
            boolean needSend = baseInfo != null;
            String subDir = File.separator + unique + File.separator + (needSend ? NPStringFog.decode("") : NPStringFog.decode(""));
            ArrayList<JSONArray> arl = splitByBytes(reportArray, 40 * 1024, 200 * 1024);
            for (JSONArray repArr : arl) {
                try {
                    JSONObject reportObj = wrapReports(repArr, baseInfo);
                    // Written before sending, so the send path has a file to delete on success or
                    // leave behind on failure.
                    File cacheFile = CacheFileManager.writeCacheFile(context, subDir, reportObj, needSend);
                    LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + tag + NPStringFog.decode("") + subDir + File.separator + cacheFile.getName());
                    if (needSend) {
                        sendReport(context, tag, reportObj, cacheFile, null);
                    }
                } catch (Throwable t) {
                    LogUtil2.warnAllWithThrowable(NPStringFog.decode(""), "", t);
                }
            }
        } catch (Throwable t) {
            LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
        }
    }

    /**
     * The tag set holds the report's own id only. A null or empty report never reaches the
     * callback, and neither does an exception thrown before sendReport. Missing base info finishes
     * with -1.
     */
    private static void reportSingle(Context context, JSONObject reportObj, ReportCallBack callBack) {
        try {
            if (reportObj != null && reportObj.length() > 0) {
                JSONObject baseInfo = buildBaseInfo(context);
                if (baseInfo == null) {
                    LogUtil2.errorInternal(NPStringFog.decode(""), "");
                    if (callBack != null) {
                        callBack.onFinish(-1);
                    }
                } else {
                    String tag = extractId(reportObj);
                    JSONArray jsonArr = (new JSONArray()).put(reportObj);
                    JSONObject mergeObj = wrapReports(jsonArr, baseInfo);
                    Set<String> tagSet = new HashSet<>();
                    tagSet.add(tag);
                    LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + tag);
                    sendReport(context, tagSet, mergeObj, null, callBack);
                }
            }
        } catch (Throwable t) {
            LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
        }
        CacheFileManager.scheduleCacheClean(context);
    }

    /**
     * Strings need more than two characters, so "[]" and "{}" fail and "[1]" passes; they are not
     * parsed here, so toJsonArray may still return null. Objects must be non-empty, and arrays
     * need at least one non-empty object. Any other type, including null, is rejected.
     */
    private static boolean isReportable(Object obj) {
        boolean includeFlag = false;
        if (obj instanceof String) {
            String data = (String) obj;
            includeFlag = data.length() > 2;
        } else if (obj instanceof JSONObject) {
            JSONObject data = (JSONObject) obj;
            includeFlag = data.length() > 0;
        } else if (obj instanceof JSONArray) {
            JSONArray data = filterEmptyObjects((JSONArray) obj);
            includeFlag = data.length() > 0;
        }

        return includeFlag;
    }

    /**
     * Adds one id per element and uses the decoded default for non-object elements. The HashSet
     * removes duplicates and loses order.
     */
    private static Set<String> collectIds(JSONArray reportArray) {
        Set<String> tag = new HashSet<>();
        if (reportArray != null) {
            for (int i = 0; i < reportArray.length(); i++) {
                JSONObject reportObj = reportArray.optJSONObject(i);
                String id = extractId(reportObj);
                if (id == null) {
                    id = NPStringFog.decode("");
                }
                tag.add(id);
            }
        }

        return tag;
    }

    /**
     * A string is parsed as an array first and, failing that, as a single object wrapped in an
     * array. The result is filtered, and an array with nothing left becomes null.
     */
    private static JSONArray toJsonArray(Object obj) {
        JSONArray jsonArray = null;
        try {
            if (obj instanceof String) {
                String data = (String) obj;
                try {
                    jsonArray = new JSONArray(data);
                } catch (Throwable t) {
                    try {
                        jsonArray = (new JSONArray()).put(new JSONObject(data));
                    } catch (Throwable t1) {
                        jsonArray = null;
                    }
                }
            } else if (obj instanceof JSONObject) {
                JSONObject data = (JSONObject) obj;
                jsonArray = (new JSONArray()).put(data);
            } else if (obj instanceof JSONArray) {
                jsonArray = (JSONArray) obj;
            }

            jsonArray = filterEmptyObjects(jsonArray);
            if (jsonArray == null || jsonArray.length() <= 0) {
                jsonArray = null;
            }
        } catch (Throwable t) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
        }

        return jsonArray;
    }

}
