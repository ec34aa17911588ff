package com.ixlavik.zenvidex.utilities.basic.config;

/**
 * 基础库配置
 */
public class BasicConfig {
    /** 日志开关，由环境切换配置的 logSwitch 设置 */
    public static boolean DEBUG_VERSION = false;
}
