/*
 * Shows a privacy agreement in a full-screen WebView under a navigation bar styled from
 * JVerifyUIConfig. showWithConfig builds the view tree only on its first call, then applies the
 * status and navigation bar settings and shows the dialog. loadContent needs that first call
 * because the WebView and title view are created there. dismiss stops loading and loads another
 * URL into the WebView.
 */
package cn.jiguang.verifysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.crypto2.DeviceInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

public class PrivacyDialog extends Dialog {

    private WebView webView;
    private TextView titleView;
    /**
     * Set on the first showWithConfig, so the layout and WebView are built only once per dialog.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private RelativeLayout createNavBar(Context context, JVerifyUIConfig config, View.OnClickListener listener) {
        RelativeLayout pNavBar = new RelativeLayout(context);
        // A full-width bar 49 dp high, pinned to the top of its parent.
        RelativeLayout.LayoutParams pBarParent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LoginPage.dp2px(context, 49));
        pBarParent.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE); //显示在父窗口头部
        pNavBar.setLayoutParams(pBarParent);

        titleView = new TextView(context);
        // The title stays on one line of at most 300 dp and is cut with an ellipsis at the end.
        titleView.setMaxWidth(LoginPage.dp2px(context, 300));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleView.setLayoutParams(titleParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getPrivacyNavTitleTextSize());

        pNavBar.addView(titleView);
        pNavBar.setBackgroundColor(config.getPrivacyNavColor());
        titleView.setTextColor(config.getPrivacyNavTitleTextColor());
        titleView.getPaint().setFakeBoldText(config.isPrivacyNavTitleTextBold());

        // A configured return button is reused. It is first detached from any previous parent,
        // because a View may have only one parent and addView would throw otherwise.
        View returnBtn = config.getPrivacyNavReturnBtn();
        if (returnBtn == null) {
            // With no configured button, a default ImageView is built from a drawable resource,
            // vertically centred 12 dp from the left edge.
            returnBtn = new ImageView(context);
            RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            backBtnParams.setMargins(LoginPage.dp2px(context, 12), 0, 0, 0);
            returnBtn.setLayoutParams(backBtnParams);

            returnBtn.setBackgroundColor(Color.TRANSPARENT);
            int id = DeviceInfo.getResourceIdOrThrow(context, NPStringFog.decode(""));
            ((ImageView) returnBtn).setImageResource(id);
            ((ImageView) returnBtn).setScaleType(ImageView.ScaleType.CENTER_CROP);
            returnBtn.setClickable(true);
        } else {
            ViewParent pParent = returnBtn.getParent();
            if (pParent instanceof ViewGroup) {
                ((ViewGroup) pParent).removeView(returnBtn);
            }
        }
        // The same listener is attached to either button; in this class it stops loading and
        // cancels the dialog.
        if (listener != null)
            returnBtn.setOnClickListener(listener);

        pNavBar.addView(returnBtn);
        return pNavBar;
    }

    private void setupWebView(JVerifyUIConfig mUIConfig) {
        // Window features must be requested before setContentView, so this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        setContentView(createContentLayout(mUIConfig));
        // WebView settings are applied only after createContentLayout has created webView.
        DeviceInfo.configureWebSettings(webView.getSettings());
        DeviceInfo.removeJavascriptInterfaces(webView);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView: it loads the URL itself and returns
                // true so no other app handles it.
                webView.loadUrl(url);
                return true;
            }
        });
    }

    private ViewGroup createContentLayout(JVerifyUIConfig config) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffffffff);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout navBar = createNavBar(getContext(), config, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.stopLoading();
                cancel();
            }
        });
        layout.addView(navBar);

        webView = new WebView(getContext());
        LinearLayout.LayoutParams psParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(webView, psParams);
        // setFitsSystemWindows exists only from API 14, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            layout.setFitsSystemWindows(true);
        }
        return layout;
    }

    public void showWithConfig(JVerifyUIConfig mUIConfig) {
        // getAndSet returns the old value, so only the first call sees false and builds the
        // layout.
        if (!loaded.getAndSet(true)) {
            setupWebView(mUIConfig);
        }
        // System bars are applied on every show, so a changed config still takes effect on a
        // dialog whose layout was already built.
        LoginPage.setupSystemBars(getWindow(), mUIConfig.isPrivacyStatusBarHidden(), mUIConfig.isPrivacyStatusBarTransparent(),
                mUIConfig.isNavTransparent(), mUIConfig.isPrivacyStatusBarColorWithNav(), false, mUIConfig.isPrivacyStatusBarDarkMode(),
                mUIConfig.isPrivacyVirtualButtonTransparent(), mUIConfig.getPrivacyNavColor());

        super.show();
    }

    public void loadContent(final String protocolContent, final String title) {
        // The content is passed to loadUrl as is; the title is set only when the nav bar has been
        // built.
        webView.loadUrl(protocolContent);
        if (titleView != null)
            titleView.setText(title);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Loading is stopped after the dialog closes, and another URL is loaded so the agreement
        // page does not stay in the WebView.
        webView.stopLoading();
        webView.loadUrl(NPStringFog.decode(""));
    }
}
