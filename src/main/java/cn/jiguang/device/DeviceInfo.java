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

    public static String getProperty(Context context, String str) {
        return readSystemProperty(context, str);
    }

    // Walks through the property keys in a fixed order until one yields a non-blank value.
    private static String readImei(Context context, String[] strArr) {
        if (strArr == null || strArr.length == 0) {
            return null;
        }
        int len = strArr.length;
        String brand = getProperty(context, RuleLists.getEntry(0, 0));
        if (TextUtils.isEmpty(brand)) {
            brand = getProperty(context, RuleLists.getEntry(0, 2));
        }
        if (len > 1) {
            brand = brand + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 1));
        }
        if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
            brand = getProperty(context, RuleLists.getEntry(0, 3)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 4));
            if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                brand = getProperty(context, RuleLists.getEntry(0, 6));
                if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                    String t = getProperty(context, RuleLists.getEntry(0, 8));
                    String i = getProperty(context, RuleLists.getEntry(0, 9));
                    String l = getProperty(context, RuleLists.getEntry(0, 10));
                    if (!TextUtils.isEmpty(i)) {
                        if (!TextUtils.isEmpty(l)) {
                            brand = i + NPStringFog.decode("") + l;
                        } else {
                            brand = t + NPStringFog.decode("") + i;
                        }
                    } else {
                        brand = t + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 10));
                    }
                    if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                        brand = getProperty(context, RuleLists.getEntry(0, 36)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 37));
                        if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                            brand = getProperty(context, RuleLists.getEntry(0, 21));
                            if ((!TextUtils.isEmpty(brand))) {
                                String brands = getProperty(context, RuleLists.getEntry(0, 20));
                                if (TextUtils.isEmpty(brands)) {
                                    brand = getProperty(context, RuleLists.getEntry(0, 22)) + NPStringFog.decode("") + brand;
                                } else {
                                    brand = brands + NPStringFog.decode("") + brand;
                                }
                            }
                            if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                brand = getProperty(context, RuleLists.getEntry(0, 11));
                                if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                    String brandName = getProperty(context, RuleLists.getEntry(0, 14));
                                    if (TextUtils.isEmpty(brandName)) {
                                        brandName = getProperty(context, RuleLists.getEntry(0, 13));
                                    }
                                    brand = brandName + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 15));
                                    if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                        brand = getProperty(context, RuleLists.getEntry(0, 17)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 18));
                                        if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                            brand = getProperty(context, RuleLists.getEntry(0, 22));
                                            if (TextUtils.isEmpty(brand)) {
                                                brand = getProperty(context, RuleLists.getEntry(0, 23));
                                            }
                                            if (brand != null && !TextUtils.isEmpty(brand)) {
                                                String modelA = getProperty(context, RuleLists.getEntry(0, 24));
                                                String modelB = getProperty(context, RuleLists.getEntry(0, 25));
                                                if (!TextUtils.isEmpty(modelA) && !TextUtils.isEmpty(modelB)) {
                                                    brand = modelA + NPStringFog.decode("") + modelB;
                                                } else if (!TextUtils.isEmpty(modelA)) {
                                                    brand = brand + NPStringFog.decode("") + modelA;
                                                } else if (!TextUtils.isEmpty(modelB)) {
                                                    brand = brand + NPStringFog.decode("") + modelB;
                                                } else if (len > 1 && !brand.contains(NPStringFog.decode(""))) {
                                                    brand = brand + NPStringFog.decode("");
                                                }
                                            } else {
                                                brand = getProperty(context, RuleLists.getEntry(0, 26));
                                                if (brand == null || TextUtils.isEmpty(brand.trim())) {
                                                    brand = getProperty(context, RuleLists.getEntry(0, 27)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 28));
                                                    if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                        brand = getProperty(context, RuleLists.getEntry(0, 29)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 30));
                                                        if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                            brand = getProperty(context, RuleLists.getEntry(0, 31)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 32));
                                                            if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                                brand = getProperty(context, RuleLists.getEntry(0, 33)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 34));
                                                                if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                                    brand = getProperty(context, RuleLists.getEntry(0, 35));
                                                                    if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                                        brand = getProperty(context, RuleLists.getEntry(0, 42)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 43));
                                                                        if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                                            brand = getProperty(context, RuleLists.getEntry(0, 44)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 45));
                                                                            if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                brand = getProperty(context, RuleLists.getEntry(0, 16));
                                                                                if (brand == null || TextUtils.isEmpty(brand.trim())) {
                                                                                    brand = getProperty(context, RuleLists.getEntry(0, 19));
                                                                                    if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                        brand = getProperty(context, RuleLists.getEntry(0, 39)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(0, 40));
                                                                                        if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                            brand = getProperty(context, RuleLists.getEntry(0, 38));
                                                                                            if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                                brand = getProperty(context, RuleLists.getEntry(0, 7));
                                                                                                if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                                    brand = getProperty(context, RuleLists.getEntry(0, 5));
                                                                                                    if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                                        brand = getProperty(context, RuleLists.getEntry(0, 41));
                                                                                                        if (brand == null || TextUtils.isEmpty(brand.trim().replace(NPStringFog.decode(""), ""))) {
                                                                                                            return brand;
                                                                                                        }
                                                                                                        return brand.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
                                                                                                    }
                                                                                                    if (len > 1) {
                                                                                                        brand = NPStringFog.decode("") + brand;
                                                                                                    }
                                                                                                }
                                                                                            } else if (len > 1) {
                                                                                                brand = brand + NPStringFog.decode("");
                                                                                            }
                                                                                        } else if (len > 1) {
                                                                                            brand = brand + NPStringFog.decode("");
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    brand = brand + NPStringFog.decode("");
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
                                    String brands = getProperty(context, RuleLists.getEntry(0, 12));
                                    if (!TextUtils.isEmpty(brands)) {
                                        brand = brand + NPStringFog.decode("") + brands;
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        return brand.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
    }

    // Values shorter than 14 characters are treated as invalid.
    public static String validImei(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return str.length() < 14 ? null : str;
    }

    public static String readSystemProperty(Context context, String str) {
        try {
            Class system = context.getClassLoader().loadClass(NPStringFog.decode(""));
            Class[] prams = new Class[]{String.class};
            return (String) system.getMethod(NPStringFog.decode(""), prams).invoke(system, new String(str));
        } catch (Throwable th) {
            return NPStringFog.decode("");
        }
    }

    private static String readIccid(Context context, String[] strArr) {

        if (strArr == null || strArr.length == 0) {
            return null;
        }
        int len = strArr.length;
        String manufacture = getProperty(context, RuleLists.getEntry(3, 0));
        if (manufacture == null || TextUtils.isEmpty(manufacture.trim().replace(NPStringFog.decode(""), ""))) {
            manufacture = getProperty(context, RuleLists.getEntry(3, 1)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(3, 2));
            if (manufacture == null || TextUtils.isEmpty(manufacture.trim().replace(NPStringFog.decode(""), ""))) {
                manufacture = getProperty(context, RuleLists.getEntry(3, 4)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(3, 5));
                if (manufacture == null || TextUtils.isEmpty(manufacture.trim().replace(NPStringFog.decode(""), ""))) {
                    manufacture = getProperty(context, RuleLists.getEntry(3, 6));
                    if (manufacture == null || TextUtils.isEmpty(manufacture.trim().replace(NPStringFog.decode(""), ""))) {
                        manufacture = getProperty(context, RuleLists.getEntry(3, 7)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(3, 8));
                        if (manufacture == null || TextUtils.isEmpty(manufacture.trim().replace(NPStringFog.decode(""), ""))) {
                            manufacture = getProperty(context, RuleLists.getEntry(3, 9)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(3, 10));
                            if (manufacture == null || TextUtils.isEmpty(manufacture.trim().replace(NPStringFog.decode(""), ""))) {
                                manufacture = getProperty(context, RuleLists.getEntry(3, 12)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(3, 12));
                                if (manufacture == null || TextUtils.isEmpty(manufacture.trim().replace(NPStringFog.decode(""), ""))) {
                                    manufacture = getProperty(context, RuleLists.getEntry(3, 13)) + NPStringFog.decode("") + getProperty(context, RuleLists.getEntry(3, 14));
                                    if (manufacture == null || TextUtils.isEmpty(manufacture.trim().replace(NPStringFog.decode(""), ""))) {
                                        String fallback = getProperty(context, RuleLists.getEntry(3, 3));
                                        if (len == 1) {
                                            manufacture = fallback;
                                        } else if (NPStringFog.decode("").equalsIgnoreCase(strArr[1]) && !NPStringFog.decode("").equalsIgnoreCase(strArr[0])) {
                                            manufacture = fallback + NPStringFog.decode("");
                                        } else if (!NPStringFog.decode("").equalsIgnoreCase(strArr[1])) {
                                            manufacture = NPStringFog.decode("") + fallback;
                                        }
                                        if (manufacture == null || TextUtils.isEmpty(manufacture.trim().replace(NPStringFog.decode(""), ""))) {
                                            return manufacture;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return manufacture.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
    }

    public static ArrayList<DeviceRecord> buildInfoList(Context context) {
        String android6_brand = getProperty(context, RuleLists.getEntry(4, 1));
        String brand = getProperty(context, RuleLists.getEntry(4, 0));
        if (android6_brand != null && !TextUtils.isEmpty(android6_brand)) {
            brand += NPStringFog.decode("") + android6_brand;
        }
        String[] brand_TAG = TextUtils.isEmpty(brand) ? null : brand.split(NPStringFog.decode(""));
        int simul_card_count = brand_TAG == null ? 1 : brand_TAG.length;
        if (simul_card_count == 0) {
            return null;
        }
        ArrayList<DeviceRecord> recordList = new ArrayList<>();
        String model = readImei(context, brand_TAG);
        String manufacture = readIccid(context, brand_TAG);
        String serial = readImsi(context, brand_TAG);
        if (simul_card_count == 1) {
            DeviceRecord recordList1 = new DeviceRecord();
            recordList1.imei = validImei(model == null ? null : model.trim().replace(NPStringFog.decode(""), ""));
            if (!NPStringFog.decode("").equalsIgnoreCase(brand)) {
                recordList1.iccid = manufacture == null ? null : manufacture.trim().replace(NPStringFog.decode(""), "");
                recordList1.imsi = serial == null ? null : serial.trim().replace(NPStringFog.decode(""), "");
            }
            recordList.add(recordList1);
            return recordList;
        }
        String[] models = model == null ? null : model.split(NPStringFog.decode(""));
        String[] serials = serial == null ? null : serial.split(NPStringFog.decode(""));
        String[] manufactures = manufacture == null ? null : manufacture.split(NPStringFog.decode(""));
        for (int i = 0; i < 2; i++) {
            DeviceRecord recordList1 = new DeviceRecord();
            if (models != null && i < models.length) {
                recordList1.imei = validImei(models[i]);
            }
            if (!NPStringFog.decode("").equalsIgnoreCase(brand_TAG[i])) {
                if (serials != null && i < serials.length) {
                    recordList1.imsi = serials[i];
                }
                if (manufactures != null && i < manufactures.length) {
                    recordList1.iccid = manufactures[i];
                }
            }
            recordList.add(recordList1);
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

    public static String getSimSerial(Context context, String s) {
        try {
            if (JConstants.isAndroidQ(context, false, NPStringFog.decode(""))) {
                return NPStringFog.decode("");
            }
            if (SystemUtils.checkPermissionGranted(context, NPStringFog.decode(""))) {
                return ((TelephonyManager) context.getSystemService(NPStringFog.decode(""))).getSimSerialNumber();
            }
            Logger.warn(NPStringFog.decode(""), "");
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    private static String readImsi(Context context, String[] strArr) {

        if (strArr == null || strArr.length == 0) {
            return null;
        }
        int len = strArr.length;

        String serial = getProperty(context, RuleLists.getEntry(1, 0));
        String iccId = getProperty(context, RuleLists.getEntry(1, 1));
        if (!TextUtils.isEmpty(iccId)) {
            serial = serial + NPStringFog.decode("") + iccId;
        }
        if (serial == null || TextUtils.isEmpty(serial.trim().replace(NPStringFog.decode(""), ""))) {
            String imei = getProperty(context, RuleLists.getEntry(1, 2));
            if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), ""))) {
                imei = getProperty(context, RuleLists.getEntry(1, 3));
                if (imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), "")) || !imei.contains(NPStringFog.decode(""))) {
                    imei = getProperty(context, RuleLists.getEntry(1, 4));
                    return imei == null || TextUtils.isEmpty(imei.trim().replace(NPStringFog.decode(""), "")) || !imei.contains(NPStringFog.decode("")) ? imei : imei.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
                }
                return imei.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
            }
            return imei.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
        }
        if (len > 1 && !serial.contains(NPStringFog.decode(""))) {
            if (NPStringFog.decode("").equalsIgnoreCase(strArr[0])) {
                serial = NPStringFog.decode("") + serial;
            } else {
                serial = serial + NPStringFog.decode("");
            }
        }
        return serial.replace(NPStringFog.decode(""), "").replace(NPStringFog.decode(""), "");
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
