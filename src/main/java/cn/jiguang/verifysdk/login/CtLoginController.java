/*
 * Launches CtLoginActivity one second after start is called and forwards token requests to a page
 * callback. start stores the application context and session in shared fields, then a new thread
 * sleeps and calls launchCtActivity, which puts the session token into the intent. notifyListener
 * and cancelLogin act on that stored session, and onPageFinished drops it, so start must run
 * before notifyListener. The page callback is held weakly and is used for at most one getToken
 * before being cleared.
 */
package cn.jiguang.verifysdk.login;

import android.content.Context;
import android.content.Intent;

import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.PageCallback;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.config.AuthSession;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.ui.AuthProvider;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

/**
 * 登录控制器
 * 作用：延迟启动 CtLoginActivity，并转发取号回调
 */
public class CtLoginController implements AuthProvider {

    /**
     * Set by start and nulled by onPageFinished; launchCtActivity, notifyListener and cancelLogin
     * all read it.
     */
    private AuthSession request;
    private Context appContext;
    /**
     * Weak so this process-wide singleton does not keep the page alive; getToken uses it once and
     * then clears it.
     */
    private WeakReference<PageCallback> callbackRef;

    private CtLoginController() {
    }
    
    /**
     * 单例持有者模式，实现线程安全的延迟初始化
     */
    private static final class SingletonHolder {
        /**
         * Created on the first getInstance call, because the holder class is initialised only
         * then, once per class loader.
         */
        private static final CtLoginController INSTANCE = new CtLoginController();
    }

    /**
     * 获取单例实例
     * @return CtLoginController单例实例
     */
    public static CtLoginController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onPageShown() {
    }

    /**
     * 事件处理方法
     * @param eventType 事件类型
     */
    @Override
    public void onResult(int eventType) {
    }

    private void launchCtActivity() {
        try {
            // Runs on the thread created by start; Thread.start guarantees the fields assigned
            // before it are visible here.
            request.sessionId = NPStringFog.decode("");
            request.appKey = NPStringFog.decode("");
            Intent intent = new Intent();
            intent.setClass(appContext, CtLoginActivity.class);
            // Required because startActivity is called on the application context rather than on
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(NPStringFog.decode(""), "");
            intent.putExtra(NPStringFog.decode(""), "");
            intent.putExtra(NPStringFog.decode(""), "");
            intent.putExtra(NPStringFog.decode(""), "");
            intent.putExtra(NPStringFog.decode(""), request.token);
            appContext.startActivity(intent);
        } catch (Throwable e) {
            // Any failure, such as an undeclared activity, is only logged, so no result reaches
            // the session from this path.
            Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }

    /**
     * 启动登录方法
     * @param context 应用上下文
     * @param request 认证会话
     */
    public void start(Context context, AuthSession request) {
        appContext = context.getApplicationContext();
        this.request = request;
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // A fixed one-second delay; if interrupted, the wait ends early and the launch
                    // still happens.
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                launchCtActivity();
            }
        }, NPStringFog.decode("")).start();
    }

    @Override
    public void setPageCallback(PageCallback pageCallback) {
        callbackRef = new WeakReference<>(pageCallback);
    }

    /**
     * 通知监听器
     * @param listener 验证监听器
     */
    public void notifyListener(VerifyListener listener) {
        // Reports 6001 on the stored session first, then gives the listener status 0 with an empty
        // extra.
        request.notifyResult(6001);
        if (listener != null) {
            listener.onResult(0, NPStringFog.decode(""), "");
        }
    }

    @Override
    public void getToken(boolean isDirect, RequestCallback<String> listener) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().getToken(isDirect, listener);
            // Clearing after one forward means a second getToken does nothing until
            // setPageCallback is called again.
            clearCallback();
        }
    }

    /**
     * 清除回调方法
     */
    public void clearCallback() {
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
        }
    }

    @Override
    public void cancelLogin() {
        if (request != null) {
            // Does nothing when no session is active, for example after onPageFinished.
            request.cancel(1);
        }
    }

    @Override
    public void onPageFinished() {
        if (request != null) {
            request = null;
        }
        callbackRef = null;
    }

    @Override
    public void onLoginClicked() {
    }

}
