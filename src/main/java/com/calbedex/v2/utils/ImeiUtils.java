/*
 * Resolves a device identifier, choosing the lookup by Android API level and caching the first
 * result in a static field. getIMEI is the entry point and runs only after checkPermission
 * succeeds. Below API 23 it takes TelephonyManager's single device ID. From 23 to 25 it uses the
 * map from getImeiAndMeid, which calls a static two-string method by reflection and falls back to
 * per-slot device IDs. From 26 to 28 it uses getIMEIforO's per-slot IMEIs or the MEID, and from 29
 * on it stores a value from NPStringFog.decode without querying the device.
 */
package com.calbedex.v2.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class ImeiUtils {

    /**
     * Cache shared by every getIMEI call: null means "not resolved yet", so once a non-null value
     * is stored the lookup never runs again in this process.
     */
    private static String imei;

    @RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
    public static String getImeiOrMeid(Context context) {
        // If the service lookup yields null the method returns null instead of throwing.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
        if (telephonyManager != null) {
            return telephonyManager.getDeviceId();
        }
        return null;
    }

    /**
     * 通过反射读取系统属性获取设备标识，读取失败时回退到 TelephonyManager
     *
     * @param context 上下文
     * @return 设备标识
     */
    @TargetApi(23)
    @RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
    public static Map getImeiAndMeid(Context context) {
        Map<String, String> map = new HashMap<>();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
        try {
            // Loads a class by name and finds its public method taking two String arguments;
            // invoking it with a null receiver requires that method to be static.
            Class<?> clazz = Class.forName(NPStringFog.decode(""));
            Method method = clazz.getMethod(NPStringFog.decode(""), String.class, String.class);
            // Each call passes a name and a second string argument; joinedValue may carry several
            // identifiers joined by a separator, while singleValue is stored as is.
            String joinedValue = (String) method.invoke(null, NPStringFog.decode(""), NPStringFog.decode(""));
            String singleValue = (String) method.invoke(null, NPStringFog.decode(""), NPStringFog.decode(""));

            map.put(NPStringFog.decode(""), singleValue);

            if (!TextUtils.isEmpty(joinedValue)) {
                // Example: a value that splits into ["A", "B"] puts "A" and "B" under two keys;
                // one that splits into ["A"] takes the second entry from getDeviceId(1).
                String parts[] = joinedValue.split(NPStringFog.decode(""));
                if (parts != null && parts.length > 0) {
                    map.put(NPStringFog.decode(""), parts[0]);
                    if (parts.length > 1) {
                        map.put(NPStringFog.decode(""), parts[1]);
                    } else {
                        map.put(NPStringFog.decode(""), telephonyManager.getDeviceId(1));
                    }
                } else {
                    map.put(NPStringFog.decode(""), telephonyManager.getDeviceId(0));
                    map.put(NPStringFog.decode(""), telephonyManager.getDeviceId(1));

                }
            } else {
                // An empty joined value fills both entries from the device IDs of slots 0 and 1.
                map.put(NPStringFog.decode(""), telephonyManager.getDeviceId(0));
                map.put(NPStringFog.decode(""), telephonyManager.getDeviceId(1));
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 仅针androidO及以上
     * 获取多卡的IMEI号
     */
    @TargetApi(26)
    @RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
    public static Map getIMEIforO(Context context){
        Map<String, String> map = new HashMap<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
        // getImei takes a SIM slot index; either slot may return null or an empty string.
        String imei0 = tm.getImei(0);  //SIM1 IMEI
        String imei1 = tm.getImei(1);  //SIM2 IMEI
        // The MEID is read only when both slot IMEIs are empty; otherwise both IMEIs are stored,
        // even if one of them is empty.
        if(TextUtils.isEmpty(imei0) && TextUtils.isEmpty(imei1)){
            String meid = tm.getMeid();
            map.put(NPStringFog.decode(""), meid);
        }else {
            map.put(NPStringFog.decode(""), imei0);
            map.put(NPStringFog.decode(""), imei1);
        }
        return map;
    }

    @RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
    public static String getIMEI(Context context) {
        if (null == imei) {
            try {
                // Without the permission nothing is cached, so a later call made after the grant
                // tries again.
                if (checkPermission(context, NPStringFog.decode(""))) {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                        imei = ImeiUtils.getImeiOrMeid(context);
                        Log.d(NPStringFog.decode(""), "");
                    }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        Map<String, String> map = ImeiUtils.getImeiAndMeid(context);
                        imei = map.get(NPStringFog.decode(""));
                        Log.d(NPStringFog.decode(""), "");
                    }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                        Map<String, String> map = ImeiUtils.getIMEIforO(context);
                        imei = map.get(NPStringFog.decode(""));
                        Log.d(NPStringFog.decode(""), "");
                    }else{
                        imei = NPStringFog.decode("");
                        Log.d(NPStringFog.decode(""), "");
                    }
                    // A null lookup result is replaced by a fixed value so the cache becomes
                    // non-null and the lookup is not repeated.
                    if (null == imei) {
                        imei = NPStringFog.decode("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A SecurityException leaves the cache null, so the next call retries; any other
                // failure stores a fixed value and stops further attempts.
                if (e instanceof SecurityException) {
                    Log.d(NPStringFog.decode(""), "");
                } else {
                    imei = NPStringFog.decode("");
                }
            }

        }
        Log.d(NPStringFog.decode(""), NPStringFog.decode("") + imei);
        return imei;
    }

    /**
     * 判断是否含有权限
     */

    public static boolean checkPermission(Context context,
                                          String permission) {
        // Returns false for every result other than PERMISSION_GRANTED.
        return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

}
