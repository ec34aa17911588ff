package com.cmic.sso.sdk.net;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequest extends BaseRequest {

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
	public JSONObject toJson() {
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

	public void setAppId(String value) {
		this.h = value;
	}

	public void setExtra(JSONObject value) {
		this.l = value;
	}

	public void setTimestamp(String value) {
		this.i = value;
	}

	public void setImsi(String value) {
		this.m = value;
	}

	public void setAppKey(String value) {
		this.f = value;
	}

	public void setSign(String value) {
		this.g = value;
	}

	public void setClientType(String value) {
		this.a = value;
	}

	public void setDeviceId(String value) {
		this.b = value;
	}

	public void setMobile(String value) {
		this.c = value;
	}

	public void setToken(String value) {
		this.d = value;
	}

	public void setChannel(String value) {
		this.e = value;
	}

	public void setOsVersion(String value) {
		this.j = value;
	}

	public void setVersion(String value) {
		this.k = value;
	}

	public String computeSign(String value) {
		String unionStr = a + c + value + d;
		return md5Hex(unionStr);
	}
	@Override
	public String toString() {
		return toJson().toString();
	}

	public static class AuthRequestPart {
		private String a,b,c,d;
		private String e,f,g,h,i,j,k;

		public JSONObject toJson(){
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

		public void setAppId(String value) {
			this.a = value;
		}

		public void setAppKey(String value) {
			this.b = value;
		}

		public void setImsi(String value) {
			this.c = value;
		}

		public void setTimestamp(String value) {
			this.d = value;
		}

		public void setVersion(String value) {
			this.e = value;
		}

		public void setClientType(String value) {
			this.f = value;
		}

		public void setDeviceId(String value) {
			this.g = value;
		}

		public void setMobile(String value) {
			this.h = value;
		}

		public void setToken(String value) {
			this.i = value;
		}

		public void setChannel(String value) {
			this.j = value;
		}

		public void setOsVersion(String value) {
			this.k = value;
		}
	}
}
