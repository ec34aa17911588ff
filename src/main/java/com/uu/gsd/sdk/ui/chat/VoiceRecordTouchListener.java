/*
 * Drives press-to-talk voice messages. Pressing starts recording and the recording animation and
 * stores the touch Y. Releasing stops the animation and, if it was still running and the recorder
 * stopped successfully, sends the audio file as a sound element. Dragging more than 80dp upward
 * stops the animation, which marks the clip as cancelled, and dragging back restarts it.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.TIMElemType;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DisplayUtil;

import obfuse.NPStringFog;

final class VoiceRecordTouchListener implements View.OnTouchListener {
    private ChatDetailFragment fragment;

    VoiceRecordTouchListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press position becomes the reference for the upward-drag distance measured
                // in ACTION_MOVE.
                fragment.scrollOffset = event.getY();
                fragment.pressToTalkButton.setSelected(true);
                fragment.pressToTalkButton.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));

                fragment.startRecording();

                fragment.microRecordView.setVisibility(View.VISIBLE);
                fragment.microRecordView.start();
                fragment.uiHandler.sendEmptyMessage(0);
                GsdSdkHelper.reportCustomEvent(143, null);
                break;

            case MotionEvent.ACTION_UP:
                // Sending requires both a running animation (the finger did not end in the cancel
                // zone) and a true result from stopRecording.
                if (fragment.microRecordView.isRunning()) {
                    if (fragment.stopRecording()) {
                        fragment.sendMediaFile(fragment.audioFile.getAbsolutePath(), TIMElemType.Sound);
                    }
                }
                fragment.microRecordView.stop();
                fragment.microRecordView.setVisibility(View.GONE);

                fragment.pressToTalkButton.setSelected(false);
                fragment.pressToTalkButton.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
                break;

            case MotionEvent.ACTION_MOVE:
                float currentMoveY = event.getY();
                // Y grows downward, so a start of 900 and a current Y of 600 is 300 pixels up; at
                // 3x density 80dp is 240 pixels, so this counts as cancel.
                if ((fragment.scrollOffset - currentMoveY) > DisplayUtil.dpToPx(fragment.context, 80.0F)) {
                    fragment.pressToTalkButton.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
                    fragment.microRecordView.stop();
                } else {
                    fragment.pressToTalkButton.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
                    fragment.microRecordView.start();
                    fragment.uiHandler.sendEmptyMessage(0);
                }
                break;
        }

        // Returning true keeps the button receiving the rest of the gesture.
        return true;
    }
}
