/*
 * Wraps a device and app parameter set for sending. toJson puts the token as-is and the text form
 * of EncryptedParams encrypted with key through EncryptUtils, and passes the plain text form to
 * Log2.debug. EncryptedParams keeps every field as a string preset to a fixed decoded value,
 * replaces null input with a default through orDefault, and URL-encodes the app version and
 * package. It renders all fields as one delimited string, and computeHash gives an MD5 over a
 * fixed sequence of the fields plus a caller value.
 */
package com.cmic.sso.sdk.net;

import com.cmic.sso.sdk.utils.EncryptUtils;
import com.cmic.sso.sdk.utils.Log2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedRequest extends BaseRequest {

	private EncryptedParams params;

	private String token;

	private String key;

	@Override
	public JSONObject toJson() {
		// params must be set before toJson, since a null params throws NullPointerException on the
		// next lines; key is passed to EncryptUtils as it stands.
		JSONObject json = new JSONObject();
		try {
			json.put(NPStringFog.decode(""), token);
			// The encrypted text reflects the params at this moment; later setter calls need a new
			// toJson.
			json.put(NPStringFog.decode(""), EncryptUtils.encrypt(key, params.toString()));
			Log2.debug(NPStringFog.decode(""), params.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void setParams(EncryptedParams value) {
		this.params = value;
	}

	public void setKey(String value) {
		this.key = value;
	}

	public EncryptedParams getParams() {
		return params;
	}

	public void setToken(String value) {
		this.token = value;
	}

	public static class EncryptedParams {

		/**
		 * sign has no initial value and stays null until setSign. setDeviceImei and setDeviceImsi
		 * store null as given, so those three fields can appear as the text null in toString and
		 * computeHash.
		 */
		private String phoneModel = NPStringFog.decode(""), phoneBrand = NPStringFog.decode(""), osVersion = NPStringFog.decode(""),
				reserved1 = NPStringFog.decode(""), remark = NPStringFog.decode(""), screenSize = NPStringFog.decode(""),
				networkType = NPStringFog.decode(""), encodedName = NPStringFog.decode(""), encodedValue = NPStringFog.decode(""),
				appVersion = NPStringFog.decode(""), appPackage = NPStringFog.decode(""), deviceInfo = NPStringFog.decode(""),
				appInfo = NPStringFog.decode(""), n = NPStringFog.decode(""), reserved2 = NPStringFog.decode(""),
				extra = NPStringFog.decode(""), q = NPStringFog.decode(""), r = NPStringFog.decode(""),
				s = NPStringFog.decode(""), t = NPStringFog.decode(""), u = NPStringFog.decode(""),
				v = NPStringFog.decode(""), w = NPStringFog.decode(""), simSerial = NPStringFog.decode(""),
				macAddress = NPStringFog.decode(""), z = NPStringFog.decode(""), A = NPStringFog.decode(""),
				deviceImei = NPStringFog.decode(""), deviceImsi = NPStringFog.decode(""), sign;

		/**
		 * Only null is replaced; any other value, blank or not, is kept as given.
		 */
		private String orDefault(String value) {
			return (value == null ? NPStringFog.decode("") : value);
		}

		public void setDeviceImei(String value) {
			this.deviceImei = value;
		}

		public void setDeviceImsi(String value) {
			this.deviceImsi = value;
		}

		public void setSimSerial(String value) {
			this.simSerial = orDefault(value);
		}

		public void setMacAddress(String value) {
			this.macAddress = orDefault(value);
		}

		public void setPhoneModel(String value) {
			this.phoneModel = orDefault(value);
		}

		public void setPhoneBrand(String value) {
			this.phoneBrand = orDefault(value);
		}

		public void setOsVersion(String value) {
			this.osVersion = orDefault(value);
		}

		public void setReserved1(String value) {
			this.reserved1 = orDefault(value);
		}

		public void setRemark(String value) {
			this.remark = orDefault(value);
		}

		public void setScreenSize(String value) {
			this.screenSize = orDefault(value);
		}

		public void setNetworkType(String value) {
			this.networkType = orDefault(value);
		}

		public void setEncodedName(String value) {
			this.encodedName = orDefault(value);
		}

		public void setEncodedValue(String value) {
			this.encodedValue = orDefault(value);
		}

		public void setAppVersion(String value) {
			value = orDefault(value);
			try {
				// The charset name is decoded at run time; an unsupported name lands in the catch,
				// which keeps the value unencoded.
				this.appVersion = URLEncoder.encode(value, NPStringFog.decode(""));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.appVersion = value;
			}
		}

		public void setAppPackage(String value) {
			value = orDefault(value);
			try {
				// Same rule as setAppVersion: the value is URL-encoded, or kept unencoded if the
				// charset is unsupported.
				this.appPackage = URLEncoder.encode(value, NPStringFog.decode(""));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.appPackage = value;
			}
		}

		public void setDeviceInfo(String value) {
			this.deviceInfo = orDefault(value);
		}

		public void setAppInfo(String value) {
			this.appInfo = orDefault(value);
		}

		public void setReserved2(String value) {
			this.reserved2 = orDefault(value);
		}

		public void setExtra(String value) {
			this.extra = orDefault(value);
		}

		/**
		 * t and u set the fields z and A, not the fields named t and u.
		 */
		public void t(String value) {
			this.z = orDefault(value);
		}

		public void u(String value) {
			this.A = orDefault(value);
		}

		public void setSign(String value) {
			this.sign = orDefault(value);
		}

		@Override
		public String toString() {
			// The fields are joined in a fixed order with a decoded separator before each, and n
			// follows three separators in a row. Changing the order or a separator changes the
			// text that toJson encrypts.
			return phoneModel + NPStringFog.decode("") + phoneBrand + NPStringFog.decode("") + osVersion
					+ NPStringFog.decode("") + reserved1 + NPStringFog.decode("") + remark
					+ NPStringFog.decode("") + screenSize + NPStringFog.decode("") + networkType
					+ NPStringFog.decode("") + encodedName + NPStringFog.decode("") + encodedValue
					+ NPStringFog.decode("") + appVersion + NPStringFog.decode("") + appPackage
					+ NPStringFog.decode("") + deviceInfo + NPStringFog.decode("") + appInfo
					+ NPStringFog.decode("") + NPStringFog.decode("") + NPStringFog.decode("") + n
					+ NPStringFog.decode("") + reserved2 + NPStringFog.decode("") + extra
					+ NPStringFog.decode("") + q + NPStringFog.decode("") + r + NPStringFog.decode("")
					+ s + NPStringFog.decode("") + t + NPStringFog.decode("") + u
					+ NPStringFog.decode("") + v + NPStringFog.decode("") + w + NPStringFog.decode("")
					+ simSerial + NPStringFog.decode("") + macAddress + NPStringFog.decode("") + z
					+ NPStringFog.decode("") + A + NPStringFog.decode("") + sign + NPStringFog.decode("") + deviceImei
					+ NPStringFog.decode("") + deviceImsi;
		}

		public String computeHash(String value) {

			// The digest covers phoneBrand through extra, then value, then q through deviceImsi,
			// with no separators; phoneModel, n and sign are not included. For example, a brand X
			// followed by OS version 9 contributes X9.
			String unionHash = phoneBrand + osVersion + reserved1 + remark + screenSize + networkType + encodedName + encodedValue + appVersion + appPackage + deviceInfo + appInfo + reserved2 + extra + value
					+ q + r + s + t + u + v + w + simSerial + macAddress + z + A + deviceImei + deviceImsi;
			return md5Hex(unionHash);

		}

	}
}
