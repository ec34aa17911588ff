/*
 * Shows the payment page full screen in a WebView and turns its navigation into a result. One URL
 * prefix counts as success, two others are handed to the system as a view intent, and every other
 * URL loads in the same WebView. Success, a back press or a missing URL each report through
 * AliPayH5Provider.PayResultCallBack and close the activity. Downloads are passed to other apps as
 * intents.
 */
package com.ms.sdk.plugin.payment.ledou.alipay.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;

import obfuse.NPStringFog;

public class H5PayActivity extends Activity {

    public static final String PAY_RETUN_URL = "";
    private static final String TAG = "";

    /**
     * Stays true until the first failed external launch, so the toast appears only from the second
     * failure on.
     */
    private boolean FIRST_ACTION = true;
    private WebView mWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is why the window is set up first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // createWebView assigns mWebView, so it has to run before the loadUrl call below.
        setContentView(createWebView());


        String url = getIntent().getStringExtra(NPStringFog.decode(""));

        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            // Without a URL there is nothing to show, so the payment fails and the activity closes
            // at once.
            payFail();
        }


    }



    private WebView createWebView() {
        mWebView = new WebView(this);
        // This client is replaced further down by mWebViewClient, so only that client's handling
        // takes effect.
        mWebView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setDownloadListener(new DownloadListener() {

            @Override

            public void onDownloadStart(String url, String userAgent,

                                        String contentDisposition, String mimetype,

                                        long contentLength) {
                // A download opens another app through an intent instead of staying in the
                // WebView; nothing here catches the launch if no app can handle it.
                Intent intent = new Intent(NPStringFog.decode(""));

                intent.addCategory(NPStringFog.decode(""));

                intent.setData(Uri.parse(url));

                startActivity(intent);

            }

        });
        return mWebView;
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + url);

            // Checked first so a success URL never loads; paySuccess closes the page and returning
            // true stops the WebView from following it.
            if (url.startsWith(NPStringFog.decode(""))) {
                paySuccess();
                return true;
            }

            if (url.startsWith(NPStringFog.decode(""))
                    || url.startsWith(NPStringFog.decode(""))) {
                // A failed launch is caught so the payment page stays open; the first failure is
                // silent and later ones show a toast.
                try {
                    Intent intent = new Intent(NPStringFog.decode(""), Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    if (!FIRST_ACTION) {

                        Toast.makeText(H5PayActivity.this, ResourceToolsUtils.getString(NPStringFog.decode("")), Toast.LENGTH_LONG).show();
                    }
                    FIRST_ACTION = false;
                    e.printStackTrace();
                }
                return true;
            }


            // Loading the URL here and returning true keeps every other link inside this WebView
            // instead of an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时按默认行为取消加载
            super.onReceivedSslError(view, handler, error);
        }
    };

    @Override
    public void onBackPressed() {
        MSLog.d(NPStringFog.decode(""), "");

        // Back always counts as a failed payment and closes the page; the default back handling is
        // not called, so the WebView never steps back through its history.
        payFail();
    }

    private void paySuccess() {
        MSLog.d(NPStringFog.decode(""), "");
        // The result must be sent before finish, so the caller hears the outcome even as the
        // activity closes.
        AliPayH5Provider.PayResultCallBack.success();

        finish();
    }


    private void payFail() {
        MSLog.d(NPStringFog.decode(""), "");
        AliPayH5Provider.PayResultCallBack.fial();

        finish();
    }


    @Override
    public void finish() {
        super.finish();

        MSLog.d(NPStringFog.decode(""), "");

        // Drops the activity's reference to the WebView once it is closing.
        mWebView = null;

    }
}
