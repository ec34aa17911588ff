/*
 * Requests the next page of suggestion details when the grid's footer asks to load more.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

final class SuggestPageLoadListener implements RefreshGridView.FooterLoadListener {
   private SuggestDetailFragment fragment;
   SuggestPageLoadListener(SuggestDetailFragment suggestDetailFragment) {
       this.fragment = suggestDetailFragment;
   }
    @Override
    public final void onLoad() {
        // The page is incremented before the request, so a fragment on page 1 asks for page 2.
        fragment.page++;
        SuggestDetailFragment.updateSuggest(fragment, fragment.page);
    }
}
