/*
 * Converts between flat maps and values that are safe to serialise. One helper writes a String map
 * as a JSON object string; the other rewrites floating-point values in place as integer strings.
 */
package com.ms.sdk.plugin.login.ledou.util;

import java.util.Map;
import java.util.Set;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class Map2JsonUtil {
    /**
     * A null map returns the initial default instead of "{}". If a put fails partway, the error is
     * printed and the entries added so far are still serialised.
     */
    public static String mapToJsonStr(Map<String, String> map){
        String result = NPStringFog.decode("");
        if (map == null){
            return result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : map.keySet()) {
                // org.json's put with a null value removes the key instead of writing null, so
                // entries whose value is null are left out of the result.
                jsonObject.put(key, map.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        result = jsonObject.toString();
        return result;
    }

    /**
     * 如果map中的value为浮点数字，则转换成String
     * @param item
     */
    public static void MapNumberToString(Map<Object, Object> item) {
        try {
            if (item == null || item.isEmpty()){
                return;
            }
            Set<Object> keys = item.keySet();
            for (Object key : keys) {
                Object value = item.get(key);
                if (value == null){
                    continue;
                }
                if (value instanceof Double ){
                    // longValue truncates toward zero: 3.7 becomes "3" and -2.9 becomes "-2".
                    // Replacing the value of an existing key does not change the key set being
                    // iterated.
                    item.put(key, String.valueOf(((Double) item.get(key)).longValue()));
                }else if (value instanceof Float){
                    item.put(key, String.valueOf(((Float) item.get(key)).longValue()));
                }
            }
        }catch (Exception e){
            // Any failure, such as an unmodifiable map, is rethrown as an IllegalArgumentException
            // that carries only the original message.
            throw new IllegalArgumentException(String.valueOf(e.getMessage()));
        }
    }
}
