/*
 * Dialog that shows an agreement page in a WebView with a close button. The constructor sets the
 * style, hardware acceleration, no title bar and the resource configuration, but builds no views.
 * beginTask must be called to build the content and show the dialog. The close button dismisses
 * the dialog, and the loading-bar and toast helpers are available to callers.
 */
package com.ms.sdk.plugin.deleteaccount.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.deleteaccount.utils.DeleteAccountUtil;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class DeleteAccountAgreementDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "";

    private WebView webView;
    private View ibClose;
    private Context mContext;

    public DeleteAccountAgreementDialog(@NonNull Context context) {
        super(context, ResourceToolsUtils.getStyle(NPStringFog.decode("")));
        // Window flags and the no-title feature must be set before setContentView runs; Android
        // throws AndroidRuntimeException if a feature is requested afterwards. Content is set only
        // later, in initView.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // 设置不显示title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DeleteAccountUtil.setResourcesConfig(context);
        this.mContext = context;
    }

    /**
     * 开始任务
     */
    public void beginTask() {
        // Views are built before show, so the dialog never appears empty.
        initView();
        show();
    }

    @Override
    public void show() {
        super.show();
        MSLog.i(NPStringFog.decode(""), "");
    }

    /**
     * 初始化View
     */
    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        ibClose = this.findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ibClose.setOnClickListener(this);
        // Not cancelable, so the back key and outside taps do not close it; the close button is
        // the only way out.
        this.setCancelable(false);
        webView = (WebView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//允许WebView执行JavaScript
        settings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.loadUrl(NPStringFog.decode(""));
    }

    @Override
    public void onClick(View v) {
        // The id is looked up by name on each click and compared with the clicked view.
        if (v.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            this.dismissSelf();
        }
    }

    public void dismissSelf() {
        dismiss();
    }

    /**
     * 显示加载条
     */
    public void showLoadingBar() {
        // Uses the context saved at construction, not the dialog's own context.
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
    }

    /**
     * 关闭加载条
     */
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    /**
     * 显示吐司提示
     *
     * @param msg 内容
     */
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
