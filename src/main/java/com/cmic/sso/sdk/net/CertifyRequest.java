package com.cmic.sso.sdk.net;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertifyRequest extends BaseRequest {

	public static class InfoPayload {

		private String a, b, c, d, e;

		public String a() {
			return e;
		}

		public void setDeviceId(String value) {
			this.e = value;
		}

		public String b() {
			return d;
		}

		public void setTimestamp(String value) {
			this.d = value;
		}

		public String c() {
			return a;
		}

		public void setAppId(String value) {
			this.a = value;
		}

		public String d() {
			return b;
		}

		public void setVersion(String value) {
			this.b = value;
		}

		public String e() {
			return c;
		}

		public void setSign(String value) {
			this.c = value;
		}

		public String generateSign() {
			return n(e + d + c + b + NPStringFog.decode(""));
		}
	}

	public static class ArrayPayload {

		private JSONArray a;

		public JSONArray a() {
			return a;
		}

		public void setList(JSONArray value) {
			this.a = value;
		}

	}

	private InfoPayload a;

	private ArrayPayload b;

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();

		JSONObject jsonInfo = new JSONObject();
		JSONObject jsonArray = new JSONObject();
		try {
			jsonInfo.put(NPStringFog.decode(""), a.c());
			jsonInfo.put(NPStringFog.decode(""), a.d());
			jsonInfo.put(NPStringFog.decode(""), a.e());
			jsonInfo.put(NPStringFog.decode(""), a.b());
			jsonInfo.put(NPStringFog.decode(""), a.a());

			json.put(NPStringFog.decode(""), jsonInfo);
			jsonArray.put(NPStringFog.decode(""), b.a());

			json.put(NPStringFog.decode(""), jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void setArrayPayload(ArrayPayload value) {
		this.b = value;
	}

	public void setInfoPayload(InfoPayload value) {
		this.a = value;
	}

}
