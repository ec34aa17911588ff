/*
 * Builds a two-part body. InfoPayload's app ID, version, sign, timestamp and device ID go into one
 * object, and ArrayPayload's JSON array goes under a key of a second object; toJson nests both in
 * an outer object. InfoPayload.generateSign hashes the device ID, timestamp, stored sign, version
 * and a fixed suffix with MD5.
 */
package com.cmic.sso.sdk.net;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertifyRequest extends BaseRequest {

	public static class InfoPayload {

		private String appId, version, sign, timestamp, deviceId;

		public String getDeviceId() {
			return deviceId;
		}

		public void setDeviceId(String value) {
			this.deviceId = value;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String value) {
			this.timestamp = value;
		}

		public String getAppId() {
			return appId;
		}

		public void setAppId(String value) {
			this.appId = value;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String value) {
			this.version = value;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String value) {
			this.sign = value;
		}

		/**
		 * The stored sign is one of the inputs, so storing this result with setSign and generating
		 * again gives a different value.
		 */
		public String generateSign() {
			return md5Hex(deviceId + timestamp + sign + version + NPStringFog.decode(""));
		}
	}

	public static class ArrayPayload {

		private JSONArray list;

		public JSONArray getList() {
			return list;
		}

		public void setList(JSONArray value) {
			this.list = value;
		}

	}

	private InfoPayload infoPayload;

	private ArrayPayload arrayPayload;

	@Override
	public JSONObject toJson() {
		// Both payloads must be set before toJson; a null one throws NullPointerException, which
		// the JSONException catch does not handle.
		JSONObject json = new JSONObject();

		JSONObject jsonInfo = new JSONObject();
		JSONObject jsonArray = new JSONObject();
		try {
			jsonInfo.put(NPStringFog.decode(""), infoPayload.getAppId());
			jsonInfo.put(NPStringFog.decode(""), infoPayload.getVersion());
			jsonInfo.put(NPStringFog.decode(""), infoPayload.getSign());
			jsonInfo.put(NPStringFog.decode(""), infoPayload.getTimestamp());
			jsonInfo.put(NPStringFog.decode(""), infoPayload.getDeviceId());

			json.put(NPStringFog.decode(""), jsonInfo);
			// A null list leaves its key out of the inner object, but the inner object is still
			// added.
			jsonArray.put(NPStringFog.decode(""), arrayPayload.getList());

			json.put(NPStringFog.decode(""), jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void setArrayPayload(ArrayPayload value) {
		this.arrayPayload = value;
	}

	public void setInfoPayload(InfoPayload value) {
		this.infoPayload = value;
	}

}
