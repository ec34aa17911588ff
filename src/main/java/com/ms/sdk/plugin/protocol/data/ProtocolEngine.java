/*
 * Fetches agreement texts over HTTP and layers the caches in AgreementUtil around the request. A
 * fetch first checks the in-memory bean through checkCache, then requests the per-type URL. On
 * success middleCallback stamps the type, hands the bean to the caller, stores it in memory and
 * writes it to a file. On failure, fetchProtocol falls back to the saved file, then to the bundled
 * asset. The URLs come from a host resolved once, when the lazily built singleton is first
 * obtained through get().
 */
package com.ms.sdk.plugin.protocol.data;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

/**
 * Description :网络请求引擎
 *
 */
public class ProtocolEngine {
    public static final String TAG = "";

    /** 用户服务协议 */
    public static String USER_AGREEMENT = "";
    /** 隐私政策 */
    public static String PRIVACY_AGREEMENT = "";
    /** 运营者声明 */
    public static String OPERATOR_AGREEMENT = "";

    /**
     * These three values key every per-type branch in both this class and AgreementUtil, and the
     * bean's type field is compared against them.
     */
    public static final int USER_AGREEMENT_TYPE = 1;
    public static final int PRIVACY_AGREEMENT_TYPE = 2;
    public static final int OPERATOR_AGREEMENT_TYPE = 3;

    /** 协议再次同意状态 */
    /** 检查过了用户是否同意了最新版协议,可直接进入游戏 */
    public static final int HASAGREE = 1;
    /** 检查过了用户是否同意了最新版协议,但需要再次同意更新 */
    public static final int NEED_AGREE = -1;
    /** 未检查过用户同意状态，需要再次同意 */
    public static final int NO_AGREE_BUT_CHECK = -2;


    private String host = NPStringFog.decode("");

    /**
     * Fixes the order in which the getAllProtocol overloads issue their per-type fetches.
     */
    private int[] typeArray = {USER_AGREEMENT_TYPE,PRIVACY_AGREEMENT_TYPE,OPERATOR_AGREEMENT_TYPE};

    /**
     * The holder class delays construction, and so the host lookup and URL assignment, until the
     * first call here.
     */
    public static ProtocolEngine get() {
        return ProtocolEngine.Singleton.INSTANCE;
    }

    private static class Singleton {
        private static final ProtocolEngine INSTANCE = new ProtocolEngine();
    }

    /**
     * Resolves the host through SDKRouter and rewrites the static URL fields. Until the instance
     * exists they keep their initial values, so they should only be read after get().
     */
    private ProtocolEngine(){

        host = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""),null);

        USER_AGREEMENT = host + NPStringFog.decode("");
        PRIVACY_AGREEMENT = host + NPStringFog.decode("");
        OPERATOR_AGREEMENT = host + NPStringFog.decode("");

    }

    /** 拉取全部协议，结果只缓存到内存和本地 */
    public void getAllProtocol(){
        // Results are discarded here, but middleCallback still caches and saves each successful
        // bean, so this only warms the caches.
        for (int type:typeArray) {
            requestProtocol(type, new MsRequestCallback<AgreementBean>() {
                @Override
                public void onSuccess(int code, String msg, AgreementBean data) {

                }

                @Override
                public void onFailure(int code, String msg, Object data) {

                }
            });
        }
    }

    /** 拉取全部协议，优先使用内存缓存 */
    public void getAllProtocol(MsRequestCallback<AgreementBean> mrCallback){
        // The same callback receives one result per type, up to three calls, either from the cache
        // or from the network.
        for (int type:typeArray) {
            fetchProtocol(type, mrCallback);
        }
    }

    /** 拉取指定协议，优先使用内存缓存 */
    public void getProtocol(int type, MsRequestCallback<AgreementBean> mrCallback){
        fetchProtocol(type, mrCallback);
    }

    /** 拉取协议，失败时读取本地HTML或assets */
    private void fetchProtocol(final int type, MsRequestCallback<AgreementBean> mrCallback){
        // On a cache hit the callback has already been answered, so no request is made.
        if(checkCache(type,mrCallback)){
            return;
        }
        final MsRequestCallback callback = mrCallback;
        requestProtocol(type, new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean data) {
                //缓存中间回调已设置
                callback.onSuccess(0,msg,data);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.d(TAG,msg);

                // The fallback bean gets a fixed version and no type. It is never stored with
                // setBean, so a later fetch still tries the network.
                AgreementBean bean = new AgreementBean();
                bean.setVersion(NPStringFog.decode(""));
                String html = AgreementUtil.getAgreeFromHtml(ApplicationCache.get(), type);
                if(!TextUtils.isEmpty(html)){
                    bean.setContent(html);
                    callback.onSuccess(0,NPStringFog.decode(""), bean);
                    return;
                }

                String local = AgreementUtil.getAgreeFromLocal(ApplicationCache.get(),type);
                if(!TextUtils.isEmpty(local)){
                    bean.setContent(local);
                    callback.onSuccess(0,NPStringFog.decode(""), bean);
                    return;
                }

                // Only when both the saved file and the asset are empty does the caller see a
                // failure.
                callback.onFailure(ErrCode.ERROR_INNER_DATA_ERROR,
                        ResourceToolsUtils.getString(NPStringFog.decode("")),null);
            }
        });

    }

    /** 检查内存缓存中是否存在 */
    private boolean checkCache(final int type, MsRequestCallback<AgreementBean> mrCallback){
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + type);
        // getBean returns null for beans without a version, so those count as a miss.
        AgreementBean bean = AgreementUtil.getBean(type);
        // With a null callback there is no one to answer, so a cached bean is ignored and the
        // fetch goes to the network.
        if(bean != null
                && mrCallback != null){

            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + bean.getVersion());
            mrCallback.onSuccess(0,NPStringFog.decode(""),bean);
            return true;
        }
        return false;
    }

    /** 拉取接口 */
    private void requestProtocol(final int type, final MsRequestCallback<AgreementBean> mrCallback){

        Map<String, String> params = new HashMap<>(1);
        // Every request sends the same single parameter map.
        params.put(NPStringFog.decode(""), "");

        // A type outside the three constants sends nothing and never invokes the callback.
        if(type == USER_AGREEMENT_TYPE){
            get(USER_AGREEMENT, params, middleCallback(type,mrCallback));
        }else if(type == PRIVACY_AGREEMENT_TYPE){
            get(PRIVACY_AGREEMENT, params, middleCallback(type,mrCallback));
        }else if(type == OPERATOR_AGREEMENT_TYPE){
            get(OPERATOR_AGREEMENT, params, middleCallback(type,mrCallback));
        }

    }

    /** 缓存中间回调 */
    private MsRequestCallback middleCallback(final int type, final MsRequestCallback<AgreementBean> mrCallback){
        return new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean bean) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + type + NPStringFog.decode("") + msg);
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + bean.getVersion());

                // The type comes from the request, not the response, and setBean needs it to pick
                // the slot.
                bean.type = type;

                // The caller is answered before the bean is cached and written, so code inside
                // that callback does not yet see it through getBean.
                if(mrCallback != null){
                    mrCallback.onSuccess(code,msg,bean);
                }

                //设置到内存
                AgreementUtil.setBean(bean);
                //保存到本地
                AgreementUtil.saveAgreeAsHtml(ApplicationCache.get(),bean);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + type + NPStringFog.decode("") + msg);
                // Failures are only forwarded, not cached; the file and asset fallback lives in
                // fetchProtocol.
                if(mrCallback != null){
                    mrCallback.onFailure(code,msg,data);
                }
            }
        };
    }

    /** 请求网络 */
    private void get(String url, Map<String, String> params, MsRequestCallback<AgreementBean> mrCallback) {
        // Every request uses the application context from ApplicationCache rather than a
        // caller-supplied one.
        MsRequest.get(ApplicationCache.get(), url, params, mrCallback);
    }
}
