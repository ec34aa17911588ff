/*
 * On a MediaRecorder error, stops recording through the fragment and shows a short error toast.
 */
package com.uu.gsd.sdk.ui.chat;

import android.media.MediaRecorder;
import android.widget.Toast;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    private ChatDetailFragment fragment;

    RecorderErrorListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(MediaRecorder recorder, int what, int extra) {
        fragment.stopRecording();
        Toast.makeText(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")), Toast.LENGTH_SHORT).show();
    }
}
