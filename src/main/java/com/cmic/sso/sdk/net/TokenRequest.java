package com.cmic.sso.sdk.net;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRequest extends BaseRequest {

	private String a,b,c,d,e,f,g;private String h;

	@Override
	public JSONObject toJson() {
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

	public void setAppId(String value) {
		this.a = value;
	}

	public String computeSignature(){
		String unionStr = a+
				e+
				f+
				NPStringFog.decode("");
		return md5Hex(unionStr).toLowerCase();
	}

	public void setImsi(String value) {
		this.b = value;
	}

	public void setMobile(String value) {
		this.c = value;
	}

	public void setClientType(String value) {
		this.d = value;
	}

	public void setNonce(String value) {
		this.e = value;
	}

	public void setSessionKey(String value) {
		this.f = value;
	}

	public void setExtra(String value) {
		this.h = value;
	}
}
