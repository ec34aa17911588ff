/*
 * Holds one app's filter entry: an app key plus two JSON arrays, one of custom event names and one
 * of log types to drop, filled from a JSON object by creatItem.
 */
package com.calbedex.v2.BlackList;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlackListItem {
		public String gameappkey;
		public JSONArray customevent_filter;// 需要过滤的自定义事件列表
		public JSONArray logtype_filter; // 需要过滤事件类型列表

		private void BlackListItem() {
			gameappkey = NPStringFog.decode("");
			customevent_filter = new JSONArray();
			logtype_filter = new JSONArray();
		}
		/**
		 * Fields stay null when the object is null or a key is absent; a wrongly typed value
		 * throws inside the try, so only fields set before it are kept.
		 */
		public static BlackListItem creatItem(JSONObject jsonObject){
			BlackListItem blackListItem = new BlackListItem();
			if(jsonObject != null){
				try {
					blackListItem.gameappkey = (String) jsonObject.opt(NPStringFog.decode(""));
					blackListItem.customevent_filter = (JSONArray)jsonObject.opt(NPStringFog.decode(""));
					blackListItem.logtype_filter = (JSONArray)jsonObject.opt(NPStringFog.decode(""));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return blackListItem;
		}
}
