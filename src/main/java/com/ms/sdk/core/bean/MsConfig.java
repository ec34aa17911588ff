/*
 * Holds configuration values as public fields and copies them into a new string-keyed map through
 * getMap, putting each field under a key produced by NPStringFog.decode, with the int and boolean
 * fields boxed.
 */
package com.ms.sdk.core.bean;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class MsConfig {

    public String ms_app_key;
    public String ms_app_secret;
    public int ms_game_type;
    public String ms_channel_id;
    public String ms_game_id;
    public String ms_forum_id;
    public String mspay_app_id;
    public String qq_app_id;
    public String wx_app_id;
    public String wx_app_secret;
    public String ms_keyparam_sign;
    public String ms_game_version;
    public boolean ms_payment_polling;
    public String channel_app_id;
    public String channel_cp_id;

    /**
     * Builds a fresh map on every call, so changing the result never touches the fields. Fields
     * that are still null are stored as null values, which HashMap accepts. If two decoded keys
     * are equal, only the later put survives.
     */
    public HashMap<String, Object> getMap(){
        Map<String , Object> map = new HashMap<>();
        map.put(NPStringFog.decode(""),ms_app_key);
        map.put(NPStringFog.decode(""),ms_app_secret);
        map.put(NPStringFog.decode(""),ms_game_type);
        map.put(NPStringFog.decode(""),ms_channel_id);
        map.put(NPStringFog.decode(""),ms_game_id);
        map.put(NPStringFog.decode(""),mspay_app_id);
        map.put(NPStringFog.decode(""),qq_app_id);
        map.put(NPStringFog.decode(""),wx_app_id);
        map.put(NPStringFog.decode(""),wx_app_secret);
        map.put(NPStringFog.decode(""),ms_forum_id);
        map.put(NPStringFog.decode(""),ms_keyparam_sign);
        map.put(NPStringFog.decode(""),ms_game_version);
        map.put(NPStringFog.decode(""),ms_payment_polling);
        map.put(NPStringFog.decode(""),channel_app_id);
        map.put(NPStringFog.decode(""),channel_cp_id);
        // The cast cannot fail because the map was created as a HashMap above; the Map type only
        // widens the local variable.
        return (HashMap<String, Object>) map;
    }


}
