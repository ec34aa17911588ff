/*
 * Shows a non-cancelable help dialog that renders HTML in a WebView. onCreate builds the layout,
 * then creates a UserCenterHelpPresenter, which registers itself through setPresenter and starts
 * loading. The presenter then calls back to toggle the loading bar, toast errors or supply the
 * HTML. The back button asks the presenter to close, which dismisses the dialog. In landscape the
 * dialog goes full screen with cutout handling and a possibly reduced text zoom. In portrait it
 * hides navigation and loads a URL built from the status bar height after each page finishes.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenterhelp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.util.DialogSetFullScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class UserCenterHelpDialog extends Dialog implements IUserCenterHelpContract.IUserCenterHelpView, View.OnClickListener {
    private static final String TAG = "";

    private Context mContext;

    private IUserCenterHelpContract.IUserCenterHelpPresenter mPresenter;

    private TextView tvTitle;
    private ImageButton ibBack;
    private ImageButton ibClose;

    private WebView webHelp;
    private LinearLayout llUserCenterHelp;

    public UserCenterHelpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first so that webHelp and the buttons exist before the presenter's
        // callbacks reach them.
        initView();

        // The local reference is not stored here, because the presenter's constructor sets
        // mPresenter through setPresenter.
        IUserCenterHelpContract.IUserCenterHelpPresenter presenter = new UserCenterHelpPresenter(this);
        presenter.start();
    }

    private void initView() {
        View layoutView = LayoutInflater.from(mContext).inflate(ResourceToolsUtils.getLayout(NPStringFog.decode("")), null);
        // Posting waits until the decor view has been measured. The window attributes are
        // rewritten only when both measured sizes are nonzero.
        layoutView.post(new Runnable() {
            @Override
            public void run() {
                int windowWidth = getWindow().getDecorView().getMeasuredWidth();
                int windowHeight = getWindow().getDecorView().getMeasuredHeight();

                if (windowWidth != 0 && windowHeight != 0) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.height = windowWidth;
                    params.height = windowHeight;
                    getWindow().setAttributes(params);
                }
            }
        });

        setContentView(layoutView);
        setCancelable(false);

        tvTitle = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvTitle.setText(ResourceToolsUtils.getString(NPStringFog.decode("")));

        ibBack = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ibClose = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // Only the back button is wired, and the close button is hidden.
        ibClose.setVisibility(View.GONE);
        ibBack.setOnClickListener(this);

        webHelp = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        webHelp.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (ScreenUtils.isPortrait()) {
                    // The URL is built from the status bar height converted from px to dp.
                    webHelp.loadUrl(NPStringFog.decode("") + ConvertUtils.px2dp(BarUtils.getStatusBarHeight()) + NPStringFog.decode(""));
                }
            }
        });
        llUserCenterHelp = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        if (ScreenUtils.isLandscape()) {
            DialogSetFullScreenUtils.setFullScreen(this);
            DialogSetFullScreenUtils.adaptCutout(this, llUserCenterHelp, new DialogSetFullScreenUtils.AdaptCutoutCallback() {
                @Override
                public void complete(int notchWidth) {
                    WebSettings settings = webHelp.getSettings();
                    settings.setSupportZoom(true);

                    // Text is scaled by screen height over width minus both notch insets, and the
                    // zoom is applied only when it is below 100. Example: height 1080, width 2400
                    // and notch 100 give 108000/2200 = 49 in integer division, so the text zoom
                    // becomes 49 percent.
                    int newTextZoom = 100*ScreenUtils.getScreenHeight()/(ScreenUtils.getScreenWidth()-2*notchWidth);
                    if (newTextZoom < 100) {
                        settings.setTextZoom(newTextZoom);
                    }
                }
            });
        } else {
            DialogSetFullScreenUtils.hideNavigation(this);
        }
    }

    @Override
    public void dismissSelf() {
        dismiss();
    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void setWebViewHtmlValue(String value) {
        // The HTML is loaded with no base URL, and JavaScript is switched on only after the load
        // call is issued.
        webHelp.loadDataWithBaseURL(null, value, NPStringFog.decode(""), "", null);

        WebSettings settings = webHelp.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    @Override
    public void setPresenter(IUserCenterHelpContract.IUserCenterHelpPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, and any other id falls through with no
        // action.
        if (view.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.tryToClose();
            return;
        }
    }
}
