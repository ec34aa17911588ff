/*
 * Models the body of an auth request. Setters fill string fields and an extra JSON object; toJson
 * writes them under keys decoded through NPStringFog, and toString returns that JSON as text.
 * computeSign derives an MD5 hex signature from the client type, mobile, a caller value and the
 * token. The nested AuthRequestPart is a second, flat body built the same way from app, version,
 * network, time and channel fields.
 */
package com.cmic.sso.sdk.net;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequest extends BaseRequest {

	private String clientType;

	private String deviceId;
	private String mobile;
	private String token;
	private String imsi;
	private String channel;
	private String deviceInfo;
	private String appInfo;
	private String appId;
	private String timestamp;
	private String osVersion;
	private String sign;
	private JSONObject extra;

	@Override
	public JSONObject toJson() {
		// Fields left unset are null, and JSONObject.put with a null value removes the key, so
		// unset fields are simply absent from the output.
		JSONObject json = new JSONObject();
		try {
			json.put(NPStringFog.decode(""), clientType);
			json.put(NPStringFog.decode(""), deviceId);
			json.put(NPStringFog.decode(""), mobile);
			json.put(NPStringFog.decode(""), token);
			json.put(NPStringFog.decode(""), channel);
			json.put(NPStringFog.decode(""), deviceInfo);
			json.put(NPStringFog.decode(""), appInfo);
			json.put(NPStringFog.decode(""), appId);
			json.put(NPStringFog.decode(""), timestamp);
			json.put(NPStringFog.decode(""), osVersion);
			json.put(NPStringFog.decode(""), sign);
			// extra is nested as a JSON object, not as its text.
			json.put(NPStringFog.decode(""), extra);
		} catch (JSONException e) {
			// The JSON built up to the failing put is still returned.
			e.printStackTrace();
		}
		return json;
	}

	public void setAppId(String value) {
		this.appId = value;
	}

	public void setExtra(JSONObject value) {
		this.extra = value;
	}

	public void setTimestamp(String value) {
		this.timestamp = value;
	}

	public void setImsi(String value) {
		this.imsi = value;
	}

	public void setDeviceInfo(String value) {
		this.deviceInfo = value;
	}

	public void setAppInfo(String value) {
		this.appInfo = value;
	}

	public void setClientType(String value) {
		this.clientType = value;
	}

	public void setDeviceId(String value) {
		this.deviceId = value;
	}

	public void setMobile(String value) {
		this.mobile = value;
	}

	public void setToken(String value) {
		this.token = value;
	}

	public void setChannel(String value) {
		this.channel = value;
	}

	public void setOsVersion(String value) {
		this.osVersion = value;
	}

	public void setSign(String value) {
		this.sign = value;
	}

	/**
	 * The concatenation order is client type, mobile, value, token, and a null field joins as the
	 * text null. For example, clientType 1, mobile null, value k and token t hash the string
	 * 1nullkt.
	 */
	public String computeSign(String value) {
		String unionStr = clientType + mobile + value + token;
		return md5Hex(unionStr);
	}
	@Override
	public String toString() {
		// Each call rebuilds the JSON from the current field values.
		return toJson().toString();
	}

	public static class AuthRequestPart {
		private String appId,appVersion,encodedValue,encodedName;
		private String version,clientType,networkType,timestamp,timeString,channel,osVersion;

		/**
		 * Follows the same pattern as the outer toJson: unset fields are left out and a put
		 * failure still returns the partial JSON.
		 */
		public JSONObject toJson(){
			JSONObject json=new JSONObject();
			try{
				json.put(NPStringFog.decode(""),appId);
				json.put(NPStringFog.decode(""),appVersion);
				json.put(NPStringFog.decode(""),encodedValue);
				json.put(NPStringFog.decode(""),encodedName);
				json.put(NPStringFog.decode(""),version);
				json.put(NPStringFog.decode(""),clientType);
				json.put(NPStringFog.decode(""),networkType);
				json.put(NPStringFog.decode(""),timestamp);
				json.put(NPStringFog.decode(""),timeString);
				json.put(NPStringFog.decode(""),channel);
				json.put(NPStringFog.decode(""),osVersion);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		public void setAppId(String value) {
			this.appId = value;
		}

		public void setAppVersion(String value) {
			this.appVersion = value;
		}

		public void setEncodedValue(String value) {
			this.encodedValue = value;
		}

		public void setEncodedName(String value) {
			this.encodedName = value;
		}

		public void setVersion(String value) {
			this.version = value;
		}

		public void setClientType(String value) {
			this.clientType = value;
		}

		public void setNetworkType(String value) {
			this.networkType = value;
		}

		public void setTimestamp(String value) {
			this.timestamp = value;
		}

		public void setTimeString(String value) {
			this.timeString = value;
		}

		public void setChannel(String value) {
			this.channel = value;
		}

		public void setOsVersion(String value) {
			this.osVersion = value;
		}
	}
}
