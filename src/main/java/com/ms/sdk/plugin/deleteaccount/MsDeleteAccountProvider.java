/*
 * Router provider whose "show" method opens the account-deletion dialog. deleteAccount posts that
 * work to the main thread, because dialogs must be built and shown on the UI thread. If building
 * the dialog or calling beginTask throws, the error is logged and callBack.onFail receives
 * ERROR_UNKNOWN_ERROR with a message from a string resource.
 */
package com.ms.sdk.plugin.deleteaccount;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.deleteaccount.ui.DeleteAccountDialog;

import obfuse.NPStringFog;

@Route(path = "deleteAccount")
public class MsDeleteAccountProvider implements IProvider {

    private static final String TAG = "";

    /**
     * One static handler bound to the main looper, shared by all instances.
     */
    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void load(Context context) {
        // Loading the provider only writes a debug log; nothing is set up here.
        MSLog.d(NPStringFog.decode(""), "");
    }


    @MethodRoute(methodPath = "show")
    public void deleteAccount(final Context context, Uri route, final SDKRouterCallBack callBack) {
        // Returns at once; callBack is answered later, by the dialog or by the catch below.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    DeleteAccountDialog dialog = new DeleteAccountDialog(context, callBack);
                    dialog.beginTask();
                } catch (Exception e) {
                    MSLog.e(NPStringFog.decode(""),NPStringFog.decode("") + e.getMessage());
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
                }
            }
        });
    }

}
