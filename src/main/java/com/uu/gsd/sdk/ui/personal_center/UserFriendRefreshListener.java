/*
 * Footer-load handler that advances the friend list's page index and requests that page.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

final class UserFriendRefreshListener implements RefreshGridView.FooterLoadListener {

    private GsdUserFriendFragment fragment;

    UserFriendRefreshListener(GsdUserFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        // The index is raised before the request, so from pageIndex 1 the next request asks for
        // "2".
        fragment.pageIndex++;
        fragment.loadFriends(String.valueOf(fragment.pageIndex));
    }
}
