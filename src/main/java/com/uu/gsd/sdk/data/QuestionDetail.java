/*
 * Holds one customer-service question as read from a JSON object by parse, plus two static helpers
 * that turn a state code and a seconds value into display text using the app's string resources
 * through MR. parse fills every field from its own key, so one call replaces the whole state. The
 * helpers need no instance.
 */
package com.uu.gsd.sdk.data;

import android.content.Context;

import com.uu.gsd.sdk.MR;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import obfuse.NPStringFog;

/** A question to customer service with its answers, its state and the times of its steps. */
public class QuestionDetail {
	public String title;
	public String subject;
	public String description;
	public String content;
	public String time;
	public String category;
	public String subCategory;
	public String statusDesc;
	public String resolveStatus;
	public String name;
	public String phone;
	public String contact;
	public String address;
	public String remark;
	public String note;
	public String reply;
	public String replyMessage;
	public String reviewMessage;
	public String resultLabel;
	public String firstLabel;
	public String firstValue;
	public String firstExtra;
	public String secondLabel;
	public String secondValue;
	public String secondExtra;
	public String createTime;
	public String acceptTime;
	public String handleTime;
	public String finishTime;
	public String firstStepTime;
	public String secondStepTime;
	public String thirdStepTime;
	public String fourthStepTime;
	public int type;
	public int step;
	public int stateCode;
	public JSONArray images;

	public final void parse(JSONObject json) {
		// A null object leaves every field as it was, so a reused instance keeps its earlier
		// values.
		if (json == null) {
			return;
		}
		// optString gives blank text for an absent key, so the string fields are never null after
		// a parse.
		title = json.optString(NPStringFog.decode(""));
		subject = json.optString(NPStringFog.decode(""));
		description = json.optString(NPStringFog.decode(""));
		content = json.optString(NPStringFog.decode(""));
		time = json.optString(NPStringFog.decode(""));
		category = json.optString(NPStringFog.decode(""));
		subCategory = json.optString(NPStringFog.decode(""));
		statusDesc = json.optString(NPStringFog.decode(""));
		resolveStatus = json.optString(NPStringFog.decode(""));
		name = json.optString(NPStringFog.decode(""));
		phone = json.optString(NPStringFog.decode(""));
		contact = json.optString(NPStringFog.decode(""));
		address = json.optString(NPStringFog.decode(""));
		remark = json.optString(NPStringFog.decode(""));
		note = json.optString(NPStringFog.decode(""));
		reply = json.optString(NPStringFog.decode(""));
		replyMessage = json.optString(NPStringFog.decode(""));
		reviewMessage = json.optString(NPStringFog.decode(""));
		resultLabel = json.optString(NPStringFog.decode(""));
		firstLabel = json.optString(NPStringFog.decode(""));
		firstValue = json.optString(NPStringFog.decode(""));
		firstExtra = json.optString(NPStringFog.decode(""));
		secondLabel = json.optString(NPStringFog.decode(""));
		secondValue = json.optString(NPStringFog.decode(""));
		secondExtra = json.optString(NPStringFog.decode(""));
		createTime = json.optString(NPStringFog.decode(""));
		acceptTime = json.optString(NPStringFog.decode(""));
		handleTime = json.optString(NPStringFog.decode(""));
		finishTime = json.optString(NPStringFog.decode(""));
		firstStepTime = json.optString(NPStringFog.decode(""));
		secondStepTime = json.optString(NPStringFog.decode(""));
		thirdStepTime = json.optString(NPStringFog.decode(""));
		fourthStepTime = json.optString(NPStringFog.decode(""));
		// optInt gives 0 when the key is absent or not numeric, so 0 also stands for no value in
		// type, step and stateCode.
		type = json.optInt(NPStringFog.decode(""));
		step = json.optInt(NPStringFog.decode(""));
		stateCode = json.optInt(NPStringFog.decode(""));
		// optJSONArray gives null when the key is absent or not an array, so callers must check
		// images before use.
		images = json.optJSONArray(NPStringFog.decode(""));
	}

	/** The name of a state, a string of the app named after its code. */
	public static String getStateName(Context context, int stateCode) {
		// The resource name is a fixed prefix followed by the code in decimal, so code 3 looks up
		// the prefix with 3 appended.
		return MR.getStringByName(context, NPStringFog.decode("") + stateCode);
	}

	/** A time in seconds as a date, in the pattern the app's strings give. */
	public static String formatTime(Context context, String seconds) {
		// The pattern comes from the app's strings, and the formatter uses the device's default
		// locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat(MR.getStringByName(context, NPStringFog.decode("")));
		// Long.parseLong throws NumberFormatException for null or non-numeric text; seconds are
		// scaled to milliseconds, so 86400 becomes 86,400,000, one day after the epoch.
		return format.format(new Date(Long.parseLong(seconds) * 1000L));
	}
}
