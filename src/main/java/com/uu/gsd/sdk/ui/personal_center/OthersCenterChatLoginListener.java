/*
 * Receives the result of the chat login started by the others-center chat button, reaching the
 * fragment through the click listener that created it. Both outcomes show a short toast whose text
 * is looked up by resource name and dismiss the loading indicator. The failure code and message
 * are not used.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdOnTIMLoginListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class OthersCenterChatLoginListener implements GsdOnTIMLoginListener {
    private OthersCenterChatClickListener outer;

    OthersCenterChatLoginListener(OthersCenterChatClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onLoginSuccess() {
        ToastUtil.ToastShort(outer.fragment.context,
                MR.getStringByName(outer.fragment.context, NPStringFog.decode("")));
        outer.fragment.dismissLoading();
    }

    @Override
    public final void onLoginFailed(int code, String msg) {
        outer.fragment.dismissLoading();
        ToastUtil.ToastShort(outer.fragment.context,
                MR.getStringByName(outer.fragment.context, NPStringFog.decode("")));
    }
}
