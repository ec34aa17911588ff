/*
 * Finds the extension contact classes, creates one instance of each and keeps them in
 * ContactWarehouse, keyed by the tag each one reports. A tag claimed by more than one class is
 * rejected: the earlier class is removed, the conflict is recorded, and any later class with that
 * tag is refused too. getContacts and getContact read the registry that ExtProxyProvider uses.
 */
package com.ms.sdk.ext.provider.core;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.ClassUtils;
import com.ms.sdk.ext.provider.template.IContact;

import java.util.Map;
import java.util.Set;

import obfuse.NPStringFog;

public class LogisticsCenter {
    private final static String TAG = "";

    /**
     * 加载扩展类
     */
    public static void loadContactClass(Context context) {
        try {
            // A package scan comes first. When it finds no classes, a class list in an assets file
            // is used instead.
            Set<String> packageClazzNames = ClassUtils.getFileNameByPackageName(context, NPStringFog.decode(""));
            if(packageClazzNames.isEmpty()) {
                packageClazzNames = ClassUtils.getFileNameByAssetsFile(context, NPStringFog.decode(""));
            }
            for(String name : packageClazzNames) {
                // Classes already recorded are skipped, so calling this again does not create
                // second instances. An exception while creating a class goes to the outer catch
                // and stops the rest of the loop.
                if(ContactWarehouse._class.get(name) == null) {
                    IContact contact = (IContact)Class.forName(name).getConstructor().newInstance();
                    String tag = contact.getTag();
                    try {
                        checkTag(tag, name);
                        ContactWarehouse._class.put(name, tag);
                        ContactWarehouse.providers.put(tag, contact);
                    } catch (RuntimeException e) {
                        MSLog.d(NPStringFog.decode(""), e.getMessage());
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查标签
     */
    private static void checkTag(String tag, String name) throws RuntimeException {
        // Worked example: A and B both report tag x. A registers. For B, hasTag is true, so A is
        // removed from both maps, conflicts maps x to B plus A, and B is rejected. A third class C
        // then finds the conflict entry and is rejected too, so tag x ends up with no contact.
        String conflict = ContactWarehouse.conflicts.get(tag);
        if(!TextUtils.isEmpty(conflict)) {
            String clz = name + NPStringFog.decode("") + conflict;
            ContactWarehouse.conflicts.put(tag, clz);
            throw new RuntimeException(NPStringFog.decode("") + tag + NPStringFog.decode("") + clz + NPStringFog.decode(""));
        }
        boolean has = hasTag(tag);
        if(has) {
            String clz = NPStringFog.decode("");
            Set<String> clazzInitiate = ContactWarehouse._class.keySet();
            for (String key : clazzInitiate) {
                String value = ContactWarehouse._class.get(key);
                if(tag.equals(value)) {
                    clz = key;
                    break;
                }
            }
            ContactWarehouse._class.remove(clz);
            ContactWarehouse.providers.remove(tag);
            clz = name + NPStringFog.decode("") + clz;
            ContactWarehouse.conflicts.put(tag, clz);
            throw new RuntimeException(NPStringFog.decode("") + tag + NPStringFog.decode("") + clz + NPStringFog.decode(""));
        }
    }

    /**
     * 判断是否已存在相同标签
     */
    private static boolean hasTag(String tag) {
        IContact contact = getContact(tag);
        return null != contact;
    }

    /**
     * Returns the warehouse map itself, not a copy, so callers iterate the live registry.
     */
    public static Map<String, IContact> getContacts() {
        return ContactWarehouse.providers;
    }

    public static IContact getContact(String tag) {
        return ContactWarehouse.providers.get(tag);
    }

}
