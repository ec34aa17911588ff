/*
 * Fills points, experience and message from a JSON answer with the opt readers, so missing keys
 * give 0 or blank text.
 */
package com.uu.gsd.sdk.data;

import org.json.JSONObject;

import obfuse.NPStringFog;

/** What a reply earned: the points and experience the server granted, and its message. */
public class ReplyResultData {
	public int points;
	public int experience;
	public String message;

	public final void parse(JSONObject json) {
		// The object passed in must not be null.
		points = json.optInt(NPStringFog.decode(""));
		experience = json.optInt(NPStringFog.decode(""));
		message = json.optString(NPStringFog.decode(""));
	}
}
