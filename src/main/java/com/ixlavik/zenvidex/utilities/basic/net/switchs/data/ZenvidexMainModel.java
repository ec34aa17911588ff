/*
 * Data holder for the environment switch settings: a log flag and the list of per-server
 * environment entries.
 */
package com.ixlavik.zenvidex.utilities.basic.net.switchs.data;

import java.util.ArrayList;

/**
 * 环境切换配置：日志开关与各服务器环境
 */
public class ZenvidexMainModel {
    private boolean logSwitch;
    /**
     * Nothing in this class creates the list, so it stays null until it is set or filled in.
     */
    private ArrayList<ZenvidexServerModel> zenvidexModels;

    public boolean getLogSwitch() {
        return logSwitch;
    }

    public ArrayList<ZenvidexServerModel> getZenvidexModels() {
        return zenvidexModels;
    }

    public void setZenvidexModels(ArrayList<ZenvidexServerModel> zenvidexModels) {
        this.zenvidexModels = zenvidexModels;
    }
}
