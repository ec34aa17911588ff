/*
 * Hosts the login page in an activity and routes its events to one AuthProvider chosen at
 * creation: the secondary provider when it is supported, else the verifier when it is ready, else
 * the CtLoginController singleton. The provider is told when the page is shown and when it is
 * finished. The login button needs the privacy box to be checked; it then disables itself and
 * hands the provider a listener that closes the activity on any result. Back, and custom views
 * marked closeOnClick, report 6002 to the provider before closing. getToken lets the provider
 * close the page, with or without the closing animation.
 */
package cn.jiguang.verifysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.config.ClickEvent;
import cn.jiguang.verifysdk.config.ViewClickHandler;
import cn.jiguang.verifysdk.login.CtLoginController;
import cn.jiguang.verifysdk.login.VerifyManager;
import cn.jiguang.verifysdk.setting.holder.VerifyManagerHolder;
import cn.jiguang.verifysdk.ui.AbstractVerifier;
import cn.jiguang.verifysdk.ui.AuthProvider;
import cn.jiguang.verifysdk.ui.LoginPage;
import cn.jiguang.verifysdk.ui.PageEventDispatcher;
import cn.jiguang.verifysdk.ui.SecondaryAuthProvider;

import obfuse.NPStringFog;

/**
 * The SDK's own login page, for the carriers whose SDK has none: the app's login page (LoginPage) in an activity of
 * its own. The provider with a login waiting gets the click; back answers 6002.
 */
public class CtLoginActivity extends Activity implements PageCallback, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ViewClickHandler {
    /**
     * Set once in onCreate and never null afterwards; every handler below assumes onCreate has
     * run.
     */
    private AuthProvider provider;
    private LoginPage page;
    /**
     * Mirrors the privacy checkbox. It starts from the UI config's privacyState, or false when
     * there is no manager or no config.
     */
    private boolean privacyChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SecondaryAuthProvider secondary = SecondaryAuthProvider.getInstance(this);
        AbstractVerifier verifier = AbstractVerifier.getInstance(this);
        // The order of these tests sets the precedence: secondary first, then verifier, with the
        // controller singleton as the fallback.
        if (secondary != null && secondary.isSupported()) {
            provider = secondary;
        } else if (verifier != null && verifier.isReady()) {
            provider = verifier;
        } else {
            provider = CtLoginController.getInstance();
        }
        // Registering this activity as the page callback lets the provider close it later through
        // getToken.
        provider.setPageCallback(this);
        int orientation = getResources().getConfiguration().orientation;
        VerifyManager manager = VerifyManagerHolder.get();
        // The config is looked up for the current orientation, so portrait and landscape can use
        // different settings.
        JVerifyUIConfig config = manager == null ? null : manager.getUIConfig(orientation);
        privacyChecked = config != null && config.privacyState();
        page = new LoginPage(LoginPage.PageType.ACTIVITY, NPStringFog.decode(""), privacyChecked, orientation, false, this, this);
        page.setListener(this);
        page.attach(this);
        provider.onPageShown();
    }

    @Override
    public void onClick(View v) {
        // A click on the view with id 1001 is handled exactly like back, so it also reports 6002.
        if (v.getId() == 1001) {
            onBackPressed();
        } else if (v.getId() == 1007) {
            PageEventDispatcher.dispatchEvent(8, NPStringFog.decode(""));
            // Event 8 is dispatched even when the box is unchecked; the tip is then shown and the
            // login stops, with the button still enabled.
            if (!privacyChecked) {
                page.showPrivacyTip(this);
                return;
            }
            // The button is disabled before the provider is called, so a second tap cannot start
            // another login while this one is pending. Nothing here enables it again; the listener
            // finishes the activity instead.
            page.setLoginEnabled(false);
            provider.onLoginClicked();
            // Whatever the code, the listener only finishes the activity; the result itself is not
            // read here.
            VerifyListener listener = new VerifyListener() {
                @Override
                public void onResult(int code, String content, String operator) {
                    finish();
                }
            };
            // The listener reaches the provider through a different call for each concrete type;
            // any other provider passes it to the controller singleton.
            if (provider instanceof SecondaryAuthProvider) {
                ((SecondaryAuthProvider) provider).setListener(listener);
            } else if (provider instanceof AbstractVerifier) {
                ((AbstractVerifier) provider).preVerify(listener);
            } else {
                CtLoginController.getInstance().notifyListener(listener);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        privacyChecked = isChecked;
    }

    @Override
    public void onViewClicked(ClickEvent event) {
        // The app's callback, if there is one, runs before the page is closed.
        if (event.callback != null) {
            event.callback.onClicked((Context) this, event.view);
        }
        if (event.closeOnClick) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The provider receives 6002 before super closes the activity, so a cancel is always
        // reported.
        provider.onResult(6002);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: the page is detached and released, then the provider is told
        // the page is finished.
        page.detach(this);
        page.release();
        provider.onPageFinished();
        super.onDestroy();
    }

    @Override
    public void getToken(boolean closeAnim, RequestCallback<String> callback) {
        // finish() comes first; overridePendingTransition(0, 0) right after it drops the exit
        // animation. The callback then receives code 0.
        finish();
        if (!closeAnim) {
            overridePendingTransition(0, 0);
        }
        if (callback != null) {
            callback.onResult(0, NPStringFog.decode(""));
        }
    }
}
