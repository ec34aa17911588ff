/*
 * Submit button of GsdRealAuthFragment. It reads the trimmed name and id-card inputs and refuses
 * with a toast when either is empty. Otherwise it shows loading and starts PubSky authentication
 * with a RealAuthCallback holding both values.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.text.TextUtils;
import android.view.View;

import com.pubsky.android.PubSky;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class RealAuthClickListener implements View.OnClickListener {
    final GsdRealAuthFragment fragment;

    RealAuthClickListener(GsdRealAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String name = fragment.nameInput.getText().toString().trim();
        String idCard = fragment.idInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtil.ToastShort(fragment.context, NPStringFog.decode(""));
            return;
        }
        // Loading is shown first because each of the callback's outcomes dismisses it.
        fragment.showLoading();
        PubSky.showAuthentication(name, idCard, new RealAuthCallback(this, name, idCard));
    }
}
