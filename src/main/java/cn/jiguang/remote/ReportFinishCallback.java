/*
 * Completion callback for a report. On status 0 it records the send time under reportId and, if
 * tag is non-empty, stores tag as the device-info digest. Any other status leaves the cache
 * unchanged.
 */
package cn.jiguang.remote;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.ReportCallBack;
import cn.jiguang.task.CacheStore;
import cn.jiguang.log.Logger;

import obfuse.NPStringFog;

public class ReportFinishCallback implements ReportCallBack {
  private Context context;
  private String tag;
  private String reportId;

  public ReportFinishCallback(Context context, String tag, String reportId) {
    this.context = context;
    this.tag = tag;
    this.reportId = reportId;
  }

  @Override
  public void onFinish(int status) {
    Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + status);
    if (status != 0) {
      return;
    }
    CacheStore.saveTime(context, reportId);
    if (TextUtils.isEmpty(tag)) return;
    CacheStore.setDeviceInfoDigest(context, tag);
  }
}
