/*
 * Runs the update flow in two steps. checkUpdate asks RequestHelper for a DownloadUrl and reshapes
 * its outcome, and update builds on it. When the returned url is empty, update reports success
 * with nothing to do; otherwise it hands the DownloadUrl to an UpdateTask that is run on the
 * calling thread. deleteOldApkFile works on its own and removes APK files in the update directory
 * whose base name matches a value from the SDK router.
 */
package com.ms.sdk.plugin.update.logic;

import android.content.Context;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsFileUtil;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.update.bean.DownloadUrl;

import java.io.File;

import obfuse.NPStringFog;

/**
 * update sdk跟新管理类
 */
public class UpdateHelper {

    public static final String TAG = "";

    /**
     * 检测是否需要更新
     *
     * @param callBack
     */
    public static void checkUpdate(final MsCallBack callBack) {
        MSLog.d(NPStringFog.decode(""), "");
        RequestHelper.getDownloadUrl(new MsCallBack() {

            @Override
            public void onSuccess(String msg, Object data) {
                // A success without a body is reported as ERROR_UNKNOWN_ERROR, so a caller of
                // checkUpdate gets non-null data whenever onSuccess fires.
                if (data == null) {
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
                    return;
                }
                callBack.onSuccess(NPStringFog.decode(""), data);
            }

            @Override
            public void onFail(int errCode, String msg, Object data) {
                // The error code and data pass through, but the server's message is replaced by a
                // fixed one.
                callBack.onFail(errCode, NPStringFog.decode(""), data);
            }
        });
    }

    /**
     * 触发更新的api
     *
     * @param context
     * @param callBack
     */
    public static void update(final Context context, final MsCallBack callBack) {

        checkUpdate(new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                if (data == null) {
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
                    return;
                }
                // The cast and field access are inside try, so data of another type, or an
                // exception thrown while the task starts, becomes ERROR_UNKNOWN_ERROR instead of
                // escaping into the request callback.
                try {
                    DownloadUrl downloadUrl = (DownloadUrl) data;
                    // A null or empty url means there is no update; the caller gets onSuccess with
                    // blank string data instead of a DownloadUrl.
                    if (TextUtils.isEmpty(downloadUrl.url)) {
                        MSLog.d(NPStringFog.decode(""), "");
                        callBack.onSuccess(NPStringFog.decode(""), "");
                        return;
                    }

                    UpdateTask task = new UpdateTask(context, downloadUrl, callBack);
                    // run is called directly, not on a new thread; UpdateTask posts its dialogs to
                    // the main thread, so this returns soon and the final result reaches callBack
                    // later.
                    task.run();

                } catch (Exception e) {
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
                }
            }

            @Override
            public void onFail(int errorCode, String msg, Object data) {
                // msg passes unchanged here, but it is already the fixed message that checkUpdate
                // put in place.
                callBack.onFail(errorCode, msg, data);
            }
        });
    }

    public static void deleteOldApkFile() {
        // A null router result leaves no name to match, so the method returns without touching the
        // disk.
        Object flag = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        if(flag==null){
            return;
        }
        String filterStr=(String)flag;

        String updatePathStr = MsFileUtil.getMsFilePath(ApplicationCache.get(), NPStringFog.decode(""));
        File updateFile = new File(updatePathStr);
        if (updateFile.exists()) {
            for (File file : updateFile.listFiles()) {
                String fileName = file.getName();
                // 筛选出apk 给删除了
                if (fileName.endsWith(NPStringFog.decode("")) && fileName.substring(0, fileName.length() - 4).equals(filterStr)) {
                    // The result of delete is ignored, so a file that cannot be removed is skipped
                    // silently.
                    file.delete();
                }
            }
        }
    }

}
