/*
 * TIMValueCallBack that sets the other user's blacklist button state. It reads the result as a
 * list of identifier strings and marks the button true only when that list contains the viewed
 * user's identifier. A null list marks it false.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.tencent.TIMValueCallBack;

import java.util.List;

final class OthersCenterFollowCheckCallback implements TIMValueCallBack {

    private GsdOthersCenterListViewFragment fragment;

    OthersCenterFollowCheckCallback(GsdOthersCenterListViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Errors leave the button state unchanged.
     */
    @Override
    public final void onError(int code, String msg) {
    }

    @Override
    public final void onSuccess(Object result) {
        List<String> followeds = (List<String>) result;
        // A non-null result requires fragment.user to be set by then, since its identifier is read
        // without a check.
        if (followeds != null && followeds.contains(fragment.user.identifier)) {
            GsdOthersCenterListViewFragment.updateBlackListButton(fragment, true);
        } else {
            GsdOthersCenterListViewFragment.updateBlackListButton(fragment, false);
        }

    }
}
