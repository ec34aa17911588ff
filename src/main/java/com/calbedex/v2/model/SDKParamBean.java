/*
 * Holds the SDK version and vOpenId as two Strings and can clone itself.
 */
package com.calbedex.v2.model;

/**
 * SDK依赖信息
 */
public class SDKParamBean implements Cloneable {
    /**
     * SDK版本
     */
    private String sdkVersion;
    private String vOpenId;

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getvOpenId() {
        return vOpenId;
    }

    public void setvOpenId(String vOpenId) {
        this.vOpenId = vOpenId;
    }

    /**
     * super.clone copies both String references into a new bean, and because Strings are
     * immutable, the copy can be changed without touching the original.
     */
    @Override
    public SDKParamBean clone() {
        SDKParamBean st = null;
        try {
            st = (SDKParamBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return st;
    }
}
