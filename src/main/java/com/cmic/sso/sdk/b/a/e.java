/*
 * Holds six string values, each stored by a one-letter setter, and packs them into a JSONObject
 * whose keys all come from NPStringFog.decode.
 */
package com.cmic.sso.sdk.b.a;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class e {

	private String b,a,d,e,c,f;

	/**
	 * Builds a new object on every call; a JSONException is only printed, and whatever was put
	 * before it is still returned.
	 */
	public JSONObject toJson(){
		JSONObject json=new JSONObject();
		try {
			json.put(NPStringFog.decode(""),b);
			json.put(NPStringFog.decode(""),a);
			json.put(NPStringFog.decode(""),d);
			json.put(NPStringFog.decode(""),this.e);
			json.put(NPStringFog.decode(""),c);
			json.put(NPStringFog.decode(""),f);

		}catch (JSONException e){
			e.printStackTrace();
		}
		return json;
	}



	/**
	 * Setter letters do not match the fields they write: a sets f, b sets c, c sets d, d sets e, e
	 * sets a, f sets b.
	 */
	public void a(String value) {
		this.f = value;
	}

	public void b(String value) {
		this.c = value;
	}

	public void c(String value) {
		this.d = value;
	}

	public void d(String value) {
		this.e = value;
	}

	public void e(String value) {
		this.a = value;
	}

	public void f(String value) {
		this.b = value;
	}

}
