package com.cmic.sso.sdk.net;

import com.cmic.sso.sdk.utils.EncryptUtils2;
import com.cmic.sso.sdk.utils.Log2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedRequest extends BaseRequest {

	private EncryptedParams a;

	private String c;

	private String b;

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(NPStringFog.decode(""), c);
			json.put(NPStringFog.decode(""), EncryptUtils2.encrypt(b, a.toString()));
			Log2.debug(NPStringFog.decode(""), a.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void setParams(EncryptedParams value) {
		this.a = value;
	}

	public void setSessionId(String value) {
		this.b = value;
	}

	public EncryptedParams getParams() {
		return a;
	}

	public void setToken(String value) {
		this.c = value;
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

		private String x(String value) {
			return (value == null ? NPStringFog.decode("") : value);
		}

		public void setDeviceImei(String value) {
			this.B = value;
		}

		public void setDeviceImsi(String value) {
			this.C = value;
		}

		public void setSimSerial(String value) {
			this.x = x(value);
		}

		public void setMacAddress(String value) {
			this.y = x(value);
		}

		public void setPhoneModel(String value) {
			this.a = x(value);
		}

		public void setPhoneBrand(String value) {
			this.b = x(value);
		}

		public void setOsVersion(String value) {
			this.c = x(value);
		}

		public void setReserved1(String value) {
			this.d = x(value);
		}

		public void setRemark(String value) {
			this.e = x(value);
		}

		public void setScreenSize(String value) {
			this.f = x(value);
		}

		public void setNetworkType(String value) {
			this.g = x(value);
		}

		public void setEncodedName(String value) {
			this.h_2 = x(value);
		}

		public void setEncodedValue(String value) {
			this.i = x(value);
		}

		public void setAppVersion(String value) {
			value = x(value);
			try {
				this.j = URLEncoder.encode(value, NPStringFog.decode(""));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.j = value;
			}
		}

		public void setAppPackage(String value) {
			value = x(value);
			try {
				this.k = URLEncoder.encode(value, NPStringFog.decode(""));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.k = value;
			}
		}

		public void setCallbackUrl(String value) {
			this.l = x(value);
		}

		public void setPageNo(String value) {
			this.m = x(value);
		}

		public void setReserved2(String value) {
			this.o = x(value);
		}

		public void setExtra(String value) {
			this.p = x(value);
		}

		public void t(String value) {
			this.z = x(value);
		}

		public void u(String value) {
			this.A = x(value);
		}

		public void setSdkVersion(String value) {
			this.D = x(value);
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
			return n(unionHash);

		}

	}
}
