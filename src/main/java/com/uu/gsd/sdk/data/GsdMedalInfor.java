/*
 * Builds a list of medals from a JSON array, each medal holding a name and an icon address.
 */
package com.uu.gsd.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsdMedalInfor implements Serializable {

	public String name;
	public String iconUrl;

	public GsdMedalInfor() {
		super();
	}
	
	/**
	 * Returns null when the array is null or empty, so callers never get an empty list from here.
	 * Otherwise each element fills one slot, which is null when the element is not a JSON object.
	 * Keys missing from an entry come back from optString as empty strings.
	 */
	public static List parseList(JSONArray array) {
		List list;
		
		list = null;
		if(array != null && array.length() > 0) {
			list = new ArrayList();
			for(int i = 0; i < array.length(); ++i) {
				JSONObject object = array.optJSONObject(i);
				GsdMedalInfor infor = null;
				if(object != null) {
					infor = new GsdMedalInfor();
					infor.iconUrl = object.optString(NPStringFog.decode(""));
					object.optString(NPStringFog.decode(""));
					object.optString(NPStringFog.decode(""));
					infor.name = object.optString(NPStringFog.decode(""));
				}
				
				list.add(infor);
			}
		}
		
		return list;
		
	}
}
