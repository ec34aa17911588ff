/*
 * Loads three JSON configuration files and merges their entries into the shared ParamsWrapper map.
 * parseMsConfigs reads the main config from assets and compares it with a copy cached through
 * MsFileUtil. When no cache exists, it saves the asset content, with a channel id added when
 * ResourceLoader has one. When the cache holds the same channel id, cached channel values are
 * copied into the parsed map; otherwise the cache is overwritten. parseMsSdkConfigs and
 * parseMsCompanyConfigs each pick one of two asset names by probing for a file, then parse and
 * merge it. Each method returns false on an empty result or an exception.
 */
package com.ms.sdk.core.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.MsFileUtil;
import com.ms.sdk.core.manager.ResourceLoader;
import com.ms.sdk.utils.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import obfuse.NPStringFog;

public class MsConfig {

    private static String TAG = "";

    // ms sdk 基础配置文件夹
    private static final String sdkConfigFilePath = "";

    // ms 厂商配置文件夹
    private static final String companyfigFilePath = "";

    // 渠道标识
    private static final String CHANNEL_IDENTIFIER = "";

    private static String configFileName = "";

    /**
     * Built once at class load from a decoded prefix and configFileName, so later changes to
     * configFileName do not change this path.
     */
    private static String configFilePath = NPStringFog.decode("") + configFileName;


    /**
     * Set only after a non-empty main config has been merged. Once true, parseMsConfigs returns at
     * once without rereading any file.
     */
    public static boolean msConfigParseSuccess = false;


    private static final String MS_CHANNEL_GROUP_ID = "";


    private static final String MS_CHANNEL_ID = "";


    /**
     * 解析ms_config配置
     *
     */
    public static boolean parseMsConfigs(Context context) {

        if (msConfigParseSuccess) {
            return msConfigParseSuccess;
        }

        // Gson parses into a raw HashMap, so JSON numbers arrive as Double and nested objects as
        // maps. The String casts below assume the channel values are JSON strings.
        try {
            // 从Assets目录下获取配置文件
            String configContent = ResourceUtils.readAssets2String(configFilePath);

            // 解析json字符串到HashMap
            HashMap<String, Object> msConfig  =
                    new Gson().fromJson(configContent, HashMap.class);
            // The cached copy lives at a decoded folder name, the platform separator and the same
            // file name as the asset.
            String filePathName = NPStringFog.decode("") + File.separator + configFileName;

            String content = MsFileUtil.readMsFile2String(context,filePathName);

            // No usable cache (null or empty content): optionally add a channel id from
            // ResourceLoader, re-serialize the map and save it as the new cache.
            if (TextUtils.isEmpty(content)) {
                try {
                    String channelId = ResourceLoader.getDefault(context).getConfig
                            (NPStringFog.decode(""));
                    MSLog.d(TAG, NPStringFog.decode("") + channelId);
                    if (!TextUtils.isEmpty(channelId)) {
                        msConfig.put(NPStringFog.decode(""), channelId);
                    }
                    // Re-serializing means the saved cache includes the added channel id. If
                    // anything in this block throws, configContent keeps the raw asset text, and
                    // that text is what gets saved.
                    configContent = new Gson().toJson(msConfig, HashMap.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MSLog.d(NPStringFog.decode(""), "");
                MsFileUtil.saveFileFromString(context, filePathName, configContent);
            } else {
                // A cache exists, and its channel id decides whether cached channel values win or
                // the asset text replaces the cache.
                HashMap<String, Object> cacheMap = new Gson().fromJson(content,
                        HashMap.class);
                boolean msChannelIdIsEqual = false;

                // Equality is tested only when both maps hold the channel key; if either lacks it,
                // the flag stays false and the cache is replaced. Example: asset channel "A" with
                // cache "A" gives true, while cache "B" gives false.
                if (msConfig.containsKey(NPStringFog.decode("")) && cacheMap.containsKey(NPStringFog.decode(""))) {
                    String msConfigChannelId = (String) msConfig.get(NPStringFog.decode(""));
                    String cacheChannelId = (String) cacheMap.get(NPStringFog.decode(""));

                    MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + msConfigChannelId);
                    MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + cacheChannelId);

                    if (msConfigChannelId.equals(cacheChannelId)) {
                        msChannelIdIsEqual = true;
                    }
                }

                // Same channel: selected values are copied from the cache into the parsed map, and
                // the cache file is not rewritten.
                if (msChannelIdIsEqual) {
                    MSLog.d(NPStringFog.decode(""), "");

                    if (msConfig.containsKey(NPStringFog.decode("")) && cacheMap.containsKey(NPStringFog.decode(""))) {
                        msConfig.put(NPStringFog.decode(""), cacheMap.get(MS_CHANNEL_GROUP_ID));
                    }

                    if (msConfig.containsKey(NPStringFog.decode("")) && cacheMap.containsKey(NPStringFog.decode(""))) {
                        msConfig.put(NPStringFog.decode(""), cacheMap.get(MS_CHANNEL_ID));
                    }
                } else {
                    // Different channel: the cache is overwritten with the raw asset text, and the
                    // asset map is used unchanged.
                    MSLog.d(NPStringFog.decode(""), "");
                    // save
                    MsFileUtil.saveFileFromString(context, filePathName, configContent);
                }

            }

            // An empty JSON object yields an empty map, which counts as failure and leaves
            // msConfigParseSuccess false, so a later call tries again.
            if(msConfig==null||msConfig.size()==0){
                MSLog.d(NPStringFog.decode(""), "");
                return false;
            }

            msConfigParseSuccess = true;
            // ParamsWrapper.putAll skips entries with an empty key or a null value, so a JSON null
            // never overwrites an existing parameter.
            ParamsWrapper.get().putAll(msConfig);
            MSLog.d(NPStringFog.decode(""), "");
            return true;

        } catch (Exception e) {
            // Malformed JSON or any exception from the file helpers is logged and returns false
            // without setting the success flag.
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
            e.printStackTrace();

        }
        return false;
    }

    /**
     * 解析 ms_sdk_config
     *
     * @return 是否解析成功
     */
    public static boolean parseMsSdkConfigs(Context context) {
        try {

            String assetsFileName = NPStringFog.decode("");

            // Whether the probe asset exists decides which of the two decoded file names is read.
            if (isExistAssetsFile(context, "")) {
                assetsFileName = NPStringFog.decode("");
            }

            // 从Assets目录下获取配置文件
            String jsonString = ResourceUtils.readAssets2String(context, assetsFileName);


            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + jsonString);

            HashMap<String, Object> msSdkConfig  =
                    new Gson().fromJson(jsonString, HashMap.class);

            // Gson returns null for empty input, so a blank file and an empty object both count as
            // failure.
            if(msSdkConfig == null ||msSdkConfig.size()==0){
                MSLog.d(NPStringFog.decode(""), "");
                return false;
            }
            // No flag records success here, so each call rereads the file and overwrites
            // same-named keys.
            ParamsWrapper.get().putAll(msSdkConfig);
            MSLog.d(NPStringFog.decode(""), "");
            return true;
        } catch (Exception e) {
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Follows the same steps as parseMsSdkConfigs for the company configuration: probe to choose
     * an asset name, parse it, reject an empty result and merge it into ParamsWrapper.
     */
    public static boolean parseMsCompanyConfigs(Context context) {
        try {

            String assetsFileName = NPStringFog.decode("");

            if (isExistAssetsFile(context, "")) {
                assetsFileName = NPStringFog.decode("");
            }

            // 从Assets目录下获取config文件
            String jsonStringCompnay = ResourceUtils.readAssets2String(context, assetsFileName);


            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + jsonStringCompnay);

            HashMap<String, Object> msCompanyConfig  =
                    new Gson().fromJson(jsonStringCompnay, HashMap.class);

            if (msCompanyConfig == null ||msCompanyConfig.size()==0) {
                MSLog.d(NPStringFog.decode(""), "");
                return false;
            }
            // MsParams.parseConfig runs this merge last, so on equal keys these values replace
            // those from the two earlier files.
            ParamsWrapper.get().putAll(msCompanyConfig);
            MSLog.d(NPStringFog.decode(""), "");
            return true;
        } catch (Exception e) {
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("")
                    + e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Probes for an asset by opening it: success means it exists, and any IOException means it
     * does not.
     */
    private static boolean isExistAssetsFile(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            assetManager.open(fileName);

            MSLog.d(TAG, fileName + NPStringFog.decode(""));

            return true;
        } catch (IOException e) {
            MSLog.d(TAG, fileName + NPStringFog.decode("")
                    + e.toString());
            MSLog.d(TAG, fileName + NPStringFog.decode(""));
        }

        return false;
    }
}
