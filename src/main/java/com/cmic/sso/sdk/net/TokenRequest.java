/*
 * Holds the fields of a token request, each filled by its own setter, and turns them into the JSON
 * body that is sent, with every value under a decoded key. computeSignature hashes appId, nonce
 * and sessionKey plus a decoded suffix with md5Hex and lowercases the result, so those three
 * fields must be set before it is called.
 */
package com.cmic.sso.sdk.net;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRequest extends BaseRequest {

	private String appId,imsi,mobile,clientType,nonce,sessionKey,g;private String sign;

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(NPStringFog.decode(""),appId);
			json.put(NPStringFog.decode(""),imsi);
			json.put(NPStringFog.decode(""),mobile);
			json.put(NPStringFog.decode(""),clientType);
			json.put(NPStringFog.decode(""),nonce);
			json.put(NPStringFog.decode(""),sessionKey);
			json.put(NPStringFog.decode(""),g);
			json.put(NPStringFog.decode(""),sign);
		}
		catch (JSONException e) {
			// Any JSONException is only printed, and the object is still returned holding whatever
			// puts succeeded before it.
			e.printStackTrace();
		}
		return json;
	}

	public void setAppId(String value) {
		this.appId = value;
	}

	public String computeSignature(){
		String unionStr = appId+
				nonce+
				sessionKey+
				NPStringFog.decode("");
		// For example, appId A, nonce N and session key K are hashed as the single string
		// A+N+K+suffix; a null field enters that string as the text null.
		return md5Hex(unionStr).toLowerCase();
	}

	public void setImsi(String value) {
		this.imsi = value;
	}

	public void setMobile(String value) {
		this.mobile = value;
	}

	public void setClientType(String value) {
		this.clientType = value;
	}

	public void setNonce(String value) {
		this.nonce = value;
	}

	public void setSessionKey(String value) {
		this.sessionKey = value;
	}

	public void setSign(String value) {
		this.sign = value;
	}
}
