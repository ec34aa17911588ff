/*
 * Holds one configuration entry read from JSON: display text, image and link strings, user fields,
 * a type number and two on/off flags sent as integers. parse fills the receiver and returns it;
 * parseItem runs parse on a new instance and appends the result to the caller's list.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class ConfigItem extends BaseItem {
    public boolean enabled;
    public String description;
    public String icon;
    public String image;
    public String link;
    public String extra;
    public String subtitle;
    public String title;
    public int type;
    public String id;
    public String nickname;
    public String avatarUrl;
    public String message;
    public String content;
    public String cover;
    public String desc;
    public boolean opened;

    /**
     * type starts at 1, but parse overwrites it with optInt, which gives 0 when the key is absent.
     * The 1 therefore survives only when parse receives a null object.
     */
    public ConfigItem() {
        this.type = 1;
        this.enabled = false;
    }

    public final ConfigItem parse(JSONObject json) {
        // The local flag starts false, so any value other than exactly 1, including a missing key,
        // leaves enabled false; a value of 2 also counts as off.
        boolean enabled = false;
        if (json != null) {
            this.title = json.optString(NPStringFog.decode(""));
            if (json.optInt(NPStringFog.decode("")) == 1) {
                enabled = true;
            }
            this.enabled = enabled;
            this.type = json.optInt(NPStringFog.decode(""));
            this.description = json.optString(NPStringFog.decode(""));
            this.subtitle = json.optString(NPStringFog.decode(""));
            this.image = json.optString(NPStringFog.decode(""));
            this.icon = json.optString(NPStringFog.decode(""));
            this.link = json.optString(NPStringFog.decode(""));
            this.extra = json.optString(NPStringFog.decode(""));
            this.id = json.optString(NPStringFog.decode(""));
            this.nickname = json.optString(NPStringFog.decode(""));
            this.avatarUrl = json.optString(NPStringFog.decode(""));
            this.message = json.optString(NPStringFog.decode(""));
            this.content = json.optString(NPStringFog.decode(""));
            this.cover = json.optString(NPStringFog.decode(""));
            this.desc = json.optString(NPStringFog.decode(""));
            // opened follows the same rule: true only for the integer 1.
            this.opened = json.optInt(NPStringFog.decode("")) == 1;
        }
        return this;
    }

    /**
     * A null object still appends an entry, with type 1 and both flags false.
     */
    @Override
    public final void parseItem(List<BaseItem> items, JSONObject json) {
        items.add(new ConfigItem().parse(json));
    }
}
