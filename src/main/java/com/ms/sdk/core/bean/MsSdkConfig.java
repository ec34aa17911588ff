/*
 * Wraps the SDK version string and returns it from getMap as a one-entry HashMap built anew on
 * each call; a null version is stored as a null value.
 */
package com.ms.sdk.core.bean;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class MsSdkConfig {
    public String ms_sdk_version;

    public HashMap<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put(NPStringFog.decode(""),ms_sdk_version);
        return (HashMap<String, Object>) map;
    }
}
