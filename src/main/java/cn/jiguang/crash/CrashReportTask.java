/*
 * Background task that uploads the cached crash array. doWork builds a JSON payload from
 * CrashHandler's cached crashes plus the network type, device info and any non-empty extra JSON
 * object. It then passes the payload to ReportCache.reportJson with itself as the callback.
 * onFinish deletes the cache file only for result code 0, so a failed upload leaves the crashes
 * for a later attempt.
 */
package cn.jiguang.crash;

import android.content.Context;

import cn.jiguang.api.ReportCallBack;
import cn.jiguang.cache.ReportCache;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.extra.ExtraDataProvider;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.threadpool.NamedTask;
import cn.jiguang.util2.SystemUtils;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashReportTask extends NamedTask implements ReportCallBack {

	public CrashReportTask() {
		this.tag = NPStringFog.decode("");
	}

	/**
	 * Returns null when nothing is cached, and doWork then sends nothing. Exceptions while filling
	 * fields are swallowed, so a partly filled object can still be returned.
	 */
	private JSONObject buildReportData(Context context) {
		JSONArray data = CrashHandler.loadCachedCrashes(context);

		if (data == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put(NPStringFog.decode(""), data);
			obj.put(NPStringFog.decode(""), SystemUtils.getNetworkType(context));
			// 设备信息
			DeviceInfo.putDeviceInfo(context, obj, NPStringFog.decode(""));
			Object extra = ExtraDataProvider.getExtraData(context);
			JSONObject extraValue = null;
			// Extra data of any other type, or null, is left out.
			if (extra instanceof JSONObject)
				extraValue = (JSONObject) extra;

			if (extraValue != null && extraValue.length() > 0) {
				obj.put(NPStringFog.decode(""), extraValue);
			}
		} catch (Exception e) {
		}
		return obj;

	}

	@Override
	public void doWork() {
		try {
			Context context = JConstants.getAppContext(null);
			if (context == null){
				LogUtil2.warnInternal(NPStringFog.decode(""), "");
				return;
			}
			JSONObject data = buildReportData(context);
			if (data != null) {
				ReportCache.reportJson(context, data, this);
			}
		} catch (Throwable e) {
			LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
		}
	}

	@Override
	public void onFinish(int code) {
		LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + code);
		// Any non-zero code keeps the cached crashes on disk.
		if (code == 0) {
			CrashHandler.clearCache(JConstants.getAppContext(null));
		}
	}
}
