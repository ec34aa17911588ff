/*
 * Runs when the button of the bind-success dialog is clicked. It reaches the unbind-mobile
 * fragment through the callback that opened that dialog, held in a field named fragment.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * 刷新界面
 */
final class BindMobileDoneListener implements View.OnClickListener {
    private BindMobileCallback fragment;

    BindMobileDoneListener(BindMobileCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 通知需要刷新, 然后返回上一页
        if (fragment.fragment.refreshListener != null) {
            fragment.fragment.refreshListener.onNeedRefresh();
        }
        // The pop runs even when no refresh listener is set, so the page always closes.
        fragment.fragment.getFragmentManager().popBackStack();
    }
}
