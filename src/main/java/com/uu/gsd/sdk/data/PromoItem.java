/*
 * Describes a promotion card parsed from JSON and offers a field-by-field sameness check.
 * parseList builds one PromoItem per array entry and reads the link fields only for type 4.
 * compareTo reports 0 only when two items carry the same type, version bounds and displayed
 * strings. The version bounds and key are private and are read in this class only by that
 * comparison.
 */
package com.uu.gsd.sdk.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PromoItem implements Comparable {
    public int type;
    public String title;        // 标题
    public String subtitle;     // 子标题
    public String description;  // 描述
    public String iconUrl;      // 图标
    public String imageUrl;     // 图片
    private int minVersion;     // 最小版本号
    private int maxVersion;     // 最大版本号
    public String buttonText;   // 操作按钮文本
    public String actionUrl;    // 操作按钮的跳转URL
    public String tag;
    public String linkTitle;    // 额外跳转按钮标题
    public String linkDesc;     // 跳转描述
    public String linkUrl;      // 额外跳转按钮url
    private String key;

    /**
     * A null array returns null. getJSONObject throws JSONException on a non-object entry, which
     * ends the whole parse instead of skipping the entry, so a returned list holds no null
     * elements.
     */
    public static List parseList(JSONArray joProtected) throws JSONException {
        List list = null;
        if (joProtected != null) {
            list = new ArrayList();
            PromoItem promoItem = null;
            JSONObject jsonObject;
            for (int i = 0; i < joProtected.length(); i++) {
                jsonObject = joProtected.getJSONObject(i);
                promoItem = null;
                if (jsonObject != null) {
                    promoItem = new PromoItem();
                    promoItem.title = jsonObject.optString(NPStringFog.decode(""));
                    promoItem.subtitle = jsonObject.optString(NPStringFog.decode(""));
                    promoItem.iconUrl = jsonObject.optString(NPStringFog.decode(""));
                    promoItem.key = jsonObject.optString(NPStringFog.decode(""));
                    promoItem.imageUrl = jsonObject.optString(NPStringFog.decode(""));

                    promoItem.actionUrl = jsonObject.optString(NPStringFog.decode(""));
                    promoItem.buttonText = jsonObject.optString(NPStringFog.decode(""));
                    promoItem.description = jsonObject.optString(NPStringFog.decode(""));

                    // Missing version keys read as 0 through optInt.
                    int versionCodeConstraint = jsonObject.optInt(NPStringFog.decode(""));
                    promoItem.minVersion = versionCodeConstraint;
                    promoItem.type = jsonObject.optInt(NPStringFog.decode(""));
                    versionCodeConstraint = jsonObject.optInt(NPStringFog.decode(""));
                    promoItem.maxVersion = versionCodeConstraint;

                    promoItem.tag = jsonObject.optString(NPStringFog.decode(""));

                    // Only type 4 reads the extra link title, description and URL; for any other
                    // type they stay null.
                    if (promoItem.type == 4) {
                        promoItem.linkUrl = jsonObject.optString(NPStringFog.decode(""));
                        promoItem.linkTitle = jsonObject.optString(NPStringFog.decode(""));
                        promoItem.linkDesc = jsonObject.optString(NPStringFog.decode(""));
                    }

                }
                list.add(promoItem);
            }
        }
        return list;
    }

    @Override
    public final int compareTo(Object another) {
        PromoItem promoItem = (PromoItem) another;
        if (promoItem == null) {
            return -1;
        }
        if (promoItem.type != type) {
            return -1;
        }
        if (promoItem.minVersion != minVersion) {
            return -1;
        }
        if (promoItem.maxVersion != maxVersion) {
            return -1;
        }
        // TextUtils.equals treats two nulls as equal, so a non-type-4 item matches another whose
        // link fields are also null; tag is not compared, so items that differ only there still
        // give 0.
        if (!TextUtils.equals(promoItem.title, title)) {
            return -1;
        }
        if (!TextUtils.equals(promoItem.iconUrl, iconUrl)) {
            return -1;
        }
        if (!TextUtils.equals(promoItem.subtitle, subtitle)) {
            return -1;
        }
        if (!TextUtils.equals(promoItem.key, key)) {
            return -1;
        }
        if (!TextUtils.equals(promoItem.imageUrl, imageUrl)) {
            return -1;
        }
        if (!TextUtils.equals(promoItem.actionUrl, actionUrl)) {
            return -1;
        }
        if (!TextUtils.equals(promoItem.buttonText, buttonText)) {
            return -1;
        }
        if (!TextUtils.equals(promoItem.description, description)) {
            return -1;
        }
        if (!TextUtils.equals(promoItem.linkTitle, linkTitle)) {
            return -1;
        }
        if (!TextUtils.equals(promoItem.linkUrl, linkUrl)) {
            return -1;
        }
        if (!TextUtils.equals(promoItem.linkDesc, linkDesc)) {
            return -1;
        }
        return 0;
    }
}
