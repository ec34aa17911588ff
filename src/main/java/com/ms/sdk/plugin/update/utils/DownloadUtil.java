/*
 * Entry point for fetching an update file. downloadApk runs on a pool thread, checks connectivity
 * and creates the save directory in mSavePath on first use; DownloadThread reads that same field.
 * If a file with the expected name already has the server's content length, it returns at once
 * through the callback. Otherwise, when trafficTips is 1 and the network-type string differs from
 * a fixed value, it asks the user on the main thread before downloading; if not, it starts a
 * DownloadThread whose results are forwarded to the MsCallBack. mDownloadUrl is static and read by
 * download and netWorkHint, so it must be set before either runs.
 */
package com.ms.sdk.plugin.update.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.utils.MsFileUtil;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.update.bean.DownloadUrl;
import com.ms.sdk.plugin.update.dialog.UpdateDialog;
import com.ms.sdk.plugin.update.logic.RequestHelper;
import com.ms.sdk.utils.ThreadPoolUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import obfuse.NPStringFog;

public class DownloadUtil {

    /**
     * The most recent request; each downloadApk call overwrites it.
     */
    private static DownloadUrl mDownloadUrl;
    /**
     * Public because DownloadThread builds its file paths from it. It is resolved only while
     * empty, so the directory is chosen on the first call.
     */
    public static String mSavePath;

    public static void downloadApk(Context context, DownloadUrl downloadUrl, MsCallBack callBack) {
        ThreadPoolUtil.get().execute(new Runnable() {
            @Override
            public void run() {
                // Without permission or an active connection, reports ERROR_NETWORK_ERROR and goes
                // no further.
                if (!isServerReachable(context)) {
                    callBack.onFail(ErrCode.ERROR_NETWORK_ERROR, NPStringFog.decode(""), null);
                    return;
                }
                mDownloadUrl = downloadUrl;

                if (TextUtils.isEmpty(mSavePath)) {
                    mSavePath = MsFileUtil.getMsFilePath(context, NPStringFog.decode(""));
                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        if (!file.mkdirs()) {
                            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
                            return;
                        }
                    }
                }
                // Same name formula as DownloadThread's final, renamed file, so a finished earlier
                // download is found here.
                String md5 = mDownloadUrl.updateVersion + NPStringFog.decode("");
                File file = new File(mSavePath, md5);

                //只需要比对大小
                if (file.exists() &&
                        getFileSizefromUrl(mDownloadUrl.url) == file.length()) {
                    // The local file is reused when its length equals the server's reported
                    // length. If the lookup fails it returns 0, so only an empty local file would
                    // match.
                    callBack.onSuccess(NPStringFog.decode(""), file.getAbsolutePath());
                    return;
                }
                // The user is prompted only when the request asks for traffic tips and the
                // network-type string is not the fixed value compared here.
                if (mDownloadUrl.trafficTips == 1
                        && !NPStringFog.decode("").equals(getNetworkType(context.getApplicationContext()))) {
                    netWorkHint(context, callBack);
                    return;
                }
                download(context, callBack);
            }
        });
    }

    /**
     * Returns one of several fixed strings for no permission, no active network, a non-mobile
     * network or empty extra info. Otherwise it returns the mobile network's extra info cut to 10
     * characters; for example, a 14-character value keeps its first 10.
     */
    private static String getNetworkType(Context context) {
        boolean hasPermission = PermissionUtil.checkPermission(context, NPStringFog.decode(""));

        if (!hasPermission) {
            return NPStringFog.decode("");
        }

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
        NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return NPStringFog.decode("");
        }

        int type = activeNetInfo.getType();
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return NPStringFog.decode("");
        }

        NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        String netTypeName = info.getExtraInfo();
        if (TextUtils.isEmpty(netTypeName)) {
            return NPStringFog.decode("");
        }

        if (netTypeName.length() > 10) {
            netTypeName = netTypeName.substring(0, 10);
        }
        return netTypeName;
    }


    /**
     * Shows the confirm dialog on the main thread. Confirm starts the download. A cancel button,
     * which reports -22002, is added only when the update is not forced, so a forced update can
     * only go ahead. Any exception while building or showing the dialog is reported as
     * ERROR_UNKNOWN_ERROR.
     */
    private static void netWorkHint(final Context context, final MsCallBack callBack) {
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UpdateDialog dialog = UpdateDialog.create(context)
                            .setTips(NPStringFog.decode(""))
                            .setConfirmListener(NPStringFog.decode(""), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    download(context, callBack);
                                }
                            });
                    if (!mDownloadUrl.isForce()) {
                        dialog.setCancelListener(NPStringFog.decode(""), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callBack.onFail(-22002, NPStringFog.decode(""), null);
                            }
                        });
                    }
                    dialog.show();
                } catch (Exception e) {
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
                }
            }
        });
    }

    /**
     * Starts a non-cancelable, foreground DownloadThread, so the progress dialog is shown. Success
     * calls RequestHelper.report and then passes the local path to the callback. Every failure
     * text is collapsed to ERROR_UNKNOWN_ERROR.
     */
    private static void download(final Context context, final MsCallBack callBack) {
        new DownloadThread(context, mDownloadUrl, false, true) {
            @Override
            public void onSuccess(String localPath) {
                super.onSuccess(localPath);
                RequestHelper.report();
                callBack.onSuccess(NPStringFog.decode(""), localPath);
            }

            @Override
            protected void onFail(String result) {
                callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
            }
        }.start();
    }

    /**
     * Reads the Content-Length of a fresh connection: -1 when the server gives none, 0 when an
     * exception occurs.
     */
    private static int getFileSizefromUrl(String path) {
        URL url;
        int length = 0;
        try {
            url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            length = conn.getContentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }


    /**
     * Checks only the permission and whether the active network is connected; it does not contact
     * any server.
     */
    public static boolean isServerReachable(Context context) {
        boolean hasPermission = PermissionUtil.checkPermission(context, NPStringFog.decode(""));

        if (!hasPermission) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo == null) {
            return false;
        }

        return netinfo.isConnected();
    }
}
