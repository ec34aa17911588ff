/*
 * Builds a JSON string by reflecting over an object's own declared fields, putting each one under
 * its name except a field whose name equals a decoded string. ArrayList fields become JSONArrays,
 * and KInfo elements inside them are expanded one level into nested objects of their declared
 * fields. Any exception, including a null argument, is logged through Log2 and gives a null
 * result.
 */
package com.sdk.base.framework.json;

import com.sdk.base.framework.bean.KInfo;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.model.BuildConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonSerializer {
    private static final String logTag = "com.sdk.base.framework.f.c.a";
    private static final boolean debugEnabled = BuildConfig.isDebug;

    public static String toJson(Object obj) {
        try {
            // Resolves the object's own runtime class. Only its declared fields are read, so
            // inherited fields are left out.
            Class<?> loadClass = Class.forName(obj.getClass().getName());
            Field[] declaredFields = loadClass.getDeclaredFields();
            JSONObject json = new JSONObject();
            for (int i = 0; i < declaredFields.length; i++) {
                Field field = declaredFields[i];
                field.setAccessible(true);
                String name = field.getName();
                if (!NPStringFog.decode("").equals(name)) {
                    Object value = field.get(obj);
                    // The match is on the exact declared type ArrayList. Fields declared as List
                    // or another collection fall through to a plain put.
                    if (field.getType().equals(ArrayList.class)) {
                        JSONArray array = new JSONArray();
                        ArrayList list = (ArrayList) value;
                        // A null list still produces an empty array under the field name.
                        if (list != null) {
                            for (int j = 0; j < list.size(); j++) {
                                Object item = list.get(j);
                                // A null element throws here, and the whole result becomes null.
                                Class<?> cls = item.getClass();
                                // This is an exact class match, so subclasses of KInfo are put as
                                // raw objects.
                                if (cls.equals(KInfo.class)) {
                                    Field[] itemFields = cls.getDeclaredFields();
                                    JSONObject itemJson = new JSONObject();
                                    for (int k = 0; k < itemFields.length; k++) {
                                        Field itemField = itemFields[k];
                                        itemField.setAccessible(true);
                                        itemJson.put(itemField.getName(), itemField.get(item));
                                    }
                                    array.put(itemJson);
                                } else {
                                    array.put(item);
                                }
                            }
                        }
                        json.put(name, array);
                    } else {
                        // Following org.json, a null value removes the key, so null fields are
                        // absent from the output.
                        json.put(name, value);
                    }
                }
            }
            return json.toString();
        } catch (Exception e) {
            Log2.logError(logTag, e.getMessage(), Boolean.valueOf(debugEnabled));
            return null;
        }
    }
}
