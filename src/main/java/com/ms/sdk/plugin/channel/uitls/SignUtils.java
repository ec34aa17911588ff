/*
 * Builds request signatures from parameter maps. signed sorts the keys, joins each key and its
 * non-null value with decoded separators, drops the final character, appends appKey, and returns
 * the lowercase hex digest made by md5. sortHashMap puts the map's entries in the same ascending
 * key order that signed uses.
 */
package com.ms.sdk.plugin.channel.uitls;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import obfuse.NPStringFog;

/**
 * 签名签核类
 */
public class SignUtils {
    /**
     * 对查询的签名参数进行排序
     */
    public static HashMap<String, Object> sortHashMap(HashMap<String, Object> queryParams) {
        // Null or empty input gives a new empty map; a single entry returns the same instance, not
        // a copy. Otherwise the result is a LinkedHashMap, so its iteration keeps the order set by
        // String's natural, case-sensitive sort ("B" comes before "a").
        if (null == queryParams || queryParams.size() < 1) {
            return new HashMap<String, Object>();
        }
        if (queryParams.size() == 1) {
            return queryParams;
        }
        HashMap<String, Object> sortedParams = new LinkedHashMap<String, Object>();
        List<String> paramKeys = new ArrayList<String>(queryParams.keySet());
        if (paramKeys.size() > 1) {
            Collections.sort(paramKeys);
        }
        for (String paramKey : paramKeys) {
            sortedParams.put(paramKey, queryParams.get(paramKey));
        }
        return sortedParams;
    }

    /**
     * 签名
     */
    public static String signed(HashMap<String, Object> queryParams, String appKey) {
        if (null == queryParams || queryParams.size() < 1) {
            queryParams = new HashMap<String, Object>();
        }
        List<String> keys = new ArrayList<String>(queryParams.keySet());
        if (keys.size() > 1) {
            Collections.sort(keys);
        }
        StringBuilder query = new StringBuilder();
        for (String key : keys) {
            Object value = queryParams.get(key);
            // A key whose value is null is left out of the signed text entirely, not written with
            // an empty value.
            String objValue = value != null ? value.toString() : null;
            if (null != objValue) {
                query.append(key).append(NPStringFog.decode("")).append(objValue).append(NPStringFog.decode(""));
            }
        }
        // 去掉末尾的分隔符
        if (query.length() > 0) {
            // Removes the one character added after the last pair. With no pairs, only appKey is
            // hashed.
            query.delete(query.length() - 1, query.length());
        }
        return md5(query.toString() + appKey).toLowerCase();
    }

    /**
     * 计算摘要并转为十六进制字符串
     */
    public static String md5(String waitForSign) {
        try {
            MessageDigest md = MessageDigest.getInstance(NPStringFog.decode(""));
            // getBytes() encodes with the platform's default charset, so non-ASCII values hash
            // according to that charset.
            byte[] bytes = md.digest(waitForSign.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < bytes.length; ++i) {
                // Masking with 0xFF treats the byte as unsigned: -1 becomes 255, giving "ff",
                // while 10 gives the single digit "a", which gets the decoded prefix.
                String str = Integer.toHexString(bytes[i] & 0xFF);
                if (str.length() == 1) {
                    str = NPStringFog.decode("") + str;
                }
                buffer.append(str);
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            // ignore
        }
        // Reached only if the algorithm is unavailable; signed then calls toLowerCase on null and
        // throws NullPointerException.
        return null;
    }
}
