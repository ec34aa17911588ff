/*
 * Carries out the protocol operations that the router provider forwards: fetching protocol texts,
 * reading and saving the agreement flag for each protocol type, and showing agreement dialogs. It
 * is a lazily built singleton, and its constructor touches ProtocolEngine so the engine exists
 * before any call. Network fetches complete through ProtocolEngine callbacks, while agreement
 * flags are read and written through AgreementUtil, keyed by protocol type. Dialog work is posted
 * to the shared main-thread Handler, and query strings are parsed into ordered maps by
 * getUriParams.
 */
package com.ms.sdk.plugin.protocol;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.protocol.data.AgreementBean;
import com.ms.sdk.plugin.protocol.data.AgreementUtil;
import com.ms.sdk.plugin.protocol.data.ProtocolEngine;
import com.ms.sdk.plugin.protocol.dialog.agree.ProtocolAssembler;
import com.ms.sdk.plugin.protocol.dialog.all.ProtocolAggregationDialog;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;
import com.ms.sdk.plugin.protocol.dialog.single.AgreementAssembler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import obfuse.NPStringFog;

/**
 * 协议对外接口逻辑实现
 */
public class MsProtocolLogic {
    public static final String TAG = "";

    /**
     * Shared main-looper Handler that moves dialog creation onto the UI thread, whatever thread
     * the route was called on.
     */
    public static Handler main = new Handler(Looper.getMainLooper());

    /**
     * 静态内部类实现单例模式
     */
    public static MsProtocolLogic get() {
        return Singleton.INSTANCE;
    }

    /**
     * The holder class is initialised by the JVM once, on the first get(), so the instance is
     * built lazily and only once.
     */
    private static class Singleton {

        private static final MsProtocolLogic INSTANCE = new MsProtocolLogic();
    }

    private MsProtocolLogic() {
        ProtocolEngine.get();
    }

    public void initConfig() {
        // 预先获取协议配置
        ProtocolEngine.get().getAllProtocol();
    }

    /**
     * 保存相应类型的协议同意状态
     */
    public void saveProtocolStatus(Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            // Each query pair becomes one entry: the key is the protocol type and the value is its
            // flag, kept in query order.
            Map<String, String> params = getUriParams(uri);
            if (params == null || params.size() <= 0) {
                MSLog.i(NPStringFog.decode(""), "");
                return;
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A value counts as agreed only when it equals one fixed string; any other value
                // saves false.
                boolean status = NPStringFog.decode("").equals(entry.getValue());
                // A non-numeric key throws NumberFormatException, which the catch below logs;
                // entries before it are already saved and later ones are not.
                AgreementUtil.saveAgreeStatus(Integer.parseInt(entry.getKey()), status);
            }
        } catch (Exception e) {
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }


    /**
     * 保存相应类型的协议同意状态
     */
    public void saveProtocolStatus(Map<String, String> params) {
        try {
            if (params == null || params.size() <= 0) {
                MSLog.i(NPStringFog.decode(""), "");
                return;
            }
            // Same per-entry save as the URI overload, for callers that already hold a map, such
            // as the provider's updateStatus.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                boolean status = NPStringFog.decode("").equals(entry.getValue());
                AgreementUtil.saveAgreeStatus(Integer.parseInt(entry.getKey()), status);
            }
        } catch (Exception e) {
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    /**
     * 协议是否都已勾选
     */
    public void protocolChecked(Context context, Uri uri, SDKRouterCallBack routerCallBack) {

        // 预先获取一下协议配置
        ProtocolEngine.get().getAllProtocol(new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean data) {
                // Both success and failure answer through onSuccess, judged from the stored flags,
                // so a failed fetch still yields an answer.
                routerCallBack.onSuccess(NPStringFog.decode(""), isChecked() ? NPStringFog.decode("") : NPStringFog.decode(""));
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                routerCallBack.onSuccess(NPStringFog.decode(""), isChecked() ? NPStringFog.decode("") : NPStringFog.decode(""));
            }
        });

    }

    /**
     * 协议是否都已勾选
     */
    public boolean syncProtocolChecked(Context context, Uri uri) {

        return isChecked();
    }

    private boolean isChecked() {
        // 三种协议的状态都要读取
        boolean checked = AgreementUtil.hasCheckAgree(1) //用户协议
                & AgreementUtil.hasCheckAgree(2)  //隐私协议
                & AgreementUtil.hasCheckAgree(3);
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + checked);
        return checked;
    }

    /**
     * 获取相应类型的协议
     */
    public void getProtocol(final Context context, Uri uri, final SDKRouterCallBack sdkRouterCallBack) {

        final String type = uri.getQueryParameter(NPStringFog.decode(""));
        // A missing or non-numeric type makes Integer.parseInt throw before any request is made,
        // and the exception leaves this method.
        ProtocolEngine.get().getProtocol(Integer.parseInt(type), new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean itemData) {
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""), itemData.getVersion());
                object.addProperty(NPStringFog.decode(""), itemData.getContent());
                // The reply is a JSON object string holding the protocol's version and content,
                // with the engine's message passed through.
                sdkRouterCallBack.onSuccess(msg, object.toString());
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                sdkRouterCallBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, msg, data);
            }
        });

    }

    /**
     * 显示相应类型的协议
     */
    public void showProtocol(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        // Dialogs must be built on the UI thread, so the work is posted and this method returns
        // before any dialog appears.
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String type = uri.getQueryParameter(NPStringFog.decode(""));
                    String code = uri.getQueryParameter(NPStringFog.decode(""));
                    // With no code parameter, the aggregated dialog is shown for the type; when a
                    // code is present, the single agreement dialog for that code is shown instead.
                    if (code == null) {
                        show(context, Integer.parseInt(type));
                    } else {
                        showSingle(context, Integer.parseInt(code));
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; the callback is never called on any path of
                    // this method.
                    Log.d(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                }
            }
        });
    }

    /**
     * 提供给外部调用整合显示协议dialog
     */
    public void show(Context context, int type) {
        NormalTask normalTask = new NormalTask();
        normalTask.setCode(type);
        new ProtocolAggregationDialog(context).beginTask(normalTask);
    }

    /**
     * 提供给外部调用，显示单独的协议dialog
     */
    public void showSingle(Context context, int code) {
        new AgreementAssembler(context, code).init();
    }

    /**
     * 显示进度条
     */
    public void showLoadingBar(Context context) {
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }

    /**
     * 关闭进度条
     */
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    /**
     * 获取URI中的所有参数
     */
    private static Map<String, String> getUriParams(Uri uri) {
        // LinkedHashMap keeps query order; a repeated key keeps its first position but takes the
        // last value.
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (null == uri) {
            // A null URI, like an empty query, yields an empty map, never null.
            return params;
        }
        String uriString = uri.getQuery();
        if (!TextUtils.isEmpty(uriString) && uriString.length() > 0) {
            String[] pairs = uriString.split(NPStringFog.decode(""));
            for (String pair : pairs) {
                int index = pair.indexOf(NPStringFog.decode(""));
                // The separator must be neither the first nor the last character, so pairs with an
                // empty key or an empty value are skipped; since the search finds the first
                // separator, any later ones stay in the value.
                if (index > 0 && index < pair.length() - 1) {
                    try {
                        String key = URLDecoder.decode(
                                pair.substring(0, index), NPStringFog.decode(""));
                        String value = URLDecoder.decode(
                                pair.substring(index + 1), NPStringFog.decode(""));
                        params.put(key, value);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return params;
    }

    /**
     * 显示外部调用入口 协议确认dialog
     */
    public void showConfirmProtocolView(Context context) {
        //获取assembler
        ProtocolAssembler assembler = new ProtocolAssembler(context);

        //检验是否已经check，是则直接返回
        if (syncProtocolChecked(context, null)) {
            // When all three are already agreed, the assembler finishes at once with task code 12
            // and no dialog is shown.
            NormalTask normalTask = new NormalTask();
            normalTask.setCode(12);
            assembler.finish(normalTask);
            return;
        }

        // Otherwise init() builds and shows the confirmation dialog.
        assembler.init();
    }
}
