/*
 * Routes calls to extension contacts and forwards every app and activity lifecycle event and every
 * notification to each of them. The contacts come from the LogisticsCenter registry, which load
 * fills before this provider registers for notifications and lifecycle events. dispatch takes a
 * URI, picks the contact named by one query parameter and passes the other query pairs to it on
 * the main thread. The caller's SDKRouterCallBack gets every result and failure. The fan-out
 * methods share one pattern: walk the registry's tags and call the matching method on each
 * contact's target, catching failures one contact at a time.
 */
package com.ms.sdk.ext.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.ext.provider.core.LogisticsCenter;
import com.ms.sdk.ext.provider.template.IContact;

import java.util.HashMap;
import java.util.Set;

import obfuse.NPStringFog;

/**
 * 扩展点代理
 */
@Route(path = "/extProxy")
public class ExtProxyProvider extends MsldLifecycles implements IProvider, IMsldNotify {
    private final static String TAG = "";

    /**
     * Fills the contact registry first and only then registers for notifications and lifecycle
     * events, so forwarded events already have the loaded contacts to go to.
     */
    @Override
    public void load(Context context) {
        LogisticsCenter.loadContactClass(context);
        MsldNotifyListener.get().register(this);
        MsldLifecycleListener.get().register(this);
    }

    /**
     * Sends the same MsldMessage to each registered contact's target. Each call has its own try,
     * so one target that throws is logged and the rest still get the message.
     */
    @Override
    public void notify(MsldMessage response) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().notify(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds a contact from the URI and reports the outcome through callBack. Every failure goes to
     * onFail with an ErrCode; a missing or empty tag and an unknown tag fail at once on the
     * calling thread, and the contact call itself runs later on the main thread.
     */
    @MethodRoute(methodPath = "dispatch")
    public void dispatch(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + uri.toString());
        // The tag is read here only to check it and choose the contact; the runnable reads it
        // again for the call itself.
        final String tag = uri.getQueryParameter(NPStringFog.decode(""));
        if (TextUtils.isEmpty(tag)) {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
            return;
        }
        // A null here means no registered contact uses this tag, for example because it was never
        // loaded or was dropped during loading for a tag conflict.
        final IContact contact = LogisticsCenter.getContact(tag);
        if (null == contact) {
            callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
            return;
        }
        try {
            // The work is posted to the main thread, so dispatch returns before the contact runs
            // and callBack is invoked later from the main thread.
            MsThreadUtil.postMainThread(new Runnable() {
                @Override
                public void run() {
                    // The uri does not change, so this is the same non-empty tag that chose the
                    // contact above.
                    String tag = uri.getQueryParameter(NPStringFog.decode(""));
                    HashMap params = new HashMap<>();
                    // The earlier check found a non-empty tag in the query, so the query string
                    // here is not null and the split below is safe.
                    String paramStr = uri.getQuery();
                    String[] pairs = paramStr.split(NPStringFog.decode(""));
                    for (String pair : pairs) {
                        String[] keyValue = pair.split(NPStringFog.decode(""));
                        String key = keyValue[0];
                        // a parameter without a value yields a single element
                        String value = keyValue.length > 1 ? keyValue[1] : "";
                        // Pairs with either of these two reserved keys are left out, so the
                        // contact gets only its own parameters in params.
                        if (key.equals(NPStringFog.decode("")) || key.equals(NPStringFog.decode(""))) {
                            continue;
                        }
                        params.put(key, value);
                    }
                    // The contact's own result goes to the wrapper callback, which logs it and
                    // passes code, message and data on to the caller unchanged.
                    if (!contact.dispatch(tag, context, params, new MsCallBack() {
                        @Override
                        public void onSuccess(String code, Object data) {
                            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + code);
                            callBack.onSuccess(code, data);
                        }

                        @Override
                        public void onFail(int threeCode, String errMsg, Object data) {
                            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + errMsg);
                            callBack.onFail(threeCode, errMsg, data);
                        }
                    })) {
                        // A false return means the contact did not handle this tag, and it is
                        // reported as no matching route.
                        callBack.onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, NPStringFog.decode(""), null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
        }
    }

    /**
     * Passes the event to each registered contact's target. Like every lifecycle method below,
     * each target is called in its own try, so one failing target is logged and skipped and the
     * others are still called. The targets are called in the iteration order of the registry's key
     * set.
     */
    @Override
    public void appOnCreate(Application application) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().appOnCreate(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called before appOnCreate in the application lifecycle; each target gets both the
     * application and its base context.
     */
    @Override
    public void appAttachBaseContext(Application application, Context base) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().appAttachBaseContext(application, base);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void appOnLowMemory(Application application) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().appOnLowMemory(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The trim level is passed to every target unchanged.
     */
    @Override
    public void appOnTrimMemory(Application application, int level) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().appOnTrimMemory(application, level);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().appOnConfigurationChanged(application, newConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * savedInstanceState is the same Bundle for every target and may be null on a first launch.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().onCreate(activity, savedInstanceState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRestart(Activity activity) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().onRestart(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().onStart(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().onResume(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().onPause(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop(Activity activity) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().onStop(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().onDestroy(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every target writes into the one shared outState, so a later target can overwrite a key set
     * by an earlier one.
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().onSaveInstanceState(activity, outState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().onNewIntent(activity, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * data may be null, as the annotation says, and each target must handle that.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().onActivityResult(activity, requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same permissions and grantResults arrays go to every target, one after another.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Set<String> tags = LogisticsCenter.getContacts().keySet();
        for (String tag : tags) {
            try {
                IContact contact = LogisticsCenter.getContact(tag);
                contact.getTarget().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
