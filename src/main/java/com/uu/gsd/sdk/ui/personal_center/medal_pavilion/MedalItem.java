/*
 * One medal parsed from a JSON object. optString and optInt never throw on missing keys; they give
 * an empty string and 0, so a medal parsed without an id gets 0 rather than the -1 default. A null
 * object leaves every default in place.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class MedalItem
{
    public String imageUrl = null;//徽章图标
    public String name = null;;//徽章名
    /**
     * Drives the badge in MedalGridAdapter and, for the second section, the dialog type: 0 maps to
     * 2, 1 to 4, 2 to 3 and 3 to 5.
     */
    public int state = 0;//徽章状态
    public int id = -1;
    public String description = null;;

    public final void parse(JSONObject json)
    {
        if (json == null)
        {
            return;
        }
        
        try
        {
            imageUrl = json.optString(NPStringFog.decode(""));
            id = json.optInt(NPStringFog.decode(""));
            name = json.optString(NPStringFog.decode(""));
            description = json.optString(NPStringFog.decode(""));
            state = json.optInt(NPStringFog.decode(""));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
