/*
 * Carries two load timings, the game's as an int and the SDK's as a long, with plain getters and
 * setters and no unit conversion between them.
 */
package com.calbedex.v2.model;

/**
 * 加载完成数据表
 */
public class LoadingCompletedBean {
    /**
     * 游戏加载时长
     */
    private int loadingTime;
    /**
     * SDK加载时长
     */
    private long sdkloadingTime;

    public int getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(int loadingTime) {
        this.loadingTime = loadingTime;
    }

    public long getSdkloadingTime() {
        return sdkloadingTime;
    }

    public void setSdkloadingTime(long sdkloadingTime) {
        this.sdkloadingTime = sdkloadingTime;
    }
}
