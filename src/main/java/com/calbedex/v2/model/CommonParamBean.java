/*
 * Carries the parameters common to every reported event: sequence, event time, request IP, method,
 * extension string, session and login data, SDK version, session start time, and a map of named
 * task times. The round and share handlers set the event time, method and extStr1 on it before
 * each report. getMethod and getDtEventTime return fixed defaults when their stored value is
 * empty. clone produces a shallow copy.
 */
package com.calbedex.v2.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

/**
 * 通用参数数据
 */
public class CommonParamBean implements Cloneable {
    /**
     * 上报序列号
     */
    private String Sequence;
    /**
     * 用户事件发生时间
     */
    private String dtEventTime;
    /**
     * 客户端请求IP
     */
    private String requestIP;
    /**
     * 上报公共参数
     */
    private String method;
    /**
     * 扩展字段
     */
    private String extStr1;
    /**
     * 当前SessionID
     */
    private String sessionId;
    /**
     * 用户登录类型
     */
    private String LoginType;
    /**
     * 登录态
     */
    private int GuestFlag = 0;
    /**
     * 渠道侧OpenID
     */
    private String ChannelOpenId;
    /**
     * 大数据额外参数集合
     */
    private String InnerExtProps;
    /**
     * 游戏客户端的sdk版本号
     */
    private String DlogSdkVersion;
    /**
     * 会话开始时间
     */
    private Long mSessionStartTime;
    /**
     * Task name to time in milliseconds; a repeated name replaces the earlier time, and a clone
     * shares this same map instance.
     */
    private Map<String, Long> mTaskTimeMap = new HashMap<>();

    public CommonParamBean() {
    }
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 用户事件发生的会话ID
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 用户登录态
     */
    public int getGuestFlag() {
        // GuestFlag starts at 0 until a caller sets it.
        return GuestFlag;
    }

    public void setGuestFlag(int guestFlag) {
        GuestFlag = guestFlag;
    }

    /**
     * 渠道侧OpenId
     */
    public String getChannelOpenId() {
        return ChannelOpenId;
    }

    public void setChannelOpenId(String channelOpenId) {
        ChannelOpenId = channelOpenId;
    }

    /**
     * 大数据额外参数列表
     */
    public String getInnerExtProps() {
        return InnerExtProps;
    }

    public void setInnerExtProps(final String innerExtProps) {
        InnerExtProps = innerExtProps;
    }


    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String loginType) {
        LoginType = loginType;
    }

    public String getMethod() {
        // Unlike getDtEventTime, this getter writes the default into the field, so every later
        // read returns it even without a setMethod call.
        if (method == null || method.length() == 0) {
            method = NPStringFog.decode("");
        }
        return method;
    }

    /**
     * 上报方法
     */
    public void setMethod(final String method) {
        this.method = method;
    }

    /**
     * 用户事件发生的时间
     */
    public String getDtEventTime() {
        // The default is returned without being stored, so the field itself stays empty.
        if (TextUtils.isEmpty(dtEventTime)) {
            return NPStringFog.decode("");
        }
        return dtEventTime;
    }

    public void setDtEventTime(final String dtEventTime) {
        this.dtEventTime = dtEventTime;
    }

    public Long getmSessionStartTime() {
        // Boxed Long that stays null until set, so unboxing it before then throws.
        return mSessionStartTime;
    }

    public void setmSessionStartTime(Long mSessionStartTime) {
        this.mSessionStartTime = mSessionStartTime;
    }


    public String getRequestIP() {

        return requestIP;
    }

    public void setRequestIP(String requestIP) {
        this.requestIP = requestIP;
    }

    public String getExtStr1() {
        return extStr1;
    }

    public void setExtStr1(String extStr1) {
        this.extStr1 = extStr1;
    }


    public String getDlogSdkVersion() {
        return DlogSdkVersion;
    }

    public void setDlogSdkVersion(String dlogSdkVersion) {
        DlogSdkVersion = dlogSdkVersion;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String sequence) {
        Sequence = sequence;
    }


    public void putTaskTime(String name, long timeMs) {
        mTaskTimeMap.put(name, timeMs);
    }

    public Long getTaskTime(String name) {
        // Returns null for a name that was never put or has been removed; assigning that to a long
        // would throw.
        return mTaskTimeMap.get(name);
    }

    public void delTaskTime(String name, long timeMs) {
        // Removes the entry for the name; nothing happens if it is absent.
        mTaskTimeMap.remove(name);
    }

    @Override
    public CommonParamBean clone() {
        CommonParamBean st = null;
        try {
            // Object.clone copies field references, so the strings and the Long are shared (they
            // are immutable), and the task map is the same object in both copies.
            st = (CommonParamBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return st;
    }
}
