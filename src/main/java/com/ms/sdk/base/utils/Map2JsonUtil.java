/*
 * Converts a string map into a JSON object string with one property per map entry; a null map
 * returns a constant string instead of JSON.
 */
package com.ms.sdk.base.utils;

import java.util.Map;
import java.util.Set;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class Map2JsonUtil {

    /**
     * map 转换成 json字符串
     *
     * @param map
     * @return
     */
    public static String mapToJsonStr(Map<String, String> map) {
        if (map == null) {
            return NPStringFog.decode("");
        }
        JSONObject jsonObject = new JSONObject();

        try {
            Set<String> keySet = map.keySet();
            // 将map所有的键值对放入json
            for (String key : keySet) {
                jsonObject.put(key, map.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception is only printed, and entries added before it stay, so the result may hold
        // only part of the map.
        return jsonObject.toString();
    }

}
