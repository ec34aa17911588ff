/*
 * Collects per-slot SIM records of IMEI, IMSI and ICCID through one of four reflection-based
 * modes. collectSimInfos probes the modes in a fixed order and stores the first one that passes in
 * the static simMode, so later calls skip the others. Each mode pairs a check method with a
 * collect method. Mode 1, which reads a slot count and then TelephonyManager methods found by
 * reflection, is also the default when no probe succeeds. Depending on the mode and on failures,
 * the result may be an empty list or null, and callers must handle both.
 */
package cn.jiguang.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.dispatch.BytesUtils;
import cn.jiguang.record.DeviceRecord;
import cn.jiguang.internal.JConstants;
import cn.jiguang.task.CoreUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import obfuse.NPStringFog;

/**
 * SIM卡信息收集工具类
 * <p>
 * - 依次检测可用的反射采集模式，并记住检测到的模式
 * - 采集各卡的IMEI/IMSI/ICCID
 * </p>
 */
@SuppressLint("MissingPermission")
public class SimInfoCollector {
    
    // 采集模式
    private static final int MODE_NONE = 0;
    /**
     * Mode codes are stored in simMode; MODE_NONE means no probe has chosen a mode yet.
     */
    private static final int MODE_SLOT_COUNT = 1;
    private static final int MODE_DUAL_SIM = 2;
    private static final int MODE_TWO_SLOT = 3;
    private static final int MODE_TWO_SERVICE = 4;
    
    // 当前模式
    private static int simMode = MODE_NONE;
    
    /**
     * Passed to BytesUtils.decode to form the name of the IMSI getter in getSimInfoByService.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    
    /**
     * 通过反射映射卡槽索引，失败时返回原索引
     */
    private static int mapSlotIndex(int index) {
        // Calls a static method of a class loaded by name that takes an int and returns an int
        // array, and uses its first element. An empty array, a null result or any reflection
        // failure falls back to the input index, so the caller always gets an int.
        try {
            Class<?> targetClass = Class.forName(NPStringFog.decode(""));
            Method m = targetClass.getDeclaredMethod(NPStringFog.decode(""), int.class);
            m.setAccessible(true);
            int[] ids = (int[]) m.invoke(null, index);
            if (ids.length > 0) {
                return ids[0];
            }
        } catch (Throwable e) {
            // 忽略异常
        }
        return index;
    }
    
    /**
     * 获取卡槽数量，失败返回-1
     */
    private static int getSlotCount(TelephonyManager tm) {
        // Reflectively calls a no-argument method on tm's class. It returns -1 on any failure,
        // including a null result, which throws when unboxed. getSimInfoByService treats any value
        // of 0 or less as no slots.
        try {
            return (Integer) tm.getClass().getMethod(NPStringFog.decode(""))
                    .invoke(tm);
        } catch (Throwable e) {
            // ignore
        }
        return -1;
    }
    
    /**
     * 收集SIM卡信息
     * <p>
     * 自动检测支持的模式，并使用该模式收集SIM卡信息
     * </p>
     *
     * @param context 应用上下文
     * @return SIM卡信息列表
     */
    public static ArrayList<DeviceRecord> collectSimInfos(Context context) {
        // Android Q 判断为真时不采集
        if (JConstants.isAndroidQ(context, false, NPStringFog.decode(""))) {
            return null;
        }

        // Each block runs when no mode is chosen yet or when that block's mode was chosen earlier.
        // Example: the first call chooses mode 2. A later call with simMode 2 skips blocks 1, 3
        // and 4. If check 2 then fails, the default sets simMode to 1, and from then on only mode
        // 1 is used.
        if (simMode == MODE_NONE || simMode == MODE_SLOT_COUNT) {
            if (hasSlotCountMethod()) {
                simMode = MODE_SLOT_COUNT;
                return getSimInfoByService(context);
            }
        }
        if (simMode == MODE_NONE || simMode == MODE_DUAL_SIM) {
            if (checkDualSimMethods(context)) {
                simMode = MODE_DUAL_SIM;
                return collectDualSimInfos(context);
            }
        }
        if (simMode == MODE_NONE || simMode == MODE_TWO_SLOT) {
            if (checkSimMethods(context)) {
                simMode = MODE_TWO_SLOT;
                return collectTwoSlotInfos(context);
            }
        }
        if (simMode == MODE_NONE || simMode == MODE_TWO_SERVICE) {
            if (checkSecondServiceSupport(context)) {
                simMode = MODE_TWO_SERVICE;
                return collectTwoServiceInfos(context);
            }
        }
        // 默认模式
        simMode = MODE_SLOT_COUNT;
        return getSimInfoByService(context);
    }
    
    /**
     * 检查是否有获取卡槽数量的方法
     */
    private static boolean hasSlotCountMethod() {
        try {
            // getMethod throws when the method is absent, so the result reflects whether the
            // lookup throws.
            return TelephonyManager.class.getMethod(NPStringFog.decode("")) != null;
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }
    
    /**
     * 模式1：按卡槽数量逐个收集SIM信息
     */
    private static ArrayList<DeviceRecord> getSimInfoByService(Context context) {
        // Never returns null: the list is empty when the slot count is 0 or less, or when any
        // getter lookup fails.
        ArrayList<DeviceRecord> list = new ArrayList<>();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(NPStringFog.decode(""));
            int simCount = getSlotCount(telephonyManager);

            if (simCount > 0) {
                try {
                    // 反射获取相关方法
                    Method imeiMethod = telephonyManager.getClass()
                            .getDeclaredMethod(NPStringFog.decode(""), int.class);
                    imeiMethod.setAccessible(true);
                    Method iccidMethod = telephonyManager
                            .getClass().getDeclaredMethod(
                                    NPStringFog.decode(""), int.class);
                    iccidMethod.setAccessible(true);
                    Method imsiMethod = telephonyManager.getClass()
                            .getDeclaredMethod(BytesUtils.decode(EMPTY_BYTES),
                                    int.class);
                    imsiMethod.setAccessible(true);

                    // IMEI is read with the loop position i, while ICCID and IMSI use the mapped
                    // index. A failure partway through a slot keeps the fields already set, and
                    // the record is still added, so there is one entry per slot.
                    for (int i = 0; i < simCount; i++) {
                        // 映射卡槽索引
                        int index = mapSlotIndex(i);
                        DeviceRecord storeRcd = new DeviceRecord();
                        try {
                            // 读取 IMEI
                            String imei = (String) imeiMethod
                                    .invoke(telephonyManager, i);
                            // The IMEI goes through DeviceInfo.validImei before it is stored;
                            // ICCID and IMSI are stored as returned.
                            storeRcd.imei = DeviceInfo
                                    .validImei(imei);
                            // 读取 ICCID
                            storeRcd.iccid = (String) iccidMethod
                                    .invoke(telephonyManager, index);
                            // 读取 IMSI
                            storeRcd.imsi = (String) imsiMethod
                                    .invoke(telephonyManager, index);
                        } catch (Throwable tr) {
                            // ignore
                        }
                        list.add(storeRcd);
                    }
                } catch (Throwable tt) {
                    // A failed method lookup discards any partial results and returns an empty
                    // list instead of null.
                    list.clear();
                    return list;
                }

            }
        } catch (Throwable t) {
            list.clear();
        }
        return list;
    }
    
    /**
     * 获取SIM槽位索引列表，失败时返回0和1
     */
    private static ArrayList<Integer> getSimSlotIndexes(TelephonyManager tm) {
        // Produces indexes 0 to n-1, where n is the number of declared TelephonyManager fields
        // whose type has the given name and whose value on tm is non-null. No matching field gives
        // an empty list. Any throw gives [0, 1].
        ArrayList<Integer> list = new ArrayList<>();
        try {
            Field[] fields = TelephonyManager.class.getDeclaredFields();
            int tempIndex = 0;
            for (Field field : fields) {
                field.setAccessible(true);
                if (TextUtils.equals(field.getType().getName(), NPStringFog.decode(""))) {
                    if (field.get(tm) != null) {
                        list.add(tempIndex);
                        tempIndex++;
                    }
                }
            }
        } catch (Throwable e) {
            list.clear();
            list.add(0);
            list.add(1);
        }
        return list;
    }
    
    /**
     * 模式2：检查反射方法与标志字段是否可用
     */
    private static boolean checkDualSimMethods(Context context) {
        // Returns the value of a static Boolean field. A null value, which throws on unboxing, or
        // any failed lookup returns false.
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(NPStringFog.decode(""));
            // 获取卡槽索引
            getSimSlotIndexes(tm);
            // 检查关键方法和字段是否存在
            Method imeiMethod = TelephonyManager.class.getDeclaredMethod(
                    NPStringFog.decode(""), int.class);
            Method iccidMethod = TelephonyManager.class
                    .getDeclaredMethod(NPStringFog.decode(""), int.class);
            Method imsiMethod = TelephonyManager.class
                    .getDeclaredMethod(NPStringFog.decode(""), int.class);
            Field flagField = TelephonyManager.class
                    .getDeclaredField(NPStringFog.decode(""));
            // 确保关键反射元素存在
            if (imeiMethod == null || iccidMethod == null
                    || imsiMethod == null || flagField == null) {
                return false;
            }
            // 检查标志字段
            flagField.setAccessible(true);
            return (Boolean) flagField.get(null);
        } catch (Throwable e) {
            return false;
        }
    }
    
    /**
     * 收集双卡信息（模式2）
     */
    @SuppressLint("PrivateApi")
    private static ArrayList<DeviceRecord> collectDualSimInfos(Context context) {
        ArrayList<DeviceRecord> list = new ArrayList<>();
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(NPStringFog.decode(""));
            // 反射获取IMSI、IMEI、ICCID的方法
            Method imsiMethod = TelephonyManager.class
                    .getDeclaredMethod(NPStringFog.decode(""), int.class);
            Method imeiMethod = TelephonyManager.class
                    .getDeclaredMethod(NPStringFog.decode(""), int.class);
            Method iccidMethod = TelephonyManager.class
                    .getDeclaredMethod(NPStringFog.decode(""), int.class);
            ArrayList<Integer> indes = getSimSlotIndexes(tm);
            // Builds one record per index from getSimSlotIndexes. A per-slot failure keeps a
            // partial record, while a failed method lookup returns null rather than an empty list.
            for (int i = 0; i < indes.size(); i++) {
                DeviceRecord storeRcd = new DeviceRecord();
                try {
                    int index = indes.get(i);
                    String imsi = (String) imsiMethod.invoke(tm,
                            index);
                    storeRcd.imsi = imsi;
                    String imei = (String) imeiMethod.invoke(tm, index);
                    storeRcd.imei = DeviceInfo.validImei(imei);
                    String iccid = (String) iccidMethod.invoke(tm,
                            index);
                    storeRcd.iccid = iccid;
                } catch (Throwable e) {
                    // ignore
                }
                list.add(storeRcd);
            }
            return list;
        } catch (Throwable e) {
            return null;
        }
    }
    
    /**
     * 模式3：检查反射类、服务与方法是否可用
     */
    @SuppressLint("PrivateApi")
    private static boolean checkSimMethods(Context context) {
        // Returns true only when the class, the service and both methods resolve and the service
        // object is non-null.
        try {
            Class<?> targetClass = Class
                    .forName(NPStringFog.decode(""));
            Object service = context.getSystemService(NPStringFog.decode(""));
            Method method = targetClass.getMethod(NPStringFog.decode(""),
                    int.class);
            Method otherMethod = targetClass.getMethod(NPStringFog.decode(""), int.class);
            if (service != null && method != null && otherMethod != null) {
                return true;
            }
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }
    
    /**
     * 收集双卡信息（模式3）
     */
    @SuppressLint("PrivateApi")
    private static ArrayList<DeviceRecord> collectTwoSlotInfos(Context context) {
        ArrayList<DeviceRecord> list = new ArrayList<>();
        try {
            Class<?> targetClass = Class
                    .forName(NPStringFog.decode(""));
            Object service = context.getSystemService(NPStringFog.decode(""));
            Method imeiMethod = targetClass.getMethod(NPStringFog.decode(""),
                    int.class);
            Method imsiMethod = targetClass.getMethod(NPStringFog.decode(""), int.class);
            // 获取第一张卡的信息
            DeviceRecord storeRcd = new DeviceRecord();
            // Slots 0 and 1 are fixed, and each is read in its own try, so a failure in slot 0
            // still lets slot 1 be read. A successful setup always yields two records; a failed
            // setup returns null.
            try {
                String imei = (String) imeiMethod.invoke(service, 0);
                storeRcd.imei = DeviceInfo.validImei(imei);
                String imsi = (String) imsiMethod.invoke(service, 0);
                storeRcd.imsi = imsi;
            } catch (Throwable e) {
                // ignore
            }
            list.add(storeRcd);
            // 获取第二张卡的信息
            DeviceRecord storeRcd2 = new DeviceRecord();
            try {
                String imei2 = (String) imeiMethod.invoke(service, 1);
                storeRcd2.imei = DeviceInfo.validImei(imei2);
                String imsi2 = (String) imsiMethod.invoke(service, 1);
                storeRcd2.imsi = imsi2;
            } catch (Throwable e) {
                // ignore
            }
            list.add(storeRcd2);
            return list;
        } catch (Throwable e) {
            return null;
        }
    }
    
    /**
     * 模式4：检查通过反射获取的服务名对应的TelephonyManager是否可用
     */
    @SuppressLint("PrivateApi")
    private static boolean checkSecondServiceSupport(Context context) {
        // Derives a second service name by calling a static method with a string and the index 1.
        // Support requires that getSystemService returns a TelephonyManager for that name.
        try {
            Class<?> targetClass = Class.forName(NPStringFog.decode(""));
            Method serviceNameMethod = targetClass.getMethod(NPStringFog.decode(""), String.class,
                    int.class);
            String serviceName = (String) serviceNameMethod.invoke(targetClass,
                    NPStringFog.decode(""), 1);
            // 检查TelephonyManager
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(serviceName);
            if (serviceNameMethod != null && serviceName != null
                    && telephonyManager != null) {
                return true;
            }
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }
    
    /**
     * 收集两个TelephonyManager的信息（模式4）
     */
    @SuppressLint("PrivateApi")
    private static ArrayList<DeviceRecord> collectTwoServiceInfos(Context context) {
        ArrayList<DeviceRecord> list = new ArrayList<>();
        try {
            Class<?> targetClass = Class.forName(NPStringFog.decode(""));
            Method serviceNameMethod = targetClass.getMethod(NPStringFog.decode(""), String.class,
                    int.class);
            String serviceName = (String) serviceNameMethod.invoke(targetClass,
                    NPStringFog.decode(""), 1);
            // 第二张卡对应的服务
            TelephonyManager telephonyManager1 = (TelephonyManager) context
                    .getSystemService(serviceName);
            // 第一张卡对应的服务
            TelephonyManager telephonyManager2 = (TelephonyManager) context
                    .getSystemService(NPStringFog.decode(""));
            // 获取第一张卡的信息
            DeviceRecord storeRcd = new DeviceRecord();
            try {
                // In this mode the IMEIs are stored as returned and are not passed through
                // DeviceInfo.validImei as in the other modes.
                String imsi = telephonyManager2.getSubscriberId();
                storeRcd.imsi = imsi;
                String imei = telephonyManager2.getDeviceId();
                storeRcd.imei = imei;
                String sn = telephonyManager2.getSimSerialNumber();
                storeRcd.iccid = sn;
            } catch (Throwable e) {
                // ignore
            }
            list.add(storeRcd);
            // 获取第二张卡的信息
            DeviceRecord storeRcd2 = new DeviceRecord();
            try {
                // If telephonyManager1 is null, the call throws inside this inner try, so the
                // second record stays empty but is still added.
                String imsi = telephonyManager1.getSubscriberId();
                storeRcd2.imsi = imsi;
                String imei = telephonyManager1.getDeviceId();
                storeRcd2.imei = imei;
                String sn = telephonyManager1.getSimSerialNumber();
                storeRcd2.iccid = sn;
            } catch (Throwable e) {
                // ignore
            }
            list.add(storeRcd2);
            return list;
        } catch (Throwable e) {
            return null;
        }
    }
}
