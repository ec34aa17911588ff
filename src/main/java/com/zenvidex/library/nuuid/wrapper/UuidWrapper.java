/*
 * Resolves a persistent id and keeps copies in shared preferences, a per-channel file, and a
 * legacy file that is only read as a fallback. getNudid sets the static newSecureFilePath and
 * checks preferences first. Only when preferences hold nothing does it call getUdidForSDCard,
 * which tries the per-channel file, then the legacy file (when the Q file limit is off), then
 * DevicesUtil. Each value found passes through a wrapping callback, whose onSuccess calls
 * updateUuid to persist it before completing the ITaskState. getUdidForSDCard and updateUuid read
 * newSecureFilePath, so getNudid must set it first.
 */
package com.zenvidex.library.nuuid.wrapper;

import android.content.Context;
import android.os.Environment;

import com.zenvidex.library.nuuid.UuidCallback;
import com.zenvidex.library.nuuid.helper.DevicesUtil;
import com.zenvidex.library.nuuid.helper.ULog;
import com.zenvidex.library.nuuid.helper.UuidPreferencesUtil;
import com.zenvidex.library.nuuid.helper.UuidTextUtil;
import com.zenvidex.library.nuuid.permission.request.PermissionUtil;
import com.ms.sdk.utils.q.adapt.QAdaptManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import obfuse.NPStringFog;

public class UuidWrapper {
    private static final String TAG = "";
    /**
     * Reassigned by every getNudid call and shared by all callers, so the most recent call's
     * channel decides which file later reads and writes use.
     */
    private static String newSecureFilePath;
    /**
     * Legacy location, computed once when the class loads; it stays null if the storage state
     * check in the static block fails.
     */
    private static String secureFilePath;


    static {
        if (Environment.getExternalStorageState().equals(NPStringFog.decode(""))) {
            secureFilePath = Environment.getExternalStorageDirectory()
                    + File.separator + NPStringFog.decode("") + File.separator + NPStringFog.decode("");
        }
    }




    /**
     * 获取uuid
     */
    public static void getNudid(Context context, String channelUuid, UuidCallback udidCb, ITaskState iTaskState) {
        ULog.i(NPStringFog.decode(""), "");

        // An empty channel id is replaced by a fixed default before it is used to build the
        // per-channel file name.
        if (UuidTextUtil.isEmpty(channelUuid)) {
            channelUuid = NPStringFog.decode("");
            ULog.i(TAG, NPStringFog.decode(""));
        }

        // 兼容Q的 shared storage 存储方式的改变
        if (QAdaptManager.isQFileLimit(context)) {
            newSecureFilePath = QAdaptManager.getFilePath(context,
                    File.separator + NPStringFog.decode("") + File.separator + channelUuid + NPStringFog.decode("")); // 处理文件存储路径
        } else {
            newSecureFilePath = Environment.getExternalStorageDirectory()
                    + File.separator + NPStringFog.decode("") + File.separator + channelUuid + NPStringFog.decode("");
        }

        ULog.i(NPStringFog.decode(""), NPStringFog.decode("")
                + newSecureFilePath);

        // Wraps udidCb so that every value found is persisted before it is reported; with a null
        // iTaskState nothing is reported at all.
        UuidCallback uuidCallback = new UuidCallback() {
            @Override
            public void onSuccess(String uuid) {
                try {
                    ULog.i(NPStringFog.decode(""), "");

                    updateUuid(context, uuid);
                } catch (Exception e) {
                    ULog.i(NPStringFog.decode(""), NPStringFog.decode("")
                            + e.getMessage());
                    if(iTaskState != null){
                        iTaskState.complete(new UuidResult().buildFailed(NPStringFog.decode(""), udidCb));
                    }
                } finally {
                    // This finally block runs after the catch block too, so the task is completed
                    // with the uuid whether or not updateUuid threw.
                    if(iTaskState != null) {
                        iTaskState.complete(new UuidResult(uuid, udidCb));
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if(iTaskState != null) {
                    iTaskState.complete(new UuidResult().buildFailed(errorMsg, udidCb));
                }
            }
        };


        // Preferences take priority over any file; the empty default sends the lookup on to
        // getUdidForSDCard.
        String uuid = UuidPreferencesUtil.getString(context, NPStringFog.decode(""),
                "");
        ULog.i(NPStringFog.decode(""), NPStringFog.decode("") + uuid);

        if (!UuidTextUtil.isEmpty(uuid)) {
            uuidCallback.onSuccess(uuid);
        } else {
            getUdidForSDCard(context, uuidCallback);
        }



    }

    /**
     * Every branch ends in onSuccess. Stored file values win, and DevicesUtil supplies an id when
     * no file value is found, for example when storage is absent or a permission is missing.
     */
    private static void getUdidForSDCard(Context context, UuidCallback callback) {
        // 兼容Q的 shared storage 存储方式的改变
        if (QAdaptManager.isQFileLimit(context)) {
            String uuid = readString(newSecureFilePath);
            ULog.i(NPStringFog.decode(""), NPStringFog.decode("")
                    + uuid + NPStringFog.decode("") + newSecureFilePath);
            if (!UuidTextUtil.isEmpty(uuid)) {
                callback.onSuccess(uuid);
            } else {
                callback.onSuccess(DevicesUtil.getUuidForDevices(context));
            }
        } else {
            ULog.i(NPStringFog.decode(""), NPStringFog.decode("") + hasSdcard()
                    + NPStringFog.decode("") + hasSDCardPermission(context));
            if (hasSdcard() && hasSDCardPermission(context)) {
                // 新路径的数据
                String uuid = readString(newSecureFilePath);
                ULog.i(NPStringFog.decode(""), NPStringFog.decode("")
                        + uuid + NPStringFog.decode("") + newSecureFilePath);
                if (!UuidTextUtil.isEmpty(uuid)) {
                    callback.onSuccess(uuid);
                } else {
                    // 旧路径的数据
                    uuid = readString(secureFilePath);
                    ULog.i(NPStringFog.decode(""), NPStringFog.decode("")
                            + uuid + NPStringFog.decode("") + secureFilePath);
                    if (!UuidTextUtil.isEmpty(uuid)) {
                        callback.onSuccess(uuid);
                    } else {
                        callback.onSuccess(DevicesUtil
                                .getUuidForDevices(context));
                    }
                }
            } else {
                ULog.i(NPStringFog.decode(""), "");
                callback.onSuccess(DevicesUtil.getUuidForDevices(context));
            }
        }
    }


    // @categary 外部存储——判断是否有sd卡
    public static boolean hasSdcard() {
        // Storage counts as present only when its state string equals the decoded constant.
        boolean present =  Environment.getExternalStorageState().equals(
                NPStringFog.decode(""));

        return present;
    }

    // @categary 外部存储——读取指定文件数据
    public static String readString(String path) {
        // Reads the whole file in 1024-byte chunks until read returns -1; a 1500-byte file takes
        // reads of 1024 and 476 bytes. The bytes become text in the platform default charset.
        FileInputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        // Stays as the decoded default when the file is missing or an IOException occurs.
        String result = NPStringFog.decode("");
        try {
            File file = new File(path);
            if (file.exists()) {
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = inputStream.read(buffer);
                baos = new ByteArrayOutputStream(1024);
                while (len > 0) {
                    baos.write(buffer, 0, len);
                    len = inputStream.read(buffer);
                }
                result = baos.toString();
                ULog.i(NPStringFog.decode(""), NPStringFog.decode("")
                        + result);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ULog.i(NPStringFog.decode(""), NPStringFog.decode("")
                            + path);

            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }


    // @categary 外部存储——向指定文件写入数据
    public static void writeString(String accountInfo, String path) {
        // Creates any missing parent directories and the file, then replaces the file's contents,
        // because FileOutputStream truncates. writeBytes keeps only the low byte of each char.
        // Exceptions are logged and swallowed, so callers cannot tell whether the write succeeded.
        DataOutputStream dos = null;
        try {
            File file = new File(path);
            if (!file.getParentFile().exists()) { // 打开文件的存储位置，如果目录不存在，先创建目录
                file.getParentFile().mkdirs();
            }

            if (!file.exists()) { // 文件不存在其时候，才进行文件创建工作
                file.createNewFile();
            }

            dos = new DataOutputStream(new FileOutputStream(file));
            dos.writeBytes(accountInfo);
            ULog.i(NPStringFog.decode(""), ""
                    );

        } catch (Exception e) {
            ULog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        } finally {
            ULog.i(NPStringFog.decode(""), NPStringFog.decode("")
                    + path + NPStringFog.decode("") + accountInfo);
            if (dos != null) {
                try {
                    dos.flush();
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static boolean hasSDCardPermission(Context context) {
        // Returns true only when both permission checks pass.
        return PermissionUtil.checkPermission(context,
                NPStringFog.decode(""))
                && PermissionUtil.checkPermission(context,
                NPStringFog.decode(""));
    }



    /**
     * Preferences are written first and unconditionally. The file copy needs either the Q file
     * limit, or storage plus permissions, and it only ever goes to newSecureFilePath, never to the
     * legacy path.
     */
    public static void updateUuid(Context context, String uuid) {
        ULog.i(NPStringFog.decode(""), NPStringFog.decode("") + uuid);
        UuidPreferencesUtil.putString(context, NPStringFog.decode(""),uuid);

        // 兼容Q的 shared storage 存储方式的改变
        if (QAdaptManager.isQFileLimit(context)) {
            writeString(uuid, newSecureFilePath);
        } else {
            if (hasSdcard() && hasSDCardPermission(context)) {
                writeString(uuid, newSecureFilePath);
            }
        }
    }
}
