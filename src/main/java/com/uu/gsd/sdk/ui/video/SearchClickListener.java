/*
 * Sends the trimmed comment text for the video the fragment is showing. Nothing is sent when there
 * is no video detail or its videoId is empty.
 */
package com.uu.gsd.sdk.ui.video;

import android.text.TextUtils;
import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    private GsdVideo314Fragment fragment;

    SearchClickListener(GsdVideo314Fragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        if (this.fragment.videoDetail != null && !TextUtils.isEmpty(this.fragment.videoDetail.videoId)) {
            GsdVideo314Fragment.sendComment(this.fragment, this.fragment.videoDetail.videoId, this.fragment.commentInput.getText().toString().trim());
        }
    }
}
