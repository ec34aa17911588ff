/*
 * Receives the result of adding the viewed player to the black list through a messaging callback.
 * Both paths hide the loading indicator. An error shows a short toast built from a named string
 * resource. Success switches the fragment's black-list button to its added state.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class AddBlackListCallback implements TIMValueCallBack {

    private GsdOthersCenterListViewFragment fragment;

    AddBlackListCallback(
            GsdOthersCenterListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int code, String msg) {
        fragment.dismissLoading();
        ToastUtil.ToastShort(fragment.context,
                MR.getStringByName(fragment.context, NPStringFog.decode("")));
    }

    @Override
    public final void onSuccess(Object result) {
        fragment.dismissLoading();
        GsdOthersCenterListViewFragment.updateBlackListButton(fragment, true);
    }

}
