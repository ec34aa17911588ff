package com.cmic.sso.sdk.b.a;

import com.cmic.sso.sdk.utils.h;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class d extends f {

	public static class b {

		private String a, b, c, d, e;

		public String a() {
			return e;
		}

		public void a(String value) {
			this.e = value;
		}

		public String b() {
			return d;
		}

		public void b(String value) {
			this.d = value;
		}

		public String c() {
			return a;
		}

		public void c(String value) {
			this.a = value;
		}

		public String d() {
			return b;
		}

		public void d(String value) {
			this.b = value;
		}

		public String e() {
			return c;
		}

		public void e(String value) {
			this.c = value;
		}

		public String f() {
			return h.a(e + d + c + b + NPStringFog.decode(""));
		}
	}

	public static class a {

		private JSONArray a;

		public JSONArray a() {
			return a;
		}

		public void a(JSONArray value) {
			this.a = value;
		}

	}

	private b a;

	private a b;

	@Override
	public JSONObject a() {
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

	public void a(a value) {
		this.b = value;
	}

	public void a(b value) {
		this.a = value;
	}

}
