/*
 * Keys stay sorted in the TreeMap, and a repeated key replaces its earlier value; toString wraps
 * the map in a new JSONObject each time.
 */
package com.sdk.base.framework.bean;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The data of a request, sent in the request's signed part.
 */
public class DataInfo {
    private final TreeMap<String, Object> data = new TreeMap<>();

    public void putData(String key, Object value) {
        data.put(key, value);
    }

    @Override
    public String toString() {
        return new JSONObject(data).toString();
    }
}
