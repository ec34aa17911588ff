/*
 * Persists the server-switch configuration as an encrypted JSON file at
 * ZenvidexSwitchCfg.CONFIGFILEPATH and reads it back. saveDataToMem serializes a ZenvidexMainModel
 * with Gson, encrypts it with CryptUtils and overwrites the file. getConfigData reverses this, but
 * it returns a model only when storage passes isStorageEnable, the file exists, and
 * isIntanceDebugTool confirms an installed package with a matching MD5 signature. getServer picks
 * one URL of a ZenvidexServerModel by its status code, and createConfigFile makes the directory
 * and an empty file.
 */
package com.ixlavik.zenvidex.utilities.basic.net.switchs;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ixlavik.zenvidex.utilities.basic.net.switchs.data.ZenvidexMainModel;
import com.ixlavik.zenvidex.utilities.basic.net.switchs.data.ZenvidexServerModel;
import com.google.gson.Gson;
import com.ixlavik.zenvidex.utilities.basic.utils.ContextUtil;
import com.ixlavik.zenvidex.utilities.basic.utils.CryptUtils;
import com.ixlavik.zenvidex.utilities.basic.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import obfuse.NPStringFog;

public class CacheUtils {

    private final static String TAG = "";
    /**
     * These status codes are matched in getServer, where any other value falls back to the
     * official URL.
     */
    public static final int SERVER_STATUS_OFFICIAL = 0;
    public static final int SERVER_STATUS_SANDBOX = 1;
    public static final int SERVER_STATUS_TEST = 2;
    public static final int SERVER_STATUS_DEV = 3;

    /**
     * True only when the named package is installed, ContextUtil.md5Sign returns a non-empty
     * signature for it, and that signature equals the expected value ignoring case.
     */
    public static boolean isIntanceDebugTool(Context context) {
        String debugApkPackageName = NPStringFog.decode("")
                + NPStringFog.decode("")
                + NPStringFog.decode("")
                + NPStringFog.decode("")
                + NPStringFog.decode("")
                + NPStringFog.decode("");
        boolean debugToolIsInstance = ContextUtil.isApplicationInstalled(context, debugApkPackageName);
        String debugApkSign = ContextUtil.md5Sign(context, debugApkPackageName);

        String debugApkExpectedSign = new StringBuilder().append(NPStringFog.decode(""))
                .append(NPStringFog.decode(""))
                .append(NPStringFog.decode("")).toString();
        return debugToolIsInstance && !TextUtils.isEmpty(debugApkSign) && debugApkExpectedSign.equalsIgnoreCase(debugApkSign);
    }

    /**
     * 判断配置文件是否存在
     */
    protected static boolean isCreateCfgDataFile() {
        // The File check sits inside the try. If it throws, the error is logged and the method
        // reports false.
        try {
            String filePath = ZenvidexSwitchCfg.CONFIGFILEPATH;
            File file = new File(filePath);
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return false;
    }

    /**
     * @Title: getConfigData
     * @Description: 获取配置bean对象数拒
     */
    protected static ZenvidexMainModel getConfigData(Context context) {
        if (!isStorageEnable()) {
            return null;
        }
        String data = null;
        if (!isCreateCfgDataFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new FileReader(
                    ZenvidexSwitchCfg.CONFIGFILEPATH));
            String text = null;
            // readLine strips line terminators, so multi-line content is joined without them
            // before decryption.
            while ((text = reader.readLine()) != null) {
                sb.append(text);
            }
            String encData = sb.toString();
            if (!TextUtils.isEmpty(encData)) {
                CryptUtils cryptUtils = new CryptUtils(NPStringFog.decode("")
                        + NPStringFog.decode("")
                        + NPStringFog.decode("")
                        + NPStringFog.decode("")
                        + NPStringFog.decode("")
                        + NPStringFog.decode(""));
                data = cryptUtils.decrypt(encData);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        // Even a successfully decrypted file is ignored unless the debug tool check passes. JSON
        // that Gson cannot parse also yields null.
        if (!TextUtils.isEmpty(data) && isIntanceDebugTool(context)) {
            try {
                Gson gson = new Gson();
                ZenvidexMainModel results = gson.fromJson(data, ZenvidexMainModel.class);
                return results;
            } catch (Exception e) {
            }
        }
        return null;
    }

    private static boolean isStorageEnable() {
        boolean writeable = false;
        String state = Environment.getExternalStorageState();
        // Only the one state string matched here counts as usable; any other external-storage
        // state gives false.
        if (NPStringFog.decode("").equals(state)) {
            writeable = true;
        }
        return writeable;
    }

    /**
     * @Title: saveDataToMem
     * @Description: 存储数据  缓存数据
     */
    public static synchronized void saveDataToMem(ZenvidexMainModel mainModel) {
        if (!isStorageEnable()) {
            return;
        }
        if (mainModel == null) {
            return;
        }
        String path = ZenvidexSwitchCfg.CONFIGFILEPATH;
        CryptUtils cryptUtils = new CryptUtils(NPStringFog.decode("")
                + NPStringFog.decode("")
                + NPStringFog.decode("")
                + NPStringFog.decode("")
                + NPStringFog.decode("")
                + NPStringFog.decode(""));
        try {
            String jsonData = new Gson().toJson(mainModel);
            String encData = cryptUtils.encrypt(jsonData);
            // Utils.writeFile opens the file without append, so each save replaces the whole
            // previous content.
            Utils.writeFile(encData, path);
        } catch (IOException e) {
            LogUtil.e(TAG, "");
        }

    }

    protected static String getServer(ZenvidexServerModel model) {
        if (model == null) {
            return null;
        }

        // Starting with the official URL makes it the fallback. Status 3 gives the dev URL, while
        // an unknown status such as 7 keeps the official one.
        String url = model.getOfficialUrl();

        switch (model.getStatus()) {
            case SERVER_STATUS_OFFICIAL:
                url = model.getOfficialUrl();
                break;
            case SERVER_STATUS_DEV:
                url = model.getDevUrl();
                break;
            case SERVER_STATUS_SANDBOX:
                url = model.getSandboxUrl();
                break;
            case SERVER_STATUS_TEST:
                url = model.getTestUrl();
                break;

            default:
                break;
        }
        return url;
    }

    protected static String createConfigFile() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String filePath = path + File.separator + NPStringFog.decode("") + File.separator + NPStringFog.decode("");
        File fileDir = new File(filePath);
        // mkdirs creates both directory levels at once when they are missing.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        String fileFullName = path + File.separator + NPStringFog.decode("") + File.separator + NPStringFog.decode("") + File.separator + NPStringFog.decode("");
        File CfgFile = new File(fileFullName);
        // An existing file is kept as it is. Null is returned only when creating a missing file
        // throws.
        if (!CfgFile.exists()) {
            try {
                CfgFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "");
                return null;
            }
        }
        return fileFullName;
    }

}
