/*
 * Loads a URL from the launching Intent in a hidden WebView and sends any link that starts with a
 * decoded prefix to another activity through an Intent, then closes. onCreate builds the view
 * through createWebView, which installs mWebViewClient, and then loads the page.
 * isSpecialAndroidVersion picks how pages load, both in onCreate and for each followed link: on
 * matching releases the WebView follows links itself, and on all others it reloads each link with
 * an extra header.
 */
package com.ms.sdk.plugin.payment.ledou.wechat.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class H5PayActivity extends Activity {
    private WebView mWebView;
    private static final String REFERER = "";
    /**
     * One client serves every navigation in this activity.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A matching URL leaves the WebView for whatever activity handles the decoded action.
            // The activity finishes on both the success and the exception path, so the hidden page
            // never stays open.
            if (url.startsWith(NPStringFog.decode(""))) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(NPStringFog.decode(""));
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    finish();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                    return true;
                }
            }

            // Returning false lets the WebView follow the link itself, so no extra header is added
            // on these releases.
            if (isSpecialAndroidVersion()) {
                return false;
            }

            Map<String, String> extraHeaders = new HashMap<>();

            extraHeaders.put(NPStringFog.decode(""), "");

            // Reloading here and returning true is what attaches the header to each followed link;
            // returning false would drop it.
            view.loadUrl(url, extraHeaders);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createWebView assigns mWebView, so it must run before the load calls below.
        setContentView(createWebView());

        String url = getIntent().getStringExtra(NPStringFog.decode(""));
        if (isSpecialAndroidVersion()) {
            // The URL is wrapped between two decoded fragments and rendered as data, with the URL
            // also used as base URL for resolving relative links.
            mWebView.loadDataWithBaseURL(url, NPStringFog.decode("") + url + NPStringFog.decode(""), NPStringFog.decode(""), "", null);
        } else {
            Map<String, String> extraHeaders = new HashMap<>();

            extraHeaders.put(NPStringFog.decode(""), "");
            mWebView.loadUrl(url, extraHeaders);
        }
    }

    private WebView createWebView() {
        mWebView = new WebView(this);
        mWebView.setVisibility(View.GONE);
        // This plain client is replaced a few lines later by mWebViewClient, which holds the
        // routing.
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);
        return mWebView;
    }

    /**
     * 特殊安卓版本
     */
    private boolean isSpecialAndroidVersion() {
        // Exact equality with Build.VERSION.RELEASE, so only two release strings take the
        // alternate path.
        return NPStringFog.decode("").equals(Build.VERSION.RELEASE) || NPStringFog.decode("").equals(Build.VERSION.RELEASE);
    }
}
