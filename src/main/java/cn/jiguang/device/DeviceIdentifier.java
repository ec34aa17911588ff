/*
 * Works out one device identifier string and builds per-SIM records of IMEI, IMSI and ICCID.
 * getDeviceId tries a manifest meta-data value first. It then tries a telephony read chosen by SDK
 * level: getDeviceIdLegacy below 26, getMeidOrImei from 26 on. Next it tries
 * DeviceInfo.getPlatformName, and it returns an empty string when all of these fail.
 * getDeviceRecords combines SimInfoCollector's per-slot records, DeviceInfo.buildInfoList and the
 * single DeviceInfo.buildInfo record, pairing them by IMEI or IMSI through findRecord and
 * matchRecord. The class keeps no state of its own, and it edits the records it receives in place
 * before returning them.
 */
package cn.jiguang.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.internal.JConstants;
import cn.jiguang.log.Logger;
import cn.jiguang.record.DeviceRecord;
import cn.jiguang.task.CoreUtils;
import cn.jiguang.util2.SystemUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * 设备标识符管理器
 * <p>
 * 提供设备标识符获取方案，包括：
 * - Meta-data获取
 * - Android版本适配
 * - 降级策略
 * - 记录查找和匹配
 * </p>
 */
public class DeviceIdentifier {
    
    /**
     * 获取设备标识符
     * <p>
     * 获取策略：
     * 1. 优先从 Meta-data 获取
     * 2. Android 8.0+ 使用 MEID 或 IMEI
     * 3. Android 8.0 以前通过反射读取属性或 getDeviceId()
     * 4. 降级到平台信息中的 IMEI
     * </p>
     *
     * @param context 应用上下文
     * @return 设备标识符，获取失败返回空字符串
     */
    public static String getDeviceId(Context context) {
        // 1. 优先从 Meta-data 获取
        String metaDataImei = CoreUtils.getMetaData(context, NPStringFog.decode(""));
        // The meta-data value is used only if it passes the 14-or-15 length rule; otherwise the
        // telephony reads run.
        if (isValidImei(metaDataImei)) {
            return metaDataImei;
        }
        
        // 2. 根据 Android 版本获取
        String imei;
        // Below API 26 the reflective property read and getDeviceId(int) are used; from 26 on,
        // getMeid and getImei are used.
        if (Build.VERSION.SDK_INT < 26) {
            // Android 8.0 以前
            imei = getDeviceIdLegacy(context);
        } else {
            // Android 8.0 以后
            imei = getMeidOrImei(context);
        }
        
        // Unlike the meta-data and platform values, the telephony result is checked only for being
        // non-empty here, so a MEID of any length from getMeidOrImei is accepted.
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        
        // 3. 降级到平台信息
        String imeiFromPlatform = DeviceInfo.getPlatformName(context);
        // The platform value must also pass the 14-or-15 length rule before it is returned.
        if (isValidImei(imeiFromPlatform)) {
            return imeiFromPlatform;
        }
        
        return NPStringFog.decode("");
    }
    
    /**
     * 获取设备标识符（带降级策略）
     * <p>
     * 降级策略：
     * 1. 优先从 Meta-data 获取
     * 2. 如果获取失败，从设备信息中查找第一个有效IMEI
     * 3. 如果仍未找到，使用默认值
     * </p>
     *
     * @param context 应用上下文
     * @param defaultValue 默认值
     * @return 设备标识符
     */
    public static String getDeviceIdWithFallback(Context context, String defaultValue) {
        // 1. 优先从 Meta-data 获取
        String deviceId = CoreUtils.getMetaData(context, NPStringFog.decode(""));
        
        // Here the meta-data value is returned as soon as it is non-empty, without the length rule
        // that getDeviceId applies.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        
        // 2. 如果获取失败，使用默认值
        deviceId = defaultValue;
        
        // 3. 从设备信息中查找
        ArrayList<DeviceRecord> list = DeviceInfo.buildInfoList(context);
        // The list is scanned in order and the first record with a non-empty imei replaces
        // defaultValue. A null or empty list, or one where no record has an IMEI, returns
        // defaultValue, which may itself be null.
        if (list != null && !list.isEmpty()) {
            for (DeviceRecord info : list) {
                if (!TextUtils.isEmpty(info.imei)) {
                    deviceId = info.imei;
                    break;
                }
            }
        }
        
        return deviceId;
    }
    
    /**
     * 在设备信息列表中更新记录
     *
     * @param value 要匹配的值
     * @param type 匹配类型 (0=IMEI, 1=IMSI, 2=ICCID)
     * @param list 设备信息列表
     * @param storeRcd 新的存储记录
     * @return 更新后的列表，参数无效时返回null
     */
    private static List<DeviceRecord> updateRecord(String value, int type, List<DeviceRecord> list, DeviceRecord storeRcd) {
        // All four arguments must be usable, otherwise null is returned and the list is left as it
        // was. Only the first record that matches is changed, and only its imsi and iccid are
        // overwritten; its imei is kept.
        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(value) && storeRcd != null) {
            for (DeviceRecord info : list) {
                if (matchRecord(value, type, info)) {
                    info.imsi = storeRcd.imsi;
                    info.iccid = storeRcd.iccid;
                    break;
                }
            }
            return list;
        } else {
            return null;
        }
    }
    
    /**
     * 验证IMEI是否有效
     * <p>
     * 非空且长度为14或15时视为有效
     * </p>
     *
     * @param imei IMEI字符串
     * @return true表示有效，false表示无效
     */
    private static boolean isValidImei(String imei) {
        // Length is measured on the untrimmed string, so surrounding spaces count toward 14 or 15.
        // The trim check rejects strings made only of whitespace; for example, 15 spaces pass the
        // length test but fail the trim test.
        return !TextUtils.isEmpty(imei) && imei.trim().length() != 0 && (imei.length() == 14 || imei.length() == 15);
    }
    
    /**
     * 匹配记录中的指定类型
     * <p>
     * 检查 record 中指定类型的字段是否等于 value
     * </p>
     *
     * @param value 要匹配的值
     * @param type 匹配类型 (0=IMEI, 1=IMSI, 2=ICCID)
     * @param record 设备记录
     * @return true表示匹配，false表示不匹配
     */
    private static boolean matchRecord(String value, int type, DeviceRecord record) {
        // Type 0 compares imei, 1 compares imsi and 2 compares iccid; any other type never
        // matches. equals is called on value, so value must be non-null, which findRecord and
        // updateRecord check first; the record's fields may be null.
        switch (type) {
            case 0:
                // 匹配 IMEI
                if (value.equals(record.imei)) {
                    return true;
                }
                break;
            case 1:
                // 匹配 IMSI
                if (value.equals(record.imsi)) {
                    return true;
                }
                break;
            case 2:
                // 匹配 ICCID
                if (value.equals(record.iccid)) {
                    return true;
                }
                break;
        }
        return false;
    }
    
    /**
     * 获取设备记录
     * <p>
     * 获取策略：
     * 1. 获取所有SIM卡信息，删除无效记录
     * 2. 若仍有SIM卡信息，用设备详细列表补全后返回
     * 3. 否则将应用信息合并到设备详细列表中返回
     * </p>
     *
     * @param context 应用上下文
     * @return 设备记录列表
     */
    public static List<DeviceRecord> getDeviceRecords(Context context) {
        // 获取应用信息
        DeviceRecord appInfo = DeviceInfo.buildInfo(context);
        
        // 获取所有SIM卡信息
        List<DeviceRecord> simList = SimInfoCollector.collectSimInfos(context);
        
        // 获取全量设备详细列表
        List<DeviceRecord> list = DeviceInfo.buildInfoList(context);
        
        // 删除无效卡信息
        if (simList != null && !simList.isEmpty()) {
            // Removing from the end keeps the remaining indexes valid; a forward loop would skip
            // the element after each removal.
            for (int i = simList.size() - 1; i >= 0; i--) {
                if (simList.get(i).isEmpty()) {
                    simList.remove(i);
                }
            }
        }
        
        // Once any SIM record that is not empty remains, simList is the result, and the other
        // sources are used only to fill its gaps.
        if (simList != null && !simList.isEmpty()) {
            // 用设备详细列表补全sim卡信息
            for (DeviceRecord deviceRecord : simList) {
                // A record with an IMSI but no IMEI borrows the IMEI of the list record with the
                // same IMSI. A record with an IMEI but no IMSI borrows the IMSI and ICCID of the
                // list record with the same IMEI. Records that have both values, or neither, are
                // left untouched.
                if (TextUtils.isEmpty(deviceRecord.imei) && !TextUtils.isEmpty(deviceRecord.imsi)) {
                    DeviceRecord deviceRecord2 = findRecord(deviceRecord.imsi, 1, list);
                    if (deviceRecord2 != null) {
                        deviceRecord.imei = deviceRecord2.imei;
                    }
                } else if (TextUtils.isEmpty(deviceRecord.imsi) && !TextUtils.isEmpty(deviceRecord.imei)) {
                    DeviceRecord deviceRecord3 = findRecord(deviceRecord.imei, 0, list);
                    if (deviceRecord3 != null) {
                        deviceRecord.imsi = deviceRecord3.imsi;
                        deviceRecord.iccid = deviceRecord3.iccid;
                    }
                }
            }
            return simList;
        }
        
        // With no SIM records, the list is returned unchanged, possibly null, when appInfo is null
        // or empty.
        if (appInfo == null) {
            return list;
        }
        
        if (appInfo.isEmpty()) {
            return list;
        }
        
        // This branch handles a list with exactly one record. Example with list {imei A, imsi X}:
        // appInfo {A, X} or {A, empty} leaves the list unchanged. {A, Y} is appended, so two
        // records share A. {B, X} has its imsi and iccid cleared and is appended only if it is
        // still not empty. {B, Y} is appended.
        if (list != null && list.size() == 1) {
            if (!TextUtils.isEmpty(appInfo.imei) && appInfo.imei.equals(list.get(0).imei)) {
                if (TextUtils.isEmpty(appInfo.imsi) || appInfo.imsi.equals(list.get(0).imsi)) {
                    return list;
                }
            } else if (!TextUtils.isEmpty(appInfo.imsi) && appInfo.imsi.equals(list.get(0).imsi)) {
                appInfo.imsi = NPStringFog.decode("");
                appInfo.iccid = NPStringFog.decode("");
                if (appInfo.isEmpty()) {
                    return list;
                }
            }
            // 将应用信息追加到列表中
            list.add(appInfo);
            return list;
        }
        
        // 查找IMEI相同的记录
        DeviceRecord deviceRecord = findRecord(appInfo.imei, 0, list);
        if (deviceRecord == null) {
            return list;
        }
        
        // 记录缺少IMSI且列表中没有应用信息的IMSI时，用应用信息更新
        if (TextUtils.isEmpty(deviceRecord.imsi) && findRecord(appInfo.imsi, 1, list) == null) {
            list = updateRecord(appInfo.imei, 0, list, appInfo);
        }
        
        return list;
    }
    
    /**
     * 在设备信息列表中查找指定的记录
     *
     * @param value 要匹配的值
     * @param type 匹配类型 (0=IMEI, 1=IMSI, 2=ICCID)
     * @param list 设备信息列表
     * @return 找到的记录，如果没有找到返回null
     */
    private static DeviceRecord findRecord(String value, int type, List<DeviceRecord> list) {
        // A null or empty list, or an empty value, yields null without scanning.
        if (list == null || list.isEmpty()) {
            return null;
        }
        
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        
        // The first match in list order is returned; any later records with the same value are not
        // reached.
        for (DeviceRecord info : list) {
            if (matchRecord(value, type, info)) {
                return info;
            }
        }
        
        return null;
    }
    
    /**
     * Android 8.0 以前获取IMEI
     * <p>
     * 先通过反射读取属性，失败时使用 TelephonyManager.getDeviceId(int)
     * </p>
     *
     * @param context 应用上下文
     * @return IMEI，如果获取失败返回null
     */
    @TargetApi(23)
    private static String getDeviceIdLegacy(Context context) {
        // Any Throwable from the checks, the reflection or the telephony calls is caught, logged
        // with its message and turned into a null result.
        try {
            // Android Q 判断
            if (JConstants.isAndroidQ(context, false, NPStringFog.decode(""))) {
                return null;
            }
            // 权限判断
            if (!SystemUtils.checkPermissionGranted(context, NPStringFog.decode(""))) {
                return null;
            }
            
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(NPStringFog.decode(""));
            // Loads a class by name and one of its public methods that takes two strings. The
            // method is invoked with a null receiver, so it must be static.
            Class<?> targetClass = Class
                    .forName(NPStringFog.decode(""));
            Method getter = targetClass
                    .getMethod(NPStringFog.decode(""), String.class, String.class);
            String imei = (String) getter.invoke(null,
                    NPStringFog.decode(""), NPStringFog.decode(""));
            
            // The first read is accepted if it is not blank; the 14-or-15 length rule is not
            // applied to it.
            if (!TextUtils.isEmpty(imei) && imei.trim().length() != 0) {
                return imei;
            }
            
            // The second read is split into parts. The first part is returned if it is valid.
            // Otherwise, if there is a second part, it is returned if valid; with exactly one
            // invalid part, getDeviceId(1) is tried. With two or more parts and neither of the
            // first two valid, the method ends with null.
            String joinedValue = (String) getter.invoke(null,
                    NPStringFog.decode(""), NPStringFog.decode(""));
            if (!TextUtils.isEmpty(joinedValue)) {
                String[] parts = joinedValue.split(NPStringFog.decode(""));
                // split never returns null. It yields zero elements only when the value holds
                // nothing but separator matches, because trailing empty strings are dropped; that
                // case tries slot 0, then slot 1.
                if (parts != null && parts.length > 0) {
                    if (isValidImei(parts[0])) {
                        return parts[0];
                    } else if (parts.length > 1) {
                        if (isValidImei(parts[1])) {
                            return parts[1];
                        }
                    } else {
                        imei = tm.getDeviceId(1);
                        if (isValidImei(imei)) {
                            return imei;
                        }
                    }
                } else {
                    imei = tm.getDeviceId(0);
                    if (isValidImei(imei)) {
                        return imei;
                    }
                    imei = tm.getDeviceId(1);
                    if (isValidImei(imei)) {
                        return imei;
                    }
                }
            } else {
                // When the second read is empty, getDeviceId is tried for slot 0 and then slot 1,
                // each result subject to the length rule.
                imei = tm.getDeviceId(0);
                if (isValidImei(imei)) {
                    return imei;
                }
                imei = tm.getDeviceId(1);
                if (isValidImei(imei)) {
                    return imei;
                }
            }
        } catch (Throwable e) {
            // Failures are logged as warnings and do not stop getDeviceId, which goes on to the
            // platform value.
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return null;
    }
    
    /**
     * Android 8.0 以后获取MEID或IMEI
     * <p>
     * 优先获取MEID，如果获取失败则获取IMEI
     * </p>
     *
     * @param context 应用上下文
     * @return MEID或IMEI，如果获取失败返回null
     */
    @TargetApi(26)
    private static String getMeidOrImei(Context context) {
        // Same guards and catch-all as getDeviceIdLegacy: an Android Q result, a missing
        // permission or any Throwable gives null.
        try {
            // Android Q 判断
            if (JConstants.isAndroidQ(context, false, NPStringFog.decode(""))) {
                return null;
            }
            // 权限判断
            if (!SystemUtils.checkPermissionGranted(context, NPStringFog.decode(""))) {
                return null;
            }
            
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(NPStringFog.decode(""));
            
            // 优先获取meid，为空则使用imei
            String meid = tm.getMeid();
            if (!TextUtils.isEmpty(meid) && meid.trim().length() != 0) {
                return meid;
            }
            
            meid = tm.getMeid(0);
            if (!TextUtils.isEmpty(meid) && meid.trim().length() != 0) {
                return meid;
            }
            meid = tm.getMeid(1);
            if (!TextUtils.isEmpty(meid) && meid.trim().length() != 0) {
                return meid;
            }
            String imei = tm.getImei(0);
            if (isValidImei(imei)) {
                return imei;
            }
            imei = tm.getImei(1);
            if (isValidImei(imei)) {
                return imei;
            }
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return null;
    }
}
