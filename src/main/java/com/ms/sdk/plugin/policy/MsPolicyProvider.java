/*
 * Connects SDK activity lifecycle and notification events to the MsPolicyApiLogic singleton, and
 * keeps the most recently created activity for router calls. Notification codes trigger different
 * work: some refresh certification info, some run remaining-time handling, and code 4097 loads a
 * channel policy bit mask into the static isChannel and channelPolicy fields. That static state
 * then gates remaining-time handling, payment checks and the static polocyNotify filter. load must
 * run first, since it registers both listeners. Router-annotated methods expose time-limit start,
 * tips, plugin presence, payment limit and remaining-time checks.
 */
package com.ms.sdk.plugin.policy;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.util.HashMap;

import obfuse.NPStringFog;

@Route(path = "policy")
public class MsPolicyProvider implements IProvider, IMsldNotify {
    private static final String TAG = "";
    /**
     * Holds whether bit 1 of channelPolicy is set. It stays false until a 4097 message gets a
     * non-null router result.
     */
    public static boolean isChannel;
    /**
     * Bit mask read from the router on code 4097, starting at 0. Bits 2, 4, 8, 16, 32 and 64
     * enable the individual checks tested below.
     */
    public static int channelPolicy;
    /**
     * May be null before any onCreate or after the tracked activity is destroyed. It is then
     * passed as null to router actions and the logic.
     */
    private Activity mActivity;

    @Override
    public void load(Context context) {
        MSLog.d(NPStringFog.decode(""), "");
        MsldLifecycleListener.get().register(new Lifecycles());
        MsldNotifyListener.get().register(this);
    }

    private class Lifecycles extends MsldLifecycles {
        @Override
        public void onCreate(Activity activity, Bundle savedInstanceState) {
            MSLog.d(NPStringFog.decode(""), "");
            mActivity=activity;
            MsPolicyApiLogic.getInstance().onCreate(activity);
        }

        @Override
        public void onResume(Activity activity) {
            MSLog.d(NPStringFog.decode(""), "");
            MsPolicyApiLogic.getInstance().onResume(activity);
        }

        @Override
        public void onPause(Activity activity) {
            MSLog.d(NPStringFog.decode(""), "");
            MsPolicyApiLogic.getInstance().onPause(activity);
        }

        @Override
        public void onDestroy(Activity activity) {
            MSLog.d(NPStringFog.decode(""), "");
            // Clears the field only for the tracked activity, so destroying an older activity
            // keeps the newer reference.
            if (mActivity == activity) {
                mActivity=null;
            }
            MsPolicyApiLogic.getInstance().onDestroy(activity);
        }
    }

    /**
     * Non-channel apps always delegate. In channel mode, a policy of exactly 1 skips the call.
     * Otherwise a router flag (true when the result is null) skips it unless bit 2 is set. For
     * example, 3 with the flag true proceeds, and 5 with the flag true returns.
     */
    private void handleRemainTime(){
        if (isChannel) {
            if (channelPolicy== 1){
                return;
            }
            boolean isPolicyEnabled =true;
            Object result = SDKRouter.getInstance().syncAction(
                    mActivity, NPStringFog.decode(""), null);
            if (result != null) {
                isPolicyEnabled= (boolean) result;
            }
            MSLog.d(NPStringFog.decode(""),NPStringFog.decode("")+isPolicyEnabled);
            if (isPolicyEnabled&&(channelPolicy& 2) <= 0){
                return;
            }
        }
        MsPolicyApiLogic.getInstance().handleRemainTime(mActivity);
    }

    @Override
    public void notify(MsldMessage msldMessage) {
        switch (msldMessage.code) {
            case 8:
                MsPolicyApiLogic.getInstance().updateCertificationInfo();
                // Both keys must be present, since unboxing a missing Integer entry throws
                // NullPointerException.
                HashMap<String, Integer> retMap = (HashMap<String, Integer>) msldMessage.data;
                int oldRet = retMap.get(NPStringFog.decode(""));
                int newRet = retMap.get(NPStringFog.decode(""));
                // Runs when either value has bit 1 or bit 8 set. For example, old 0 and new 8 runs
                // it, while old 2 and new 4 does not.
                if ((newRet & 8) > 0 || (oldRet & 8) > 0 || (newRet & 1) > 0 || (oldRet & 1) > 0){
                    MSLog.d(NPStringFog.decode(""),"");
                    handleRemainTime();
                }
                break;
            case 1:
            case 4098:
                MsPolicyApiLogic.getInstance().updateCertificationInfo();
                // Channel apps reach remaining-time handling through codes 8 and 4105 instead.
                if (!isChannel){
                    handleRemainTime();
                }
                break;
            case 4097:
                Object result = SDKRouter.getInstance().syncAction(
                        mActivity, NPStringFog.decode(""), null);
                // A null result leaves the previous channelPolicy and isChannel unchanged.
                if (result != null) {
                    channelPolicy = (int) result;
                    MSLog.d(NPStringFog.decode(""),NPStringFog.decode("")+channelPolicy);
                    // For example, 49 (1+16+32) sets isChannel true and enables both payment bits.
                    isChannel = (channelPolicy & 1) > 0;
                }
                break;
            case 4100:
                MsPolicyApiLogic.getInstance().onDestroy(mActivity);
                break;
            case 4105:
                MsPolicyApiLogic.getInstance().updateCertificationInfo();
                handleRemainTime();
                break;

        }
    }

    /**
     * 开始时间策略限制流程
     */
    @MethodRoute(methodPath = "startPlayLimit", methodType = MethodType.SYNCHRONIZED)
    public boolean handleRemainTime(Context context, Uri uri) {
        MsPolicyApiLogic.getInstance().handleRemainTime(context);
        return true;
    }

    /**
     * 获取时长限制文字提示
     */
    @MethodRoute(methodPath = "getTimeLimitTips", methodType = MethodType.SYNCHRONIZED)
    public String getTimeLimitTips(Context context, Uri uri) {
        String tips = MsPolicyApiLogic.getInstance().getTimeLimitTips();
        return tips;
    }

    /**
     * 判断策略插件是否存在
     */
    @MethodRoute(methodPath = "isPolicyPluginExist", methodType = MethodType.SYNCHRONIZED)
    public Boolean isPolicyPluginExist(Context context, Uri uri) {
        return true;
    }

    /**
     * 检查账号支付额度
     */
    @MethodRoute(methodPath = "paymentLimit")
    public void paymentLimit(Context context, Uri uri, SDKRouterCallBack callBack) {
        // In channel mode with neither bit 16 nor bit 32 set, the method reports success with 2
        // and skips the policy check. For example, 1 answers at once, while 17 goes on to
        // policyLimit.
        if (isChannel){
            if ((channelPolicy&16)==0&&(channelPolicy&32)==0){
                callBack.onSuccess(NPStringFog.decode(""),2);
                return;
            }
        }
        MsPolicyApiLogic.getInstance().policyLimit(context, uri, callBack);

    }

    /**
     * 检查剩余时间
     */
    @MethodRoute(methodPath = "checkTime")
    public void checkRemainTime(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsPolicyApiLogic.getInstance().getRemainTime(context, callBack);
    }

    /**
     * In channel mode, codes 4, 5, 11, 7 and 6 are dropped unless bit 4, 8, 64, 32 or 16 is set,
     * respectively. All other codes, and every message when not in channel mode, are posted. For
     * example, code 6 with policy 1 is dropped, and with 17 it is posted.
     */
    public static void polocyNotify(MsldMessage message) {
        if (isChannel) {
            if (message.code== 4&&(channelPolicy&4)==0) {
                return ;
            }
            if (message.code== 5&&(channelPolicy&8)==0){
                return ;
            }
            if (message.code== 11&&(channelPolicy&64)==0){
                return ;
            }
            if (message.code== 7&&(channelPolicy&32)==0){
                return ;
            }
            if (message.code== 6&&(channelPolicy&16)==0){
                return ;
            }

        }
        MsldNotifyUpdata.get().post(message);

    }


}
