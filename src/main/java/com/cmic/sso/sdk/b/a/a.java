package com.cmic.sso.sdk.b.a;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class a extends f {

	private String a;

	private String b;
	private String c;
	private String d;
	private String m;
	private String e;
	private String f;
	private String g;
	private String h;
	private String i;
	private String j;
	private String k;
	private JSONObject l;

	@Override
	public JSONObject a() {
		JSONObject json = new JSONObject();
		try {
			json.put(NPStringFog.decode(""), a);
			json.put(NPStringFog.decode(""), b);
			json.put(NPStringFog.decode(""), c);
			json.put(NPStringFog.decode(""), d);
			json.put(NPStringFog.decode(""), this.e);
			json.put(NPStringFog.decode(""), f);
			json.put(NPStringFog.decode(""), g);
			json.put(NPStringFog.decode(""), h);
			json.put(NPStringFog.decode(""), i);
			json.put(NPStringFog.decode(""), j);
			json.put(NPStringFog.decode(""), k);
			json.put(NPStringFog.decode(""), l);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void a(String value) {
		this.h = value;
	}

	public void a(JSONObject value) {
		this.l = value;
	}

	public void b(String value) {
		this.i = value;
	}

	public void c(String value) {
		this.m = value;
	}

	public void d(String value) {
		this.f = value;
	}

	public void e(String value) {
		this.g = value;
	}

	public void f(String value) {
		this.a = value;
	}

	public void g(String value) {
		this.b = value;
	}

	public void h(String value) {
		this.c = value;
	}

	public void i(String value) {
		this.d = value;
	}

	public void j(String value) {
		this.e = value;
	}

	public void k(String value) {
		this.j = value;
	}

	public void l(String value) {
		this.k = value;
	}

	public String m(String value) {
		String unionStr = a + c + value + d;
		return n(unionStr);
	}
	@Override
	public String toString() {
		return a().toString();
	}

	public static class a_2 {
		private String a,b,c,d;
		private String e,f,g,h,i,j,k;

		public JSONObject a(){
			JSONObject json=new JSONObject();
			try{
				json.put(NPStringFog.decode(""),a);
				json.put(NPStringFog.decode(""),b);
				json.put(NPStringFog.decode(""),c);
				json.put(NPStringFog.decode(""),d);
				json.put(NPStringFog.decode(""),this.e);
				json.put(NPStringFog.decode(""),f);
				json.put(NPStringFog.decode(""),g);
				json.put(NPStringFog.decode(""),h);
				json.put(NPStringFog.decode(""),i);
				json.put(NPStringFog.decode(""),j);
				json.put(NPStringFog.decode(""),k);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		public void a(String value) {
			this.a = value;
		}

		public void b(String value) {
			this.b = value;
		}

		public void c(String value) {
			this.c = value;
		}

		public void d(String value) {
			this.d = value;
		}

		public void e(String value) {
			this.e = value;
		}

		public void f(String value) {
			this.f = value;
		}

		public void g(String value) {
			this.g = value;
		}

		public void h(String value) {
			this.h = value;
		}

		public void i(String value) {
			this.i = value;
		}

		public void j(String value) {
			this.j = value;
		}

		public void k(String value) {
			this.k = value;
		}
	}
}
