/*
 * Holds a delivery address parsed from JSON and formats it into one line. parse maps each field
 * with optString, so missing keys give empty strings, and parseList applies parse to every array
 * entry. isDefault is never set by parsing and stays false.
 */
package com.uu.gsd.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsdAddress implements Serializable {
    public String addressId;
    public String receiverName;
    public String phone;
    public String province;
    public String city;
    public String district;
    public String street;
    public String zipCode;
    public String detail;
    public boolean isDefault = false;

    /**
     * Joins province, city, district and street with separators; zipCode and detail are left out,
     * and a null field is appended as the text null.
     */
    public final String getFullAddress() {
        StringBuilder sb = new StringBuilder();
        sb.append(province).append(NPStringFog.decode("")).append(city).append(NPStringFog.decode(""))
                .append(district).append(NPStringFog.decode("")).append(street);
        return sb.toString();
    }

    public static GsdAddress parse(JSONObject jsonObject) {
        GsdAddress gsdAddress = null;
        if (jsonObject != null) {
            gsdAddress = new GsdAddress();
            gsdAddress.addressId = jsonObject.optString(NPStringFog.decode(""));
            gsdAddress.receiverName = jsonObject.optString(NPStringFog.decode(""));
            gsdAddress.phone = jsonObject.optString(NPStringFog.decode(""));
            gsdAddress.province = jsonObject.optString(NPStringFog.decode(""));
            gsdAddress.city = jsonObject.optString(NPStringFog.decode(""));
            gsdAddress.district = jsonObject.optString(NPStringFog.decode(""));
            gsdAddress.street = jsonObject.optString(NPStringFog.decode(""));
            gsdAddress.zipCode = jsonObject.optString(NPStringFog.decode(""));
            gsdAddress.detail = jsonObject.optString(NPStringFog.decode(""));
        }
        return gsdAddress;
    }

    /**
     * The array must be non-null; a non-object entry adds null through parse, so list positions
     * match the array.
     */
    public static List parseList(JSONArray jsonArray) {
        List list = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(parse(jsonArray.optJSONObject(i)));
        }
        return list;
    }

}
