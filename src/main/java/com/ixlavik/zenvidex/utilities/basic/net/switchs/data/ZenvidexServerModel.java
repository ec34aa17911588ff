/*
 * Data holder for one server: its id, four environment urls and a status number. Only status can
 * be changed after creation.
 */
package com.ixlavik.zenvidex.utilities.basic.net.switchs.data;

/**
 * 一个服务器的各环境地址及当前选中的环境
 */
public class ZenvidexServerModel {
    private String serverId;
    /**
     * Selects among the urls below and is changed through setStatus; this class never maps it to a
     * url.
     */
    private int status;
    private String officialUrl;
    private String sandboxUrl;
    private String testUrl;
    private String devUrl;

    public String getServerId() {
        return serverId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public String getSandboxUrl() {
        return sandboxUrl;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public String getDevUrl() {
        return devUrl;
    }
}
