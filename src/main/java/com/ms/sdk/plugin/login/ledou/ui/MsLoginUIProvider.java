/*
 * Routes account calls to the login plugin's UI and logic: auto login, guest login, login, user
 * center, authentication, account deletion, logout, phone binding and dismissing the
 * authentication dialog. Six route methods first register a one-shot IResultHandler in
 * OneTimeResultCallbackMap, and every route except deleteAccount posts its work to the main thread
 * through the shared MAIN_HANDLER. Because of that order, the handler is in place before the
 * posted flow starts. Each handler receives a PluginResultBean and turns it into a call on the
 * caller's SDKRouterCallBack or into an internal notification.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.assembler.AuthenticationAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.BindPhoneAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.GuestLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.authentication.AuthenticationManager;
import com.ms.sdk.plugin.login.ledou.ui.function.usercenter.UserCenterDialog;

import obfuse.NPStringFog;

@Route(path = "account")
public class MsLoginUIProvider implements IProvider {

    private final static String TAG = "";

    /**
     * A single handler bound to the main looper, shared by all route methods, so dialog and UI
     * work runs on the UI thread whatever thread the route was called from.
     */
    final static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Nothing to set up: the provider holds no state besides the static handler.
     */
    @Override
    public void load(Context context) {

    }


    @MethodRoute(methodPath = "autoLogin")
    public void autoLogin(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(NPStringFog.decode(""), "");
        // Only code 0 counts as success; any other code reaches onFail with the bean's code,
        // message and data, so a bean with code 1 becomes onFail(1, ...).
        OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                if (bean.getCode() == 0) {
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });
        Runnable runnable = () -> {
            MsLoginApiLogic.getInstance().autoLogin();
        };
        MAIN_HANDLER.post(runnable);
    }

    @MethodRoute(methodPath = "guestLogin")
    public void guestLogin(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + bean);
                if (bean.getCode() == 0) {
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });
        MSLog.i(NPStringFog.decode(""), "");
        Runnable runnable;
        // The synchronous router result is cast to boolean and picks the path. true opens the
        // GuestLoginAssembler UI. false calls the guest login API directly with a callback that
        // only logs success. In both cases callBack is reached only through the handler registered
        // above.
        if ((boolean) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null)) {
            runnable = () -> new GuestLoginAssembler(context, true).init();
        } else {
            runnable = () -> MsLoginApiLogic.getInstance().guestLogin(new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    MSLog.d(TAG, NPStringFog.decode(""));
                }

                @Override
                public void onFailure(int code, String msg, Object data) {

                }
            });
        }
        MAIN_HANDLER.post(runnable);
    }

    @MethodRoute(methodPath = "login")
    public void login(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                if (bean.getCode() == 0) {
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });
        MSLog.i(NPStringFog.decode(""), "");
        // Runs on the main thread because it shows a loading bar and opens login UI.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtil.getInstance().showLoadingBar(context);
                // Without a saved account list, another route is asked first. Its success opens
                // the JG login page with the caller's callBack, and its failure falls back to the
                // common login panel. With saved accounts, the common panel opens directly.
                if (!MsLoginApiLogic.getInstance().hasAccountList()) {
                    SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                        @Override
                        public void onSuccess(String responseStr, Object data) {
                            MSLog.i(NPStringFog.decode(""), "");
                            MsLoginUILogic.getInstance().showJgLoginPage(context, callBack);
                        }

                        @Override
                        public void onFail(int code, String responseStr, Object data) {
                            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + responseStr);
                            MsLoginUILogic.getInstance().showCommonLoginPanel(context);
                        }
                    });
                } else {
                    MsLoginUILogic.getInstance().showCommonLoginPanel(context);
                }
            }
        };
        MAIN_HANDLER.post(runnable);
    }

    @MethodRoute(methodPath = "userCenter")
    public void showUserCenter(final Context context, Uri uri, final SDKRouterCallBack back) {
        MSLog.i(NPStringFog.decode(""), "");
        // The caller's callback is never invoked here. A success result posts an
        // INNER_CODE_SWITCH_ACCOUNT notification carrying the bean's data, and any other code is
        // only logged.
        OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                MSLog.i(NPStringFog.decode(""), "");
                if (bean.getCode() == 0) {
                    MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_SWITCH_ACCOUNT, NPStringFog.decode(""), bean.getData()));
                } else {
                    MSLog.e(NPStringFog.decode(""), "");
                }
            }
        });
        Runnable runnable = () -> {
            // The dialog takes its theme from a style resource looked up by name and starts with a
            // fresh NormalTask.
            new UserCenterDialog(context, ResourceToolsUtils.getStyle(NPStringFog.decode(""))).beginTask(new NormalTask());
        };
        MAIN_HANDLER.post(runnable);
    }

    @MethodRoute(methodPath = "authentication")
    public void authentication(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(NPStringFog.decode(""), "");
        OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + bean.toString());
                // Here the success code is 4100, not 0, so a bean with code 0 or -13001 goes to
                // onFail.
                if (bean.getCode() == 4100) {
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });

        Runnable runnable = () -> {
            new AuthenticationAssembler(context).init();
        };
        MAIN_HANDLER.post(runnable);
    }

    @MethodRoute(methodPath = "deleteAccount")
    public void deleteAccount(final Context context, Uri uri, final SDKRouterCallBack back) {
        MSLog.i(NPStringFog.decode(""), "");
        // Forwards the caller's callback unchanged to another route, without a result handler and
        // without posting to the main handler.
        SDKRouter.getInstance().action(context, NPStringFog.decode(""), null, back);
    }

    @MethodRoute(methodPath = "logout")
    public void logout(final Context context, Uri uri, final SDKRouterCallBack back) {
        // Logout registers no handler and never calls back, so the caller gets no completion
        // signal from this route.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MsLoginApiLogic.getInstance().logout();
            }
        };
        MAIN_HANDLER.post(runnable);
    }

    @MethodRoute(methodPath = "phoneBindPolicyRequirement")
    public void phoneBindPolicyRequirement(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(NPStringFog.decode(""), "");
        OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean bean) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + bean.toString());
                // Two codes count as success. Code 17 first posts the switch-account notification
                // with the bean's data and then calls onSuccess. Code 4100 only calls onSuccess.
                // Any other code, for example -13001, reaches onFail.
                if (bean.getCode() == 17) {
                    MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.INNER_CODE_SWITCH_ACCOUNT, NPStringFog.decode(""), bean.getData()));
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else if (bean.getCode() == 4100) {
                    callBack.onSuccess(bean.getMessage(), bean.getData());
                } else {
                    callBack.onFail(bean.getCode(), bean.getMessage(), bean.getData());
                }
            }
        });
        Runnable runnable = () -> {
            // A stored authentication dialog is dismissed before the bind-phone flow opens, so the
            // two dialogs are not shown together.
            AuthenticationManager.getImp().policyDismissAuthenticationDialog();
            Integer.parseInt(uri.getQueryParameter(NPStringFog.decode("")));
            new BindPhoneAssembler(context).init();
        };
        MAIN_HANDLER.post(runnable);
    }

    @MethodRoute(methodPath = "dismissAuthenticationDialog")
    public void dismissAuthenticationDialog(final Context context, Uri uri, final SDKRouterCallBack back) {
        MSLog.i(NPStringFog.decode(""), "");
        Runnable runnable = () -> {
            AuthenticationManager.getImp().policyDismissAuthenticationDialog();
            // Success is reported with no data right after the dismissal, on the main thread,
            // whether or not a dialog was stored.
            back.onSuccess(NPStringFog.decode(""), null);
        };
        MAIN_HANDLER.post(runnable);
    }

}
