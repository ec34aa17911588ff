/*
 * Turns a JSON array of group entries into GsdGroupInfo objects, each holding three strings read
 * from its entry.
 */
package com.uu.gsd.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsdGroupInfo implements Serializable {
	
	public String gameCode;
	public String gameName;
	public String color;

	/**
	 * Returns null for a null array; otherwise the list has one slot per element, with null where
	 * an element is not a JSON object, so indexes match the array.
	 */
	public static List parseList(JSONArray array){
		List list;
		
		list = null;
		if(array != null) {
			list = new ArrayList();
			for(int i = 0; i < array.length(); ++i) {
				JSONObject object = array.optJSONObject(i);
				GsdGroupInfo info = null;
				if(object != null) {
					info = new GsdGroupInfo();
					info.gameName = object.optString(NPStringFog.decode(""));
					info.color = object.optString(NPStringFog.decode(""));
					info.gameCode = object.optString(NPStringFog.decode(""));
				}
				
				list.add(info);
			}
		}
		
		return list;
	}
}
