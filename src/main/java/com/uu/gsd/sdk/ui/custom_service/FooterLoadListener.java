/*
 * Footer handler that loads the next page of GsdMySuggestFragment's list.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

final class FooterLoadListener implements RefreshGridView.FooterLoadListener {

    private GsdMySuggestFragment fragment;

    FooterLoadListener(GsdMySuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        // Incremented before loadPage, so pageIndex already names the page being requested.
        fragment.pageIndex++;
        fragment.loadPage(fragment.pageIndex);
    }
}
