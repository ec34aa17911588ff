/*
 * Plain holder for one update-check result. Its defaults (empty url, forceUpdate 0, trafficTips 1)
 * describe the no-update case, and isForce() is true only when forceUpdate is exactly 1.
 */
package com.ms.sdk.plugin.update.bean;

import obfuse.NPStringFog;

/**
 * desc   : APK 下载地址
 */
public class DownloadUrl {
    public String url = NPStringFog.decode("");// apk url
    public int forceUpdate = 0;// 是否是强制更新
    public int trafficTips = 1;// 流量提示
    public String updateTips = NPStringFog.decode("");// 更新提示
    public String channelId;
    public String updateVersion;
    public String packageName;
    public String[] needUpdateList;

    public boolean isForce() {
        return forceUpdate == 1;
    }
}
