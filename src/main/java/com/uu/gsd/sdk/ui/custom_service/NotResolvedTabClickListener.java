/*
 * Tab click handler that switches GsdMyQuestionFragment to its not-resolved tab by calling
 * showNotResolvedTab.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class NotResolvedTabClickListener implements View.OnClickListener {

    private GsdMyQuestionFragment fragment;

    NotResolvedTabClickListener(GsdMyQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showNotResolvedTab();
    }
}
