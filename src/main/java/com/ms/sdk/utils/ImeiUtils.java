/*
 * Resolves a device identifier once and caches it in a static field. getIMEI checks a permission
 * and then picks a reader by SDK level: getImeiOrMeid below 23, getImeiAndMeid for 23 to 25,
 * getIMEIforO for 26 to 28, and a fixed decoded constant from 29 up. The two map readers store
 * values under decoded keys. getIMEI reads one key and falls back to another when the first is
 * empty. A denied permission or a SecurityException leaves the cache null, so the next call tries
 * again.
 */
package com.ms.sdk.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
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
     * Shared by all getIMEI calls; null means unresolved, and any non-null value is returned as is
     * from then on.
     */
    private static String imei;

    @RequiresPermission("android.permission.READ_PHONE_STATE")
    public static String getImeiOrMeid(Context context) {
        // getSystemService can return null, in which case null is returned instead of calling
        // getDeviceId.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
        if (telephonyManager != null) {
            return telephonyManager.getDeviceId();
        }
        return null;
    }


    @TargetApi(Build.VERSION_CODES.M)
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    public static Map getImeiAndMeid(Context context) {
        Map<String, String> map = new HashMap<>();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
        Class<?> clazz = null;
        try {
            // Reads the values through a reflectively looked-up static (String, String) method
            clazz = Class.forName(NPStringFog.decode(""));
            Method method = clazz.getMethod(NPStringFog.decode(""), String.class, String.class);
            // The same static method is invoked twice with different argument pairs to read the
            // two values.
            String imeiStr = (String) method.invoke(null, NPStringFog.decode(""), NPStringFog.decode(""));
            String meidStr = (String) method.invoke(null, NPStringFog.decode(""), NPStringFog.decode(""));

            // Stored whether or not the lookup returned a value, so this entry may hold null.
            map.put(NPStringFog.decode(""), meidStr);
            if (!TextUtils.isEmpty(imeiStr)) {
                // Split parts map to the two slots; with only one part, the second slot comes from
                // getDeviceId(1).
                String[] imeiArray = imeiStr.split(NPStringFog.decode(""));
                // A string made only of separators splits to an empty array in Java, which lands
                // in the else branch.
                if (imeiArray != null && imeiArray.length > 0) {
                    map.put(NPStringFog.decode(""), imeiArray[0]);
                    if (imeiArray.length > 1) {
                        map.put(NPStringFog.decode(""), imeiArray[1]);
                    } else {
                        map.put(NPStringFog.decode(""), telephonyManager.getDeviceId(1));
                    }
                } else {
                    // Neither string path gave slot values, so both are read per slot from
                    // TelephonyManager.
                    map.put(NPStringFog.decode(""), telephonyManager.getDeviceId(0));
                    map.put(NPStringFog.decode(""), telephonyManager.getDeviceId(1));
                }
            } else {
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

    @TargetApi(Build.VERSION_CODES.O)
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    public static Map getIMEIforO(Context context) {
        Map<String, String> map = new HashMap<>();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
        String gsm = telephonyManager.getImei(0);
        String cdma = telephonyManager.getImei(1);
        // The MEID is stored only when both slot IMEIs are empty; otherwise both slot values are
        // stored, either possibly empty.
        if (TextUtils.isEmpty(gsm) && TextUtils.isEmpty(cdma)) {
            map.put(NPStringFog.decode(""), telephonyManager.getMeid());
        } else {
            map.put(NPStringFog.decode(""), gsm);
            map.put(NPStringFog.decode(""), cdma);
        }
        return map;
    }


    @RequiresPermission("android.permission.READ_PHONE_STATE")
    public static String getIMEI(Context context) {
        if (imei == null) {
            try {

                // Without the permission nothing is stored, so imei stays null and the lookup
                // repeats on the next call.
                if (checkPermission(context, NPStringFog.decode(""))) {
                    if (Build.VERSION.SDK_INT < 23) {
                        imei = getImeiOrMeid(context);
                        Log.d(NPStringFog.decode(""), "");
                    } else if (Build.VERSION.SDK_INT < 26) {
                        Map imeiAndMeid = getImeiAndMeid(context);
                        imei = (String) imeiAndMeid.get(NPStringFog.decode(""));
                        // Falls back to the second key only when the first gave nothing and the
                        // second holds a value.
                        if (TextUtils.isEmpty(imei) && imeiAndMeid.get(NPStringFog.decode("")) != null) {
                            imei = (String) imeiAndMeid.get(NPStringFog.decode(""));
                        }
                        Log.d(NPStringFog.decode(""), "");
                    } else if (Build.VERSION.SDK_INT < 29) {
                        Map imeiForO = getIMEIforO(context);
                        imei = (String) imeiForO.get(NPStringFog.decode(""));
                        if (TextUtils.isEmpty(imei) && imeiForO.get(NPStringFog.decode("")) != null) {
                            imei = (String) imeiForO.get(NPStringFog.decode(""));
                        }
                        Log.d(NPStringFog.decode(""), "");
                    } else {
                        // At SDK 29 and above no TelephonyManager query is made.
                        imei = NPStringFog.decode("");
                        Log.d(NPStringFog.decode(""), "");
                    }
                    // Replaces a null result so the cache counts as resolved and later calls skip
                    // the lookup.
                    if (imei == null) {
                        imei = NPStringFog.decode("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A SecurityException keeps imei unchanged so a later call can retry; any other
                // exception stores a constant and stops further attempts.
                if (e instanceof SecurityException) {
                    Log.d(NPStringFog.decode(""), "");
                } else {
                    imei = NPStringFog.decode("");
                }

            }
        }
        // Runs on every call, including cached ones and ones where imei is still null.
        Log.d(NPStringFog.decode(""), NPStringFog.decode("") + imei);
        return imei;
    }

    public static boolean checkPermission(Context context, String permission) {
        // True only when the result equals PERMISSION_GRANTED; every other result counts as not
        // granted.
        return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
