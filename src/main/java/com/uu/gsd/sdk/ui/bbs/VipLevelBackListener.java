/*
 * Back handler for the VIP level page: it first steps back through the web view's history and
 * leaves the page only when that history is empty.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.client.SocialApiClient;

final class VipLevelBackListener implements android.view.View.OnClickListener {

    final GsdMyVipLevelFragment fragment;

    VipLevelBackListener(GsdMyVipLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.webView.canGoBack()) {
                fragment.webView.goBack(); // goBack()表示返回webView的上一页面
        } else {
            // On leaving, it pops the fragment, shows loading and requests member info, which is
            // handled by a VipLevelRefreshCallback.
            fragment.popBackStackSafely();
            fragment.showLoading();
            SocialApiClient.getInstance(fragment.context).getMemberInfo(this, new VipLevelRefreshCallback(this, fragment.context));
        }
    }

}
