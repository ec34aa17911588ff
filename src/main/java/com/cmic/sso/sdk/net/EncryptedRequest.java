package com.cmic.sso.sdk.net;

import com.cmic.sso.sdk.utils.EncryptUtils2;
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
		JSONObject json = new JSONObject();
		try {
			json.put(NPStringFog.decode(""), token);
			json.put(NPStringFog.decode(""), EncryptUtils2.encrypt(key, params.toString()));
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

		private String a = NPStringFog.decode(""), b = NPStringFog.decode(""), c = NPStringFog.decode(""),
				d = NPStringFog.decode(""), e = NPStringFog.decode(""), f = NPStringFog.decode(""),
				g = NPStringFog.decode(""), h_2 = NPStringFog.decode(""), i = NPStringFog.decode(""),
				j = NPStringFog.decode(""), k = NPStringFog.decode(""), l = NPStringFog.decode(""),
				m = NPStringFog.decode(""), n = NPStringFog.decode(""), o = NPStringFog.decode(""),
				p = NPStringFog.decode(""), q = NPStringFog.decode(""), r = NPStringFog.decode(""),
				s = NPStringFog.decode(""), t = NPStringFog.decode(""), u = NPStringFog.decode(""),
				v = NPStringFog.decode(""), w = NPStringFog.decode(""), x = NPStringFog.decode(""),
				y = NPStringFog.decode(""), z = NPStringFog.decode(""), A = NPStringFog.decode(""),
				B = NPStringFog.decode(""), C = NPStringFog.decode(""), D;

		private String orDefault(String value) {
			return (value == null ? NPStringFog.decode("") : value);
		}

		public void setDeviceImei(String value) {
			this.B = value;
		}

		public void setDeviceImsi(String value) {
			this.C = value;
		}

		public void setSimSerial(String value) {
			this.x = orDefault(value);
		}

		public void setMacAddress(String value) {
			this.y = orDefault(value);
		}

		public void setPhoneModel(String value) {
			this.a = orDefault(value);
		}

		public void setPhoneBrand(String value) {
			this.b = orDefault(value);
		}

		public void setOsVersion(String value) {
			this.c = orDefault(value);
		}

		public void setReserved1(String value) {
			this.d = orDefault(value);
		}

		public void setRemark(String value) {
			this.e = orDefault(value);
		}

		public void setScreenSize(String value) {
			this.f = orDefault(value);
		}

		public void setNetworkType(String value) {
			this.g = orDefault(value);
		}

		public void setEncodedName(String value) {
			this.h_2 = orDefault(value);
		}

		public void setEncodedValue(String value) {
			this.i = orDefault(value);
		}

		public void setAppVersion(String value) {
			value = orDefault(value);
			try {
				this.j = URLEncoder.encode(value, NPStringFog.decode(""));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.j = value;
			}
		}

		public void setAppPackage(String value) {
			value = orDefault(value);
			try {
				this.k = URLEncoder.encode(value, NPStringFog.decode(""));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.k = value;
			}
		}

		public void setCallbackUrl(String value) {
			this.l = orDefault(value);
		}

		public void setPageNo(String value) {
			this.m = orDefault(value);
		}

		public void setReserved2(String value) {
			this.o = orDefault(value);
		}

		public void setExtra(String value) {
			this.p = orDefault(value);
		}

		public void t(String value) {
			this.z = orDefault(value);
		}

		public void u(String value) {
			this.A = orDefault(value);
		}

		public void setSdkVersion(String value) {
			this.D = orDefault(value);
		}

		@Override
		public String toString() {
			return a + NPStringFog.decode("") + b + NPStringFog.decode("") + c
					+ NPStringFog.decode("") + d + NPStringFog.decode("") + e
					+ NPStringFog.decode("") + f + NPStringFog.decode("") + g
					+ NPStringFog.decode("") + h_2 + NPStringFog.decode("") + i
					+ NPStringFog.decode("") + j + NPStringFog.decode("") + k
					+ NPStringFog.decode("") + l + NPStringFog.decode("") + m
					+ NPStringFog.decode("") + NPStringFog.decode("") + NPStringFog.decode("") + n
					+ NPStringFog.decode("") + o + NPStringFog.decode("") + p
					+ NPStringFog.decode("") + q + NPStringFog.decode("") + r + NPStringFog.decode("")
					+ s + NPStringFog.decode("") + t + NPStringFog.decode("") + u
					+ NPStringFog.decode("") + v + NPStringFog.decode("") + w + NPStringFog.decode("")
					+ x + NPStringFog.decode("") + y + NPStringFog.decode("") + z
					+ NPStringFog.decode("") + A + NPStringFog.decode("") + D + NPStringFog.decode("") + B
					+ NPStringFog.decode("") + C;
		}

		public String computeHash(String value) {

			String unionHash = b + c + d + e + f + g + h_2 + i + j + k + l + m + o + p + value
					+ q + r + s + t + u + v + w + x + y + z + A + B + C;
			return md5Hex(unionHash);

		}

	}
}
