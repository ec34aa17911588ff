package com.cmic.sso.sdk.b.a;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class b extends f {

	private String a,b,c,d,e,f,g;private String h;

	@Override
	public JSONObject a() {
		JSONObject json = new JSONObject();
		try {
			json.put(NPStringFog.decode(""),a);
			json.put(NPStringFog.decode(""),b);
			json.put(NPStringFog.decode(""),c);
			json.put(NPStringFog.decode(""),d);
			json.put(NPStringFog.decode(""),this.e);
			json.put(NPStringFog.decode(""),f);
			json.put(NPStringFog.decode(""),g);
			json.put(NPStringFog.decode(""),h);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void a(String value) {
		this.a = value;
	}

	public String b(){
		String unionStr = a+
				e+
				f+
				NPStringFog.decode("");
		return n(unionStr).toLowerCase();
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
		this.h = value;
	}
}
