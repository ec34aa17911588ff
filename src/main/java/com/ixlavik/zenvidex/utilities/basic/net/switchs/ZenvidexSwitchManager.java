/*
 * A process-wide registry of server environments, each a ZenvidexServerModel found by server id.
 * init must run first: it loads the cached ZenvidexMainModel through CacheUtils or starts an empty
 * one, records the debug tool check, applies the log switch to BasicConfig.DEBUG_VERSION and sets
 * initStatus. The add methods then register servers in serverModels, which the lookup methods
 * search. Only when the debug tool is present do they also merge servers into the cached model, so
 * that a previously saved status replaces the one passed in. Either way, the model is then written
 * back through CacheUtils.saveDataToMem.
 */
package com.ixlavik.zenvidex.utilities.basic.net.switchs;

import android.content.Context;
import android.text.TextUtils;

import com.ixlavik.zenvidex.utilities.basic.config.BasicConfig;
import com.ixlavik.zenvidex.utilities.basic.net.switchs.data.ZenvidexMainModel;
import com.ixlavik.zenvidex.utilities.basic.net.switchs.data.ZenvidexServerModel;
import com.ixlavik.zenvidex.utilities.basic.utils.LogUtil;

import java.util.ArrayList;

import obfuse.NPStringFog;

public class ZenvidexSwitchManager {

    private final static String TAG = "ZenvidexSwitchManager";

    /**
     * Static, so it is shared by every use of the singleton; it holds the persisted server list
     * and the log switch.
     */
    private static ZenvidexMainModel zenvidexMainModel;
    /**
     * The in-memory list searched by the lookups. It starts empty in each process and is filled
     * only by the add methods, never from the file.
     */
    private static ArrayList<ZenvidexServerModel> serverModels = new ArrayList<ZenvidexServerModel>();
    private boolean initStatus = false;
    private boolean isInstanceDebugApp = false;

    private ZenvidexSwitchManager() {
    }

    /**
     * Get holder's instance.
     */
    public static ZenvidexSwitchManager getInstance() {
        // The holder class loads on the first call, so by JVM class initialization rules the
        // instance is created lazily and exactly once.
        return ZenvidexSwitchManagerHolder.zenvidexSwitchManager;
    }

    /**
     * @Title: init
     * @Description: 初始化 Zenvidex 开发环境切换
     */
    public void init(Context context) {
        // getConfigData returns null unless storage, the file and the debug tool check all pass,
        // so without the tool a fresh empty model is used.
        zenvidexMainModel = CacheUtils.getConfigData(context);
        if (zenvidexMainModel == null) {
            zenvidexMainModel = new ZenvidexMainModel();
        }
        if (zenvidexMainModel.getZenvidexModels() == null) {
            zenvidexMainModel.setZenvidexModels(new ArrayList<ZenvidexServerModel>());
        }
        isInstanceDebugApp = CacheUtils.isIntanceDebugTool(context);
        BasicConfig.DEBUG_VERSION = zenvidexMainModel.getLogSwitch();
        // Makes sure the directory and an empty file exist before any save writes to them.
        CacheUtils.createConfigFile();
        initStatus = true;
    }

    /**
     * @Title: getZenvidexServer
     * @Description: 根据sverId获在控制服务器更新内容
     */
    public ZenvidexServerModel getZenvidexServer(String serverId) {
        if (TextUtils.isEmpty(serverId)) {
            return null;
        }
        // Returns the first model whose id matches, or null when the id is empty or unknown.
        if (serverModels.size() > 0) {
            for (ZenvidexServerModel model : serverModels) {
                if (serverId.equals(model.getServerId())) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * @Title: getZenvidexServerUrl
     * @Description: 获取当前环境的url
     */
    public String getZenvidexServerUrl(String serverId) {
        String url = NPStringFog.decode("");
        if (TextUtils.isEmpty(serverId)) {
            return url;
        }
        if (TextUtils.isEmpty(serverId)) {
            return null;
        }
        // Unlike getZenvidexServer, this loop does not stop at the first match, so with duplicate
        // ids the last one decides. With no match, the initial value is returned.
        if (serverModels.size() > 0) {
            for (ZenvidexServerModel model : serverModels) {
                if (serverId.equals(model.getServerId())) {
                    url = CacheUtils.getServer(model);
                }
            }
        }
        return url;
    }

    /**
     * @Title: addZenvidexServer
     * @Description: 添加一个服务器
     */
    public boolean addZenvidexServer(ZenvidexServerModel zenvidexServerModel) {
        if (!initStatus) {
            LogUtil.e(TAG, "zenvidexSwitch  nitialization failed ! Please initialize frist.");
            return false;
        }
        if (zenvidexServerModel == null || zenvidexServerModel.getServerId() == null) {
            LogUtil.e(TAG, " zenvidexServer data is can not be null!");
            return false;
        }
        try {
            // Without the debug tool the cached model is left unchanged, but it is still saved
            // below.
            if (isInstanceDebugApp) {
                ArrayList<ZenvidexServerModel> mainMemModels = zenvidexMainModel.getZenvidexModels();
                if (mainMemModels != null && mainMemModels.size() > 0) {
                    boolean isFound = false;
                    for (ZenvidexServerModel model : mainMemModels) {
                        if (zenvidexServerModel.getServerId().equals(model.getServerId())) {
                            // The cached status is copied onto the incoming object. serverModels
                            // receives this same object, so URL lookups also resolve to the
                            // remembered environment.
                            zenvidexServerModel.setStatus(model.getStatus());
                            // Leaving the loop right after the remove and add avoids a
                            // ConcurrentModificationException; the replaced entry moves to the end
                            // of the list.
                            mainMemModels.remove(model);
                            mainMemModels.add(zenvidexServerModel);
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        mainMemModels.add(zenvidexServerModel);
                    }
                } else {
                    ArrayList<ZenvidexServerModel> list = new ArrayList<ZenvidexServerModel>();
                    list.add(zenvidexServerModel);
                    zenvidexMainModel.setZenvidexModels(list);
                }
            }
            // The same replace-or-append by server id, applied to the in-memory list, so a
            // repeated id replaces the earlier entry.
            if (serverModels != null && serverModels.size() > 0) {
                boolean isFound = false;
                for (ZenvidexServerModel model : serverModels) {
                    if (zenvidexServerModel.getServerId().equals(model.getServerId())) {
                        serverModels.remove(model);
                        serverModels.add(zenvidexServerModel);
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    serverModels.add(zenvidexServerModel);
                }
            } else {
                serverModels.add(zenvidexServerModel);
            }
            CacheUtils.saveDataToMem(zenvidexMainModel);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, NPStringFog.decode("") + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * @Title: addZenvidexServers
     * @Description: 添加多个服务器环境
     */
    public synchronized boolean addZenvidexServers(ArrayList<ZenvidexServerModel> zenvidexServerList) {
        if (!initStatus) {
            LogUtil.e(TAG, "zenvidexSwitch  nitialization failed ! Please initialize frist.");
            return false;
        }

        if (zenvidexServerList == null || zenvidexServerList.size() <= 0) {
            LogUtil.e(TAG, " zenvidexServer data is can not be null!");
            return false;
        }
        try {
            //初始化模式，每次新添加的数据需要先设定上次设定的状化才可以，否则将被直接覆盖掉
            if (isInstanceDebugApp) {
                ArrayList<ZenvidexServerModel> mainMemModels = zenvidexMainModel.getZenvidexModels();

                if (mainMemModels != null && mainMemModels.size() > 0) {
                    // Each incoming model takes the status of the cached model with the same id,
                    // and the inner break keeps the list change safe.
                    for (ZenvidexServerModel model : zenvidexServerList) {
                        boolean isFound = false;
                        for (ZenvidexServerModel models : mainMemModels) {
                            if (model.getServerId().equals(models.getServerId())) {
                                model.setStatus(models.getStatus());
                                mainMemModels.remove(models);
                                mainMemModels.add(model);
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            mainMemModels.add(model);
                        }
                    }
                } else {
                    // With no cached servers, the whole batch is stored as it is, keeping the
                    // statuses passed in.
                    mainMemModels = new ArrayList<ZenvidexServerModel>();
                    mainMemModels.addAll(zenvidexServerList);
                    zenvidexMainModel.setZenvidexModels(mainMemModels);
                }
            }

            // Merged by server id as in addZenvidexServer, so a batch with two equal ids keeps
            // only the later one.
            for (ZenvidexServerModel model : zenvidexServerList) {
                boolean isFound = false;
                for (ZenvidexServerModel models : serverModels) {
                    if (model.getServerId().equals(models.getServerId())) {
                        serverModels.remove(models);
                        serverModels.add(model);
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    serverModels.add(model);
                }
            }
            CacheUtils.saveDataToMem(zenvidexMainModel);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, NPStringFog.decode("") + e.getMessage());
            return false;
        }
        return true;
    }


    private static class ZenvidexSwitchManagerHolder {
        private static ZenvidexSwitchManager zenvidexSwitchManager = new ZenvidexSwitchManager();
    }

}
