/*
 * Builds point-task records from a JSON array, keeping list positions aligned with the array, and
 * defines the task-type names as static strings.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PointTaskInfo {

	/**
	 * Integer.valueOf throws NumberFormatException when points is null or not a decimal integer.
	 */
	public PointTaskInfo(String points) {
		this.points = Integer.valueOf(points);
	}

	public PointTaskInfo() {
	}

	public static List<PointTaskInfo> parseList(org.json.JSONArray array) {
		List<PointTaskInfo> list = new ArrayList<PointTaskInfo>();

		// Every array element yields one list entry; elements that are not objects add null, so
		// callers must null-check entries.
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			PointTaskInfo info = null;
			if (null != o) {
				info = new PointTaskInfo();
				info.taskId = o.optString(obfuse.NPStringFog.decode(""));
				info.description = o.optString(obfuse.NPStringFog.decode(""));
				info.reward = o.optString(obfuse.NPStringFog.decode(""));
				info.icon = o.optString(obfuse.NPStringFog.decode(""));
				info.title = o.optString(obfuse.NPStringFog.decode(""));
				info.points = o.optInt(obfuse.NPStringFog.decode(""));

				// One task id is forced to state 2 whatever the JSON says; any other id takes its
				// state from the payload, or 0 when absent.
				info.state = info.taskId.equals(obfuse.NPStringFog.decode("")) ? 2 : o
						.optInt(obfuse.NPStringFog.decode(""));
				// done is true only when that field equals 2, so a missing field means not done.
				info.done = o.optInt(obfuse.NPStringFog.decode("")) == 2;
			}
			list.add(info);
		}
		return list;
	}

	public String title;
	public String reward;
	public String taskId;
	public String icon;
	public String description;
	public int points;
	public boolean done;
	public int state;

	public static String pointSign = "POINT_SIGN";
	public static String pointReplyThread = "POINT_REPLY_THREAD";
	public static String pointViewThread = "POINT_VIEW_THREAD";
	public static String pointBindPhone = "POINT_BIND_PHONE";
	public static String pointNewThread = "POINT_NEW_THREAD";
}
