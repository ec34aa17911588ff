/*
 * Maps the lower-cased device name from ConfigHolder.deviceInfo to one of six property keys and
 * returns the value stored under that key. The value is read by a reflective static call in
 * readProperty. Each key has its own static cache field, filled by its getter the first time a
 * non-empty value is read and then kept for the life of the process. getRomName is the only public
 * entry point; every getter and readProperty is private and reached only through it.
 */
package cn.jiguang.device;

import android.text.TextUtils;

import cn.jiguang.log.Logger;
import cn.jiguang.task.ConfigHolder;

import obfuse.NPStringFog;

/**
 * ROM信息检测类
 * <p>
 * 按设备名称读取并缓存相应的属性值
 * </p>
 */
public class RomInfo {
    
    /**
     * Each cache starts empty and is written only by its own getter. An empty value means not yet
     * read, or read as empty, so such a key is read again on the next call.
     */
    private static String firstRomProp = "";
    private static String secondRomProp = "";
    private static String thirdRomProp = "";
    private static String sixthRomProp = "";
    private static String fifthRomProp = "";
    private static String fourthRomProp = "";
    
    /**
     * 获取ROM名称
     * <p>
     * 根据设备名称的匹配结果返回对应的属性值
     * </p>
     *
     * @return ROM名称，如果没有匹配返回空字符串
     */
    public static String getRomName() {
        // A null deviceInfo or null name throws inside this try, and the method then returns the
        // empty result.
        try {
            String deviceName = ConfigHolder.deviceInfo.name;
            deviceName = deviceName.toLowerCase();
            // The substring checks run in this order and the first match wins, so a name
            // containing two of the substrings resolves to the earlier branch. The second-property
            // branch accepts either of two substrings.
            if (deviceName.contains(NPStringFog.decode(""))) {
                return RomInfo.getFirstRomProp();
            } else if (deviceName.contains(NPStringFog.decode(""))) {
                return RomInfo.getFifthRomProp();
            } else if (deviceName.contains(NPStringFog.decode(""))) {
                return RomInfo.getFourthRomProp();
            } else if (deviceName.contains(NPStringFog.decode("")) || deviceName.contains(NPStringFog.decode(""))) {
                return RomInfo.getSecondRomProp();
            } else if (deviceName.contains(NPStringFog.decode(""))) {
                return RomInfo.getThirdRomProp();
            } else if (deviceName.contains(NPStringFog.decode(""))) {
                return RomInfo.getSixthRomProp();
            }
        } catch (Throwable e) {
            // ignore
        }
        // Returned when no substring matches or when reading the name fails.
        return NPStringFog.decode("");
    }
    
    /**
     * 读取属性值
     * <p>
     * 通过反射调用静态方法读取指定key的值
     * </p>
     *
     * @param key 属性key
     * @return 属性值，如果获取失败返回空字符串
     */
    private static String readProperty(String key) {
        // Looks up a declared method taking one String and invokes it with the class as receiver;
        // for a static method the receiver is ignored. On success the key and value are logged at
        // info level.
        try {
            Class<?>[] paramTypes = {String.class};
            Object[] args = {key};
            Class<?> clz = Class.forName(NPStringFog.decode(""));
            String result = (String) clz.getDeclaredMethod(NPStringFog.decode(""), paramTypes).invoke(clz, args);
            Logger.info(NPStringFog.decode(""),
                    NPStringFog.decode("") + key + NPStringFog.decode("") + result);
            return result;
        } catch (Throwable th) {
            Logger.error(NPStringFog.decode(""),
                    NPStringFog.decode("") + key + NPStringFog.decode("")
                    + th.getMessage());
            return NPStringFog.decode("");
        }
    }
    
    /**
     * 获取并缓存第一类ROM属性
     *
     * @return 属性值
     */
    private static String getFirstRomProp() {
        // A non-empty cached value is returned without another reflective call.
        if (!TextUtils.isEmpty(firstRomProp)) {
            return firstRomProp;
        }
        firstRomProp = readProperty(NPStringFog.decode(""));
        return firstRomProp;
    }
    
    /**
     * 获取并缓存第三类ROM属性
     *
     * @return 属性值
     */
    private static String getThirdRomProp() {
        if (!TextUtils.isEmpty(thirdRomProp)) {
            return thirdRomProp;
        }
        // Same caching pattern as getFirstRomProp, with this getter's own key and field.
        thirdRomProp = readProperty(NPStringFog.decode(""));
        return thirdRomProp;
    }
    
    /**
     * 获取并缓存第二类ROM属性
     *
     * @return 属性值
     */
    private static String getSecondRomProp() {
        if (!TextUtils.isEmpty(secondRomProp)) {
            return secondRomProp;
        }
        // Same caching pattern as getFirstRomProp; both name branches in getRomName that lead here
        // share this one cache.
        secondRomProp = readProperty(NPStringFog.decode(""));
        return secondRomProp;
    }
    
    /**
     * 获取并缓存第四类ROM属性
     *
     * @return 属性值
     */
    private static String getFourthRomProp() {
        if (!TextUtils.isEmpty(fourthRomProp)) {
            return fourthRomProp;
        }
        // Same caching pattern as getFirstRomProp, with this getter's own key and field.
        fourthRomProp = readProperty(NPStringFog.decode(""));
        return fourthRomProp;
    }
    
    /**
     * 获取并缓存第五类ROM属性
     *
     * @return 属性值
     */
    private static String getFifthRomProp() {
        if (!TextUtils.isEmpty(fifthRomProp)) {
            return fifthRomProp;
        }
        // Same caching pattern as getFirstRomProp, with this getter's own key and field.
        fifthRomProp = readProperty(NPStringFog.decode(""));
        return fifthRomProp;
    }
    
    /**
     * 获取并缓存第六类ROM属性
     *
     * @return 属性值
     */
    private static String getSixthRomProp() {
        if (!TextUtils.isEmpty(sixthRomProp)) {
            return sixthRomProp;
        }
        // Same caching pattern as getFirstRomProp; this is the last branch getRomName checks.
        sixthRomProp = readProperty(NPStringFog.decode(""));
        return sixthRomProp;
    }
}
