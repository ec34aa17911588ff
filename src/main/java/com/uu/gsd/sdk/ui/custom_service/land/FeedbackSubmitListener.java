/*
 * Handles the reply to submitting feedback on a question's detail page. Failure dismisses loading,
 * shows a toast and closes the dialog. Success does the same and then, in order: shows the
 * unresolved state, sends a local broadcast carrying the fragment's question position, turns on
 * auto advance and reloads the question.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackSubmitListener extends OnSimpleJsonRequestListener {

    private GsdLandMyQDetailFragment fragment;
    private Dialog dialog;
    
    FeedbackSubmitListener(GsdLandMyQDetailFragment fragment, Context context, Dialog dialog) {
        super(context);
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onSuccess(JSONObject jobj) throws JSONException {
        fragment.dismissLoading();

        ToastUtil.ToastShort(fragment.context,
                MR.getStringByName(fragment.context,
                        NPStringFog.decode("")));

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        GsdLandMyQDetailFragment.showUnresolvedState(fragment, true);

        // LocalBroadcastManager delivers only to receivers registered with it inside this app, so
        // the changed position reaches other screens of the same process.
        Intent intent = new Intent(NPStringFog.decode(""));
        intent.putExtra(NPStringFog.decode(""), fragment.questionPosition);
        LocalBroadcastManager.getInstance(fragment.context)
                .sendBroadcast(intent);

        GsdLandMyQDetailFragment.enableAutoAdvance(fragment, true);

        // The reload runs last, after the state and the auto-advance flag are already set.
        GsdLandMyQDetailFragment.reloadQuestion(fragment, true);
    }

    @Override
    public final void onFail(int errorCode, String errorMessage) {
        fragment.dismissLoading();

        ToastUtil.ToastShort(fragment.context,
                MR.getStringByName(fragment.context,
                        NPStringFog.decode("")));

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
