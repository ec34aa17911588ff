/*
 * WebViewClient that keeps every link inside the same web view by loading the URL itself and
 * returning true; the fragment passed to the constructor is not stored.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class VipLevelWebViewClient extends WebViewClient {
   VipLevelWebViewClient(GsdMyVipLevelFragment fragment) {
      super();
   }

   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
   }
}
