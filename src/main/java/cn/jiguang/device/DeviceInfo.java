package cn.jiguang.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jiguang.appinfo.AppInfo;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.sdk.SdkConfig;
import cn.jiguang.task.CacheStore;

import cn.jiguang.record.DeviceRecord;
import cn.jiguang.log.Logger;
import cn.jiguang.rules.RuleLists;
import cn.jiguang.internal.JConstants;
import cn.jiguang.task.CoreUtils;
import cn.jiguang.util2.SystemUtils;

import obfuse.NPStringFog;

public class DeviceInfo {

    public static DeviceRecord buildInfo(Context context) {
        if (JConstants.isAndroidQ(context, false, NPStringFog.decode(""))) {
            return null;
        }
        DeviceRecord device = new DeviceRecord();
        device.imsi = SystemUtils.getSubscriberId(context, NPStringFog.decode(""));
        device.iccid = getSimSerial(context, NPStringFog.decode(""));
        device.imei = CoreUtils.getMetaData(context, NPStringFog.decode(""));
        return device;
    }

    public static String getProperty(Context context, String key) {
        return readSystemProperty(context, key);
    }

    // Walks through the property keys in a fixed order until one yields a non-blank value.
    private static String readImei(Context context, String[] simTags) {
        if (simTags == null || simTags.length == 0) {
            return null;
        }
        int len = simTags.length;
        String imei = getProperty(context, RuleLists.getEntry(0, 0));
        if (TextUtils.isEmpty(imei)) {
            imei = getProperty(context, RuleLists.getEntry(0, 2));
        }
        if (len > 1) {
            imei = imei + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 1));
        }
        if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
            imei = getProperty(context, RuleLists.getEntry(0, 3)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 4));
            if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                imei = getProperty(context, RuleLists.getEntry(0, 6));
                if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                    String t = getProperty(context, RuleLists.getEntry(0, 8));
                    String i = getProperty(context, RuleLists.getEntry(0, 9));
                    String l = getProperty(context, RuleLists.getEntry(0, 10));
                    if (!TextUtils.isEmpty(i)) {
                        if (!TextUtils.isEmpty(l)) {
                            imei = i + NPStringFog.decode("") + l;
                        } else {
                            imei = t + NPStringFog.decode("") + i;
                        }
                    } else {
                        imei = t + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 10));
                    }
                    if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                        imei = getProperty(context, RuleLists.getEntry(0, 36)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 37));
                        if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                            imei = getProperty(context, RuleLists.getEntry(0, 21));
                            if ((!TextUtils.isEmpty(imei))) {
                                String otherImei = getProperty(context, RuleLists.getEntry(0, 20));
                                if (TextUtils.isEmpty(otherImei)) {
                                    imei = getProperty(context, RuleLists.getEntry(0, 22)) + NPStringFog.decode("") + imei;
                                } else {
                                    imei = otherImei + NPStringFog.decode("") + imei;
                                }
                            }
                            if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                imei = getProperty(context, RuleLists.getEntry(0, 11));
                                if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                    String firstImei = getProperty(context, RuleLists.getEntry(0, 14));
                                    if (TextUtils.isEmpty(firstImei)) {
                                        firstImei = getProperty(context, RuleLists.getEntry(0, 13));
                                    }
                                    imei = firstImei + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 15));
                                    if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                        imei = getProperty(context, RuleLists.getEntry(0, 17)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 18));
                                        if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                            imei = getProperty(context, RuleLists.getEntry(0, 22));
                                            if (TextUtils.isEmpty(imei)) {
                                                imei = getProperty(context, RuleLists.getEntry(0, 23));
                                            }
                                            if (imei != null && !TextUtils.isEmpty(imei)) {
                                                String imeiA = getProperty(context, RuleLists.getEntry(0, 24));
                                                String imeiB = getProperty(context, RuleLists.getEntry(0, 25));
                                                if (!TextUtils.isEmpty(imeiA) && !TextUtils.isEmpty(imeiB)) {
                                                    imei = imeiA + NPStringFog.decode("") + imeiB;
                                                } else if (!TextUtils.isEmpty(imeiA)) {
                                                    imei = imei + NPStringFog.decode("") + imeiA;
                                                } else if (!TextUtils.isEmpty(imeiB)) {
                                                    imei = imei + NPStringFog.decode("") + imeiB;
                                                } else if (len > 1 && !imei.contains(NPStringFog.decode(""))) {
                                                    imei = imei + NPStringFog.decode("");
                                                }
                                            } else {
                                                imei = getProperty(context, RuleLists.getEntry(0, 26));
                                                if (imei == null || TextUtils.isEmpty(imei.trim())) {
                                                    imei = getProperty(context, RuleLists.getEntry(0, 27)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 28));
                                                    if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                        imei = getProperty(context, RuleLists.getEntry(0, 29)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 30));
                                                        if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                            imei = getProperty(context, RuleLists.getEntry(0, 31)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 32));
                                                            if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                                imei = getProperty(context, RuleLists.getEntry(0, 33)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 34));
                                                                if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                                    imei = getProperty(context, RuleLists.getEntry(0, 35));
                                                                    if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                                        imei = getProperty(context, RuleLists.getEntry(0, 42)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 43));
                                                                        if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                                            imei = getProperty(context, RuleLists.getEntry(0, 44)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 45));
                                                                            if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                imei = getProperty(context, RuleLists.getEntry(0, 16));
                                                                                if (imei == null || TextUtils.isEmpty(imei.trim())) {
                                                                                    imei = getProperty(context, RuleLists.getEntry(0, 19));
                                                                                    if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                        imei = getProperty(context, RuleLists.getEntry(0, 39)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 40));
                                                                                        if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                            imei = getProperty(context, RuleLists.getEntry(0, 38));
                                                                                            if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                                imei = getProperty(context, RuleLists.getEntry(0, 7));
                                                                                                if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                                    imei = getProperty(context, RuleLists.getEntry(0, 5));
                                                                                                    if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                                        imei = getProperty(context, RuleLists.getEntry(0, 41));
                                                                                                        if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                                            return imei;
                                                                                                        }
                                                                                                        return imei.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
                                                                                                    }
                                                                                                    if (len > 1) {
                                                                                                        imei = NPStringFog.decode("") + imei;
                                                                                                    }
                                                                                                }
                                                                                            } else if (len > 1) {
                                                                                                imei = imei + NPStringFog.decode("");
                                                                                            }
                                                                                        } else if (len > 1) {
                                                                                            imei = imei + NPStringFog.decode("");
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    imei = imei + NPStringFog.decode("");
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    String otherImei = getProperty(context, RuleLists.getEntry(0, 12));
                                    if (!TextUtils.isEmpty(otherImei)) {
                                        imei = imei + NPStringFog.decode("") + otherImei;
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        return imei.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
    }

    // Values shorter than 14 characters are treated as invalid.
    public static String validImei(String imei) {
        if (TextUtils.isEmpty(imei)) {
            return imei;
        }
        return imei.length() < 14 ? null : imei;
    }

    public static String readSystemProperty(Context context, String key) {
        try {
            Class system = context.getClassLoader().loadClass(NPStringFog.decode(""));
            Class[] prams = new Class[]{String.class};
            return (String) system.getMethod(NPStringFog.decode(""), prams).invoke(system, new String(key));
        } catch (Throwable th) {
            return NPStringFog.decode("");
        }
    }

    private static String readIccid(Context context, String[] simTags) {

        if (simTags == null || simTags.length == 0) {
            return null;
        }
        int len = simTags.length;
        String iccid = getProperty(context, RuleLists.getEntry(3, 0));
        if (iccid == null || TextUtils.isEmpty(iccid.trim().replace(NPStringFog.decode(""), ""))) {
            iccid = getProperty(context, RuleLists.getEntry(3, 1)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(3, 2));
            if (iccid == null || TextUtils.isEmpty(iccid.trim().replace(NPStringFog.decode(""), ""))) {
                iccid = getProperty(context, RuleLists.getEntry(3, 4)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(3, 5));
                if (iccid == null || TextUtils.isEmpty(iccid.trim().replace(NPStringFog.decode(""), ""))) {
                    iccid = getProperty(context, RuleLists.getEntry(3, 6));
                    if (iccid == null || TextUtils.isEmpty(iccid.trim().replace(NPStringFog.decode(""), ""))) {
                        iccid = getProperty(context, RuleLists.getEntry(3, 7)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(3, 8));
                        if (iccid == null || TextUtils.isEmpty(iccid.trim().replace(NPStringFog.decode(""), ""))) {
                            iccid = getProperty(context, RuleLists.getEntry(3, 9)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(3, 10));
                            if (iccid == null || TextUtils.isEmpty(iccid.trim().replace(NPStringFog.decode(""), ""))) {
                                iccid = getProperty(context, RuleLists.getEntry(3, 12)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(3, 12));
                                if (iccid == null || TextUtils.isEmpty(iccid.trim().replace(NPStringFog.decode(""), ""))) {
                                    iccid = getProperty(context, RuleLists.getEntry(3, 13)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(3, 14));
                                    if (iccid == null || TextUtils.isEmpty(iccid.trim().replace(NPStringFog.decode(""), ""))) {
                                        String fallback = getProperty(context, RuleLists.getEntry(3, 3));
                                        if (len == 1) {
                                            iccid = fallback;
                                        } else if (NPStringFog.decode("").equalsIgnoreCase(simTags[1]) && !NPStringFog.decode("").equalsIgnoreCase(simTags[0])) {
                                            iccid = fallback + NPStringFog.decode("");
                                        } else if (!NPStringFog.decode("").equalsIgnoreCase(simTags[1])) {
                                            iccid = NPStringFog.decode("") + fallback;
                                        }
                                        if (iccid == null || TextUtils.isEmpty(iccid.trim().replace(NPStringFog.decode(""), ""))) {
                                            return iccid;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return iccid.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
    }

    public static ArrayList<DeviceRecord> buildInfoList(Context context) {
        String secondSimTag = getProperty(context, RuleLists.getEntry(4, 1));
        String joinedSimTags = getProperty(context, RuleLists.getEntry(4, 0));
        if (secondSimTag != null && !TextUtils.isEmpty(secondSimTag)) {
            joinedSimTags += NPStringFog.decode("") + secondSimTag;
        }
        String[] simTags = TextUtils.isEmpty(joinedSimTags) ? null : joinedSimTags.split(NPStringFog.decode(""));
        int simCount = simTags == null ? 1 : simTags.length;
        if (simCount == 0) {
            return null;
        }
        ArrayList<DeviceRecord> recordList = new ArrayList<>();
        String imeis = readImei(context, simTags);
        String iccids = readIccid(context, simTags);
        String imsis = readImsi(context, simTags);
        if (simCount == 1) {
            DeviceRecord record = new DeviceRecord();
            record.imei = validImei(imeis == null ? null : imeis.trim().replace(NPStringFog.decode(""), ""));
            if (!NPStringFog.decode("").equalsIgnoreCase(joinedSimTags)) {
                record.iccid = iccids == null ? null : iccids.trim().replace(NPStringFog.decode(""), "");
                record.imsi = imsis == null ? null : imsis.trim().replace(NPStringFog.decode(""), "");
            }
            recordList.add(record);
            return recordList;
        }
        String[] imeiList = imeis == null ? null : imeis.split(NPStringFog.decode(""));
        String[] imsiList = imsis == null ? null : imsis.split(NPStringFog.decode(""));
        String[] iccidList = iccids == null ? null : iccids.split(NPStringFog.decode(""));
        for (int i = 0; i < 2; i++) {
            DeviceRecord record = new DeviceRecord();
            if (imeiList != null && i < imeiList.length) {
                record.imei = validImei(imeiList[i]);
            }
            if (!NPStringFog.decode("").equalsIgnoreCase(simTags[i])) {
                if (imsiList != null && i < imsiList.length) {
                    record.imsi = imsiList[i];
                }
                if (iccidList != null && i < iccidList.length) {
                    record.iccid = iccidList[i];
                }
            }
            recordList.add(record);
        }
        return recordList;
    }

    public static String getPlatformName(Context context) {
        if (context == null) {
            Logger.warn(NPStringFog.decode(""), "");
        }
        String rom = getProperty(context, RuleLists.getEntry(2, 0));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toLowerCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 1));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toLowerCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 2));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toLowerCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 3));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toLowerCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 4));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toLowerCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 5));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toLowerCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 6));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toLowerCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 7));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toUpperCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 8));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toUpperCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 9));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toUpperCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 10));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toUpperCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 11));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toUpperCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 12));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toUpperCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 13));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toUpperCase();
        }
        rom = getProperty(context, RuleLists.getEntry(2, 14));
        if (!TextUtils.isEmpty(rom)) {
            return rom.toUpperCase();
        }
        return rom;
    }

    public static String getSimSerial(Context context, String defaultSerial) {
        try {
            if (JConstants.isAndroidQ(context, false, NPStringFog.decode(""))) {
                return NPStringFog.decode("");
            }
            if (SystemUtils.checkPermissionGranted(context, NPStringFog.decode(""))) {
                return ((TelephonyManager) context.getSystemService(NPStringFog.decode(""))).getSimSerialNumber();
            }
            Logger.warn(NPStringFog.decode(""), "");
            return defaultSerial;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultSerial;
    }

    private static String readImsi(Context context, String[] simTags) {

        if (simTags == null || simTags.length == 0) {
            return null;
        }
        int len = simTags.length;

        String imsi = getProperty(context, RuleLists.getEntry(1, 0));
        String secondImsi = getProperty(context, RuleLists.getEntry(1, 1));
        if (!TextUtils.isEmpty(secondImsi)) {
            imsi = imsi + NPStringFog.decode("") + secondImsi;
        }
        if (imsi == null || TextUtils.isEmpty(imsi.trim().replace(NPStringFog.decode(""), ""))) {
            String fallbackImsi = getProperty(context, RuleLists.getEntry(1, 2));
            if (fallbackImsi == null || TextUtils.isEmpty(fallbackImsi.trim().replace(NPStringFog.decode(""), ""))) {
                fallbackImsi = getProperty(context, RuleLists.getEntry(1, 3));
                if (fallbackImsi == null || TextUtils.isEmpty(fallbackImsi.trim().replace(NPStringFog.decode(""), "")) || !fallbackImsi.contains(NPStringFog.decode(""))) {
                    fallbackImsi = getProperty(context, RuleLists.getEntry(1, 4));
                    return fallbackImsi == null || TextUtils.isEmpty(fallbackImsi.trim().replace(NPStringFog.decode(""), "")) || !fallbackImsi.contains(NPStringFog.decode("")) ? fallbackImsi : fallbackImsi.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
                }
                return fallbackImsi.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
            }
            return fallbackImsi.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
        }
        if (len > 1 && !imsi.contains(NPStringFog.decode(""))) {
            if (NPStringFog.decode("").equalsIgnoreCase(simTags[0])) {
                imsi = NPStringFog.decode("") + imsi;
            } else {
                imsi = imsi + NPStringFog.decode("");
            }
        }
        return imsi.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
    }

    private static final HashMap<String, String> actionMap = new HashMap<>();

    /**
     * The SDK actions registered with the core: name to class name.
     */
    public static HashMap<String, String> getActionMap() {
        return actionMap;
    }

    public static long getUid(Context context) {
        return SpHelper.getValue(context, ConfigKey.uid());
    }

    public static String getRegistrationId(Context context) {
        return SpHelper.getValue(context, ConfigKey.regKey());
    }

    public static String getAppKey(Context context) {
        return AppInfo.getAppKey(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceIdentifier.getDeviceId(context);
    }

    /**
     * The channel the app set for itself, or null.
     */
    public static String getDeviceChannel(Context context) {
        return SpHelper.loadValue(context, ConfigKey.create());
    }

    public static String getDeviceHeader(Context context) {
        return AppInfo.getAppKey(context) + NPStringFog.decode("") + SdkConfig.sdkVersion + NPStringFog.decode("")
                + Build.VERSION.RELEASE;
    }

    /**
     * Whether collecting device facts is switched on.
     */
    public static boolean isEnabled(Context context) {
        return CacheStore.getBooleanFlag(context);
    }

    public static void putDeviceInfo(Context context, JSONObject json, String key) throws JSONException {
        String device = DeviceJsonBuilder.buildDeviceJson(context);
        if (device != null) {
            json.put(key, new JSONObject(device));
        }
    }
}
