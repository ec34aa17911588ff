/*
 * Drives a payment page in a hidden WebView and reports the result through an SDKRouterCallBack.
 * pay reads payInfo and referer from the Uri and URL-decodes payInfo. startWechatPayH5 then posts
 * to the main looper to build the WebView and load the page with referer as a header, or as base
 * URL on matching releases. When the page navigates to a URL with the decoded prefix, an external
 * activity starts and isPay and mCallBack are set, and the next onResume reports success.
 * getPaymentParam separately builds order JSON and a sign fetched through SDKRouter.syncAction.
 */
package com.ms.sdk.plugin.payment.ledou.wechat.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

@Route(path = "WechatPayH5")
public class WechatPayH5Provider extends MsldLifecycles implements IProvider {
    private static final String WXAPY_H5_TAG = "";
    private static final String TAG = "";
    /**
     * Set only after the external activity starts without throwing; read and cleared in onResume.
     */
    private boolean isPay = false;
    /**
     * Kept across the trip to the external activity so that onResume can answer the caller who
     * started the payment.
     */
    private SDKRouterCallBack mCallBack;
    private WebView mWebView;
    /**
     * Overwritten by each pay call; serves both as a header value and, on matching releases, as
     * base URL.
     */
    private String referer = NPStringFog.decode("");

    @Override
    public void load(Context context) {
        // Registers this provider with the lifecycle listener, which lets the onResume override
        // below run when an activity resumes.
        MsldLifecycleListener.get().register(this);
    }

    @Override
    public void onResume(final Activity activity) {
        // Success here means the external launch happened and an activity resumed, not that a
        // payment result was read. Clearing isPay makes each launch report once.
        if (isPay) {
            mCallBack.onSuccess(NPStringFog.decode(""), null);
            isPay = false;
        }
        // The WebView reference is dropped on every resume, whether or not a payment was pending.
        mWebView = null;
    }

    @MethodRoute(methodPath = "pay")
    public void pay(final Context activity, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.d(NPStringFog.decode(""), "");
        try {
            final String payInfo = uri.getQueryParameter(NPStringFog.decode(""));
            referer = uri.getQueryParameter(NPStringFog.decode(""));
            // Both parameters are required; a missing or empty one fails with -15008 and nothing
            // is loaded.
            if (TextUtils.isEmpty(payInfo) || TextUtils.isEmpty(referer)) {
                callBack.onFail(-15008, NPStringFog.decode(""), null);
            } else {
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + referer + NPStringFog.decode("") + payInfo);
                // The charset name comes from a decoded string; if it is unsupported,
                // UnsupportedEncodingException reaches the catch and reports the same -15008.
                startWechatPayH5(URLDecoder.decode(payInfo, NPStringFog.decode("")), (Activity) activity, callBack);
            }
        } catch (UnsupportedEncodingException e) {
            callBack.onFail(-15008, NPStringFog.decode(""), null);
        }
    }

    private void startWechatPayH5(final String payInfo, final Activity activity, final SDKRouterCallBack callBack) {
        // WebView creation and loading are posted to the main looper, so pay can be called from
        // any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mWebView = new WebView(activity);
                mWebView.setVisibility(View.GONE);
                mWebView.setWebViewClient(new WebViewClient());
                WebSettings settings = mWebView.getSettings();
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setJavaScriptEnabled(true);
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Only this branch stores the callback. For other URLs callBack is never
                        // kept, so no result is reported unless a matching link appears.
                        if (url.startsWith(NPStringFog.decode(""))) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(NPStringFog.decode(""));
                                intent.setData(Uri.parse(url));
                                activity.startActivity(intent);
                                isPay = true;
                                mCallBack = callBack;
                            } catch (Exception e) {
                                // Failures are split by the exception text: a decoded marker in it
                                // gives -15011, anything else gives -15008 with a resource string.
                                // Both paths clear isPay.
                                if (e.toString().contains(NPStringFog.decode(""))) {
                                    callBack.onFail(-15011, NPStringFog.decode(""), null);
                                } else {
                                    callBack.onFail(-15008, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
                                }
                                isPay = false;
                                return true;
                            }
                            return true;
                        }

                        // Matching releases let the WebView follow links unaided, so the referer
                        // header is sent only on other releases.
                        if (isSpecialAndroidVersion()) {
                            return false;
                        }

                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put(NPStringFog.decode(""), referer);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        handler.cancel();
                    }
                });

                if (isSpecialAndroidVersion()) {
                    // payInfo is wrapped between decoded fragments and rendered as data, with
                    // referer as base URL instead of a header.
                    mWebView.loadDataWithBaseURL(referer, NPStringFog.decode("") + payInfo + NPStringFog.decode(""), NPStringFog.decode(""), "", null);
                } else {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put(NPStringFog.decode(""), referer);
                    mWebView.loadUrl(payInfo, extraHeaders);
                }
            }
        });
    }

    private boolean isWechatAvilible() {
        // Looks up a decoded package name in the installed package list of the cached application
        // context and logs the result.
        boolean isAv = isAvilible(ApplicationCache.get(), NPStringFog.decode(""));
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + isAv);
        return isAv;
    }

    public static boolean isAvilible(Context context, String packageName) {
        // Locking on the context's Class object serializes concurrent calls that pass contexts of
        // the same class.
        synchronized (context.getClass()) {
            final PackageManager packageManager = context.getPackageManager();
            // The flag also lists packages that were uninstalled but kept their data. The scan is
            // linear and case-insensitive and returns true on the first match.
            final List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo info = installedPackages.get(i);
                if (info.packageName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }

    private boolean isSpecialAndroidVersion() {
        return NPStringFog.decode("").equals(Build.VERSION.RELEASE) || NPStringFog.decode("").equals(Build.VERSION.RELEASE);
    }

    /**
     * 获取支付参数
     */
    @MethodRoute(methodPath = "getPaymentParam")
    public void getPaymentParam(Context activity, Uri uri, SDKRouterCallBack callBack) {
        // If any put throws, the empty catch leaves callbackdata partly filled, and the callback
        // below still runs.
        JSONObject callbackdata = new JSONObject();
        try {
            String out_trade_no = uri.getQueryParameter("");
            JSONObject headerJSON = new JSONObject();
            headerJSON.put(NPStringFog.decode(""), "");
            headerJSON.put(NPStringFog.decode(""), out_trade_no);
            headerJSON.put(NPStringFog.decode(""), activity.getPackageName());

            JSONObject bodyJSON = new JSONObject();
            // The header object is nested in a body object, which is stored as a JSON string, so
            // callbackdata carries it as text.
            bodyJSON.put(NPStringFog.decode(""), headerJSON);

            callbackdata.put(NPStringFog.decode(""), out_trade_no);
            callbackdata.put(NPStringFog.decode(""), bodyJSON.toString());

        } catch (Exception e) {
        }

        // Anonymous HashMap subclass whose instance initializer adds the single action entry.
        Map<String, Object> action = new HashMap<String, Object>() {
            {
                this.put(NPStringFog.decode(""), "");
            }
        };
        // The decoded default holds unless syncAction returns non-null, which is then cast to
        // String.
        String sign = NPStringFog.decode("");
        Object ob = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), action);
        if (ob != null) {
            sign = (String) ob;
        }

        // Success is always reported, even if building callbackdata failed.
        callBack.onSuccess(sign, callbackdata);
    }

    /**
     * 获取ip地址
     */
    public static String getIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order and skips
            // IPv6. If none is found or a SocketException occurs, the decoded fallback string is
            // returned.
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            InetAddress inetAddress = null;
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = inetAddresses.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return NPStringFog.decode("");
    }
}
