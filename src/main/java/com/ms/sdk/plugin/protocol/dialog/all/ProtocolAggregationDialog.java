/*
 * A full-screen dialog with three tabs and a WebView that shows one protocol document at a time.
 * beginTask stores the task, whose code picks the highlighted tab, then shows the dialog and
 * starts a ProtocolAggregationPresenter. That presenter registers itself through setPresenter and
 * loads the document for the code. Tab clicks ask the presenter for another document and restyle
 * the tabs at once, and the presenter pushes the loaded content back through setProtocol. The
 * close button reports -13005 through the one-time callback map and dismisses the dialog without
 * touching the task.
 */
package com.ms.sdk.plugin.protocol.dialog.all;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.protocol.dialog.base.BaseDialog;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;
import com.ms.sdk.plugin.protocol.dialog.helper.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;

import obfuse.NPStringFog;

/**
 * 集合协议弹窗
 */
public class ProtocolAggregationDialog extends BaseDialog<NormalTask> implements IProtocolAggregationContract.ProtocolAggregationView, View.OnClickListener {
    private static final String TAG = "";
    /**
     * Bound in initView; setProtocol and the page callbacks depend on it being set first.
     */
    WebView webView;
    /**
     * One text view and one indicator per tab type: 1 is user, 2 is privacy, 3 is operator.
     */
    private TextView tabUserText, tabPrivaterText, tabOperatorText;
    private View tabUserIndicator, tabPrivaterIndicator, tabOperatorIndicator;
    private NormalTask mTask;
    private Context context;


    /**
     * Set by the presenter's constructor through setPresenter, which happens during beginTask.
     */
    private IProtocolAggregationContract.ProtocolAggregationPresenter protocolAggregationPresenter;

    public ProtocolAggregationDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
    }

    @Override
    public void beginTask(@NonNull NormalTask task) {
        // Assigned before initView, because setTabStyle reads the task code.
        mTask = task;
        initView();
        show();
        // Created after initView, because the load it starts ends in setProtocol, which needs
        // webView.
        new ProtocolAggregationPresenter(this, mTask.getCode()).start();
    }

    /**
     * 设置协议内容
     *
     * @param content 协议内容
     */
    @Override
    public void setProtocol(String content) {
        // The content string is loaded as data with no base URL and no history URL, so relative
        // links in it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, content, NPStringFog.decode(""), "", null);

    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        webView = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        tabUserText = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tabPrivaterText = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tabOperatorText = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tabUserIndicator = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tabPrivaterIndicator = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tabOperatorIndicator = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tabUserText.getPaint().setFakeBoldText(true);
        tabPrivaterText.getPaint().setFakeBoldText(true);
        tabOperatorText.getPaint().setFakeBoldText(true);
        // Codes other than 1, 2 or 3 leave every tab unselected.
        setTabStyle(mTask.getCode());
        initWeb();
    }

    private void initWeb() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales the page to fit the dialog's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // A cached copy is used whenever one exists, even an expired one, and the network only
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(NPStringFog.decode(""));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MSLog.d(NPStringFog.decode(""), "");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MSLog.d(NPStringFog.decode(""), "");
                // Resets the scroll 200 ms later, so a newly loaded tab starts at the top instead
                // of keeping the previous document's scroll position.
                webView.postDelayed(() -> webView.scrollTo(0, 0), 200);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + url);
                // Every link opens inside this same WebView; returning true tells WebView the app
                // has handled the navigation.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + title);
            }
        });
    }

    private void setTabStyle(int type) {
        // All three tabs are reset to unselected first, so at most one ends up highlighted. For
        // example, type 2 hides all indicators, shows only the privacy indicator and recolours
        // only its text.
        tabUserIndicator.setVisibility(View.GONE);
        tabPrivaterIndicator.setVisibility(View.GONE);
        tabOperatorIndicator.setVisibility(View.GONE);
        tabUserText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor(NPStringFog.decode(""))));
        tabPrivaterText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor(NPStringFog.decode(""))));
        tabOperatorText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor(NPStringFog.decode(""))));
        if (type ==1) {
            tabUserIndicator.setVisibility(View.VISIBLE);
            tabUserText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor(NPStringFog.decode(""))));

        } else if (type == 2) {
            tabPrivaterIndicator.setVisibility(View.VISIBLE);
            tabPrivaterText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor(NPStringFog.decode(""))));
        } else if (type == 3) {
            tabOperatorIndicator.setVisibility(View.VISIBLE);
            tabOperatorText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor(NPStringFog.decode(""))));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // Reports -13005 and closes; the task is not changed and the assembler is not called.
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-13005, NPStringFog.decode(""), null));
            dismiss();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // The tab is restyled at once, while its content arrives later through setProtocol.
            protocolAggregationPresenter.seletProtocol(1);
            setTabStyle(1);
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            protocolAggregationPresenter.seletProtocol(2);
            setTabStyle(2);
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            protocolAggregationPresenter.seletProtocol(3);
            setTabStyle(3);
        }
    }

    @Override
    public void show() {
        // super.show() comes first, so the window exists before its attributes are changed.
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;//居中
        // MATCH_PARENT in both directions makes the dialog fill the screen.
        wl.width=ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height=ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setBottom(28);
        getWindow().getDecorView().setTop(28);
        getWindow().getDecorView().setLeft(28);
        getWindow().getDecorView().setRight(28);
        // Changes to wl only take effect once they are written back here.
        getWindow().setAttributes(wl);
    }
    /**
     * 显示加载中进度条
     */
    @Override
    public void showLoadingBar() {
        // Uses a shared singleton loader bound to this dialog's context.
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }
    /**
     * 关闭加载中进度条
     */
    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    /**
     * 显示通用提示
     *
     * @param error 提示语
     */
    @Override
    public void showTips(String error) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
    }




    @Override
    public void setPresenter(IProtocolAggregationContract.ProtocolAggregationPresenter presenter) {
        protocolAggregationPresenter = presenter;
    }

}
