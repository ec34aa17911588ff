/*
 * Parses a JSON string into startup flags and a download URL.
 */
package com.calbedex.v2.config;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class InitConfig {

    public int pf;
    public boolean debug;
    public boolean sdcard;
    public boolean fake;
    public String down_url;

    /**
     * A missing or wrongly typed key makes getInt or getBoolean throw, so each field after it
     * keeps its default (0, false or null). debug is set true whatever the JSON says, and
     * optString gives an empty down_url when the key is absent.
     */
    public InitConfig(String jsonString) {

        try {
            JSONObject obj = new JSONObject(jsonString);

            this.pf = obj.getInt(NPStringFog.decode(""));
            this.debug = true;
            this.sdcard = obj.getBoolean(NPStringFog.decode(""));
            this.fake = obj.getBoolean(NPStringFog.decode(""));
            this.down_url = obj.optString(NPStringFog.decode(""));

        } catch (Exception e) {
            if (SDKConfig.DEBUG_VERSION) {
                e.printStackTrace();
            }
        }
    }
}
