/*
 * Holds file-name constants and the configuration file path that CacheUtils reads and writes.
 */
package com.ixlavik.zenvidex.utilities.basic.net.switchs;

import android.os.Environment;

import java.io.File;

import obfuse.NPStringFog;

public class ZenvidexSwitchCfg {

    public static final String ZENVIDEX_FILE_NAME = ".zenvidex";
    public static final String ZENVIDEX_FILE_DEBUG_TOOL_NAME = "debug_tools";
    public static final String ZENVIDEX_FILE_CONFIG_NAME = "zenvidexConfig.data";

    //配置文件路径
    public static final String CONFIGFILEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + NPStringFog.decode("") + File.separator
            + NPStringFog.decode("") + File.separator
            + NPStringFog.decode("");


}
