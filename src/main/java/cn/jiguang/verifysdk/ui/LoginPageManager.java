/*
 * Drives the login page that sits on top of a host activity: lifecycle callbacks spot the activity
 * that the auth provider accepts, scan its view tree for the privacy text, confirm button and
 * checkbox, then build a LoginPage, attach it and keep it behind a soft reference. The LoginState
 * and LoginPage are held in static fields, so every instance of this class works on the same page.
 * Clicks on the page's views come back through onClick, onViewClicked and onCheckedChanged, which
 * hide or refresh the page and count login attempts. A per-activity flag map makes setup happen
 * once per start and teardown once per finish, whichever path (dismiss, pause or destroy) gets
 * there first.
 */
package cn.jiguang.verifysdk.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.config.ClickEvent;
import cn.jiguang.verifysdk.config.ViewClickHandler;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.login.VerifyManager;
import cn.jiguang.verifysdk.setting.holder.VerifyManagerHolder;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import obfuse.NPStringFog;

/**
 * Serves as lifecycle observer, click and check listener, and page listener at once, so one
 * instance can be registered with the application and also passed to each LoginPage it builds.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class LoginPageManager implements Application.ActivityLifecycleCallbacks, View.OnClickListener, CompoundButton.OnCheckedChangeListener, ViewClickHandler, LoginListener {

    /**
     * Static and holding an Activity, it lives from bindViews until releasePage sets it to null;
     * methods that read it check it for null first, except where noted.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoginState state;
    /**
     * Defaults to true and is overwritten by showPage from the UI config; finishLogin falls back
     * to it when it is given a null closeAnim.
     */
    private static boolean needCloseAnim = true;
    public static AtomicBoolean loginActive = new AtomicBoolean(false);
    /**
     * Keyed by activity hashCode and guarded by synchronizing on the array itself; see
     * getAndSetFlag for what each entry means.
     */
    private static final SparseArray<AtomicBoolean> activityFlags = new SparseArray<>();
    /**
     * Page show calls are posted here so that they run on the UI thread, whatever thread called
     * refreshPage or onStageChanged.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Soft, so the page may be collected under memory pressure; readers check get() for null
     * before using it.
     */
    private static SoftReference<LoginPage> pageRef;
    private int configId;

    /**
     * Walks the tree depth-first in pre-order and leaves out the root itself: for a decor view
     * holding A, which holds B, the result is [A, B].
     */
    private List<View> collectChildViews(View view) {
        List<View> children = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                children.add(child);
                children.addAll(collectChildViews(child));
            }
        }
        return children;
    }

    /**
     * Posted to the main thread; with clickCount at 2 the login view is enabled again, but at 3 or
     * more it stays disabled. Stage is set to 2 so a later orientation change shows the page
     * again.
     */
    public static void refreshPage() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pageRef==null||pageRef.get()==null){
                    return;
                }
                pageRef.get().show();
                pageRef.get().setLoginEnabled(state.getClickCount().get() < 3);
                setStage(2);
            }
        });
    }

    /**
     * The flag guard makes the teardown run once per activity even when dismissLogin,
     * onActivityPaused and onActivityDestroyed all reach it. Without a flag entry, nothing is
     * done.
     */
    private static void finishLogin(Activity activity, Boolean closeAnim, RequestCallback<String> callback) {
        if (getAndSetFlag(activity.hashCode(), false)) {
            if (pageRef!=null){
                LoginPage page = pageRef.get();
                if (page!=null){
                    page.detach(activity);
                    page.release();
                }
            }

            // A null closeAnim means "use the config value"; when no close animation is wanted,
            // the exit transition is replaced with none.
            if (!(closeAnim == null ? needCloseAnim : closeAnim)) {
                activity.overridePendingTransition(0, 0);
            }
            AuthProvider provider = ProviderRegistry.getProvider(activity.getApplicationContext(), NPStringFog.decode(""));
            if (provider != null) {
                provider.onPageFinished();
            }
            releasePage();
            PageEventDispatcher.dispatchEvent(1, NPStringFog.decode(""));
            PageEventDispatcher.clearListener(true);
            // Both "showing" markers are cleared here, after the page is released and listeners
            // are cleared, so a new page can be opened.
            loginActive.set(false);
            VerifyManager.getInstance().authPageShowing.set(false);
            if (null != callback) {
                callback.onResult(0, NPStringFog.decode(""));
            }
        }
    }

    /**
     * Reports result code 6002 to the provider, lets the activity handle back, then tears the page
     * down with the configured close animation. It reads state.activity without a null check, so
     * callers should make sure state is set.
     */
    private void cancelLogin(Context context) {
        AuthProvider authProvider = ProviderRegistry.getProvider(context, NPStringFog.decode(""));
        if (authProvider != null) {
            authProvider.onResult(6002);
        }
        state.activity.onBackPressed();
        dismissLogin(needCloseAnim, null);
    }

    /**
     * Does nothing when no activity is bound. finish() comes first, and the later pause and
     * destroy callbacks for that activity then find the flag already cleared by finishLogin.
     */
    public static void dismissLogin(Boolean closeAnim, RequestCallback<String> callback) {
        if (state != null && state.activity != null) {
            state.activity.finish();
            finishLogin(state.activity, closeAnim, callback);
        }
    }

    /**
     * With set true, an absent entry is created and false returned, while a present entry is set
     * and its old value returned. With set false, a present entry's old value is returned and the
     * entry removed, while an absent one returns false. So the first start of an activity sees
     * false, and later starts see true.
     */
    private static boolean getAndSetFlag(int code, boolean set) {
        synchronized (activityFlags) {
            boolean result = false;
            AtomicBoolean flag = activityFlags.get(code);
            if (flag == null) {
                if (set) {
                    activityFlags.put(code, new AtomicBoolean(true));
                }
            } else {
                result = flag.getAndSet(set);
                if (!set) {
                    activityFlags.remove(code);
                }
            }
            return result;
        }
    }

    /**
     * Asks the auth provider whether this activity is the auth page; with no provider instance the
     * answer is false, so no page logic runs.
     */
    private boolean shouldHandle(Activity activity) {
        SdkAuthProvider authProvider = SdkAuthProvider.getInstance(activity.getApplicationContext());
        if (authProvider != null) {
            return authProvider.openAuthPage(activity);
        } else {
            Logger.info(NPStringFog.decode(""), "");
            return false;
        }
    }

    /**
     * Views and counters found on the bound activity by bindViews; any of the view fields may stay
     * null if the tree has no matching view.
     */
    static class LoginState {
        Activity activity;
        View confirmButton;
        CheckBox privacyCheckBox;
        String privacyText;
        /**
         * Counts login clicks let through by tryAutoClick; values of 3 or more make new pages
         * start with login disabled.
         */
        AtomicInteger clickCount = new AtomicInteger(0);

        private void setPrivacyChecked(boolean isChecked) {
            if (privacyCheckBox != null) {
                privacyCheckBox.setChecked(isChecked);
            }
        }

        /**
         * Short-circuit order matters: the counter is only increased once a button exists and
         * privacy is checked, so clicks refused for an unchecked box do not use up attempts. The
         * first three clicks pass; on the fourth addAndGet returns 4 and false is returned.
         */
        private boolean tryAutoClick() {
            if (confirmButton != null && isPrivacyChecked() && clickCount.addAndGet(1) <= 3) {
                confirmButton.performClick();
                return true;
            } else {
                // Shows the privacy tip only when the box is unchecked, not when the button is
                // missing or the click limit is reached.
                if (!isPrivacyChecked() && pageRef!=null && pageRef.get()!=null) {
                    pageRef.get().showPrivacyTip((Context) activity);
                }
                return false;
            }
        }

        private boolean isPrivacyChecked() {
            // A screen with no checkbox counts as agreed.
            return privacyCheckBox != null ? privacyCheckBox.isChecked() : true;
        }

        public AtomicInteger getClickCount() {
            return clickCount;
        }

        @Override
        public String toString() {
            // Reports whether each field is set, as true or false, not the field values, so the
            // privacy text is kept out of logs.
            return NPStringFog.decode("") + (activity != null) +
                    NPStringFog.decode("") + (confirmButton != null) +
                    NPStringFog.decode("") + (privacyCheckBox != null) +
                    NPStringFog.decode("") + (privacyText != null) +
                    '\'' + '}';
        }
    }


    /**
     * The id selects which UI config is read from VerifyManagerHolder in bindViews,
     * onActivityStarted and showPage.
     */
    public LoginPageManager(int configId) {
        this.configId = configId;
    }

    /**
     * Stage 1 is set by hidePage and 2 by refreshPage; onActivityStarted resets it to 0 for a
     * freshly bound activity.
     */
    private static synchronized void setStage(int docking) {
        stage = docking;
    }

    private static int stage;

    /**
     * Reapplies the saved stage to a newly built page: hidden for 1, shown on the main thread for
     * 2, and left as it is for 0.
     */
    private static synchronized void onStageChanged() {
        if (1 == stage) {
            if (pageRef.get() != null) {
                pageRef.get().hide();
            }
        } else if (2 == stage) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (pageRef!=null && pageRef.get()!=null){
                        pageRef.get().show();
                        // The login view is enabled only while fewer than 3 clicks have been
                        // counted.
                        pageRef.get().setLoginEnabled(state.getClickCount().get() < 3);
                    }

                }
            });


        }

    }

    /**
     * Passes the page config's creation time, or 0 without a config, to VerifyManager before
     * dropping state and the reference.
     */
    private static void releasePage() {
        if (pageRef != null && pageRef.get() != null) {
            JVerifyUIConfig uiConfig = pageRef.get().getUIConfig();
            VerifyManager.getInstance().onPageReleased(uiConfig == null ? 0L : uiConfig.getCreateTime());
        }
        state = null;
        if (pageRef != null) {
            pageRef.clear();
        }
    }

    /**
     * 隐藏页面
     */
    private static void hidePage() {
        // Reads pageRef without a null check, so it relies on showPage having run first.
        if (pageRef.get() != null) {
            pageRef.get().hide();
            setStage(1);
        }
    }

    @Override
    public void onOrientationChanged(int configId) {
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + configId);
        // Swaps in the new config id, then rebuilds the page with the current checkbox state and
        // replays the stage on it. A NoClassDefFoundError is swallowed, so the whole step is
        // skipped when a needed class is absent.
        try {
            this.configId = configId;
            if (state != null && shouldHandle(state.activity)) {
                try {
                    showPage(state.activity, state.isPrivacyChecked());
                    onStageChanged();
                } catch (Throwable e) {
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                }
            }
        } catch (NoClassDefFoundError e) {

        }

    }

    @Override
    public void onViewClicked(ClickEvent event) {
        // The user callback runs before the optional close, so it still gets a live context and
        // view.
        try {
            JVerifyUIClickCallback cb = event.callback;
            Context context = event.view.getContext();
            boolean isAutoDismiss = event.closeOnClick;

            if (cb != null) {
                cb.onClicked(context, event.view);
            }
            if (isAutoDismiss && state != null) {
                cancelLogin(context);
            }
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    /**
     * 查找并记录页面控件
     *
     * @param activity activity
     */
    private void bindViews(Activity activity) {
        // Each call replaces the shared state, so a new activity resets clickCount to 0.
        state = new LoginState();
        state.activity = activity;

        List<View> children = collectChildViews(activity.getWindow().getDecorView());
        for (final View item : children) {
            final int id = item.getId();
            // The view with this id is read as a TextView, and its text is stored and handed to
            // the provider's dismissAuthPage.
            if (id == 0x7777) {
                state.privacyText = ((TextView) item).getText().toString();
                SdkAuthProvider authProvider = SdkAuthProvider.getInstance(activity);
                authProvider.dismissAuthPage(state.privacyText);
            } else if (id == 0x4444) {
                state.confirmButton = item;
            } else if (item instanceof CheckBox) {
                state.privacyCheckBox = (CheckBox) item;
                JVerifyUIConfig uiConfig = VerifyManagerHolder.get().getUIConfig(configId);
                state.privacyCheckBox.setChecked(uiConfig.privacyState());
            }
        }
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + state);
    }

    /**
     * 初始化页面
     *
     * @param activity  activity
     * @param isChecked 协议状态
     * @return 页面是否可以显示
     */
    private boolean showPage(Activity activity, boolean isChecked) {
        LoginPage.PageType pt = LoginPage.PageType.ACTIVITY;
        // The page starts with login disabled when 3 or more clicks are already counted; this
        // instance is passed in as the click and check listener.
        LoginPage page = new LoginPage(pt, state.privacyText, isChecked, configId, state.getClickCount().get() >= 3, this, this);
        pageRef = new SoftReference<>(page);
        // The local page variable holds a strong reference, so get() cannot return null here.
        LoginPage loginPage = pageRef.get();
        loginPage.setListener(this);
        // Without a UI config, both the close and start animations count as wanted.
        needCloseAnim = loginPage.getUIConfig() == null || loginPage.getUIConfig().isNeedCloseAnim();
        boolean needStartAnim = loginPage.getUIConfig() == null || loginPage.getUIConfig().isNeedStartAnim();
        if (!needStartAnim) {
            activity.overridePendingTransition(0, 0);
        }
        // The attach result decides whether onActivityStarted reports the page as shown.
        return loginPage.attach(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + activity + NPStringFog.decode("") + savedInstanceState);
        try {
            // Only a restored activity is marked, so its first onActivityStarted reattaches the
            // page it has instead of binding views again.
            if (shouldHandle(activity) && savedInstanceState != null) {
                getAndSetFlag(activity.hashCode(), true);
            }
        } catch (NoClassDefFoundError noClassDefFoundError) {

        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + activity + NPStringFog.decode("") + activity.isFinishing());
        try {
            // Handles a finish that did not go through dismissLogin; the flag in finishLogin keeps
            // it from repeating a teardown.
            if (activity.isFinishing() && shouldHandle(activity)) {
                finishLogin(activity, needCloseAnim, null);
            }
        } catch (NoClassDefFoundError noClassDefFoundError) {
            noClassDefFoundError.printStackTrace();
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + activity + NPStringFog.decode("") + activity.isFinishing());
        try {
            // Pause runs before destroy, so a finishing activity is usually torn down here, and
            // the destroy call then finds no flag.
            if (activity.isFinishing() && shouldHandle(activity)) {
                finishLogin(activity, needCloseAnim, null);
            }
        } catch (NoClassDefFoundError noClassDefFoundError) {
            noClassDefFoundError.printStackTrace();
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + activity + NPStringFog.decode("") + outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + activity);
        try {
            if (shouldHandle(activity)) {
                try {
                    // A false result means first start: bind the views, reset the stage, build the
                    // page with the config's privacy state, and tell the provider once it is
                    // attached.
                    if (!getAndSetFlag(activity.hashCode(), true)) {
                        bindViews(activity);
                        stage = 0;
                        JVerifyUIConfig uiConfig = VerifyManagerHolder.get().getUIConfig(configId);
                        boolean isChecked = uiConfig.privacyState();
                        boolean isOpenSuccess = showPage(activity, isChecked);
                        if (isOpenSuccess) {
                            AuthProvider authProvider = ProviderRegistry.getProvider(activity.getApplicationContext(), NPStringFog.decode(""));
                            if (authProvider != null) {
                                authProvider.onPageShown();
                            }
                        }
                    } else if (pageRef!=null){
                        LoginPage page = pageRef.get();
                        if (page!=null){
                            page.reattach(activity);
                        }

                    }
                } catch (Throwable e) {
                    // Dropping the flag after any failure lets the next start retry the full setup
                    // instead of reattaching.
                    activityFlags.remove(activity.hashCode());
                }
            }
            // Runs for any handled activity even if setup failed, and also for CtLoginActivity,
            // which the auth provider may not accept.
            if (shouldHandle(activity) || activity instanceof CtLoginActivity) {
                loginActive.set(true);
                PageEventDispatcher.markReady();
                PageEventDispatcher.dispatchEvent(2, NPStringFog.decode(""));
            }
        } catch (NoClassDefFoundError e) {
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Copies the page checkbox state onto the bound checkbox, which tryAutoClick and
        // isPrivacyChecked read.
        if (state != null) {
            state.setPrivacyChecked(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A view with id 1001 cancels the login and closes the page.
            case 1001:
                cancelLogin(v.getContext());
                break;
            // A view with id 1007 clicks the bound confirm button. On success the page is hidden,
            // stage 1 is set and the provider and page events are notified; a refused click leaves
            // the page visible.
            case 1007:
                AuthProvider authProvider = ProviderRegistry.getProvider(v.getContext(), NPStringFog.decode(""));
                if (state != null && state.tryAutoClick()) {
                    hidePage();
                    if (authProvider != null) {
                        authProvider.onLoginClicked();
                    }
                    PageEventDispatcher.dispatchEvent(8, NPStringFog.decode(""));
                }
                break;
        }
    }
}
