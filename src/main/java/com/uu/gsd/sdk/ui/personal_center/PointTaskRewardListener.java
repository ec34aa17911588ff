/*
 * Receives the answer to submitting one point task. A result of 1 shows a reward toast, sets the
 * task's state to 1, refreshes the list and point views, and passes the task to notifyTaskPoints.
 * Any other result, or an error, shows the failure toast.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.data.PointTaskInfo;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

import obfuse.NPStringFog;

import org.json.JSONObject;

final class PointTaskRewardListener implements ApiCallback {
    private GsdPointTaskFragment fragment;
    private PointTaskInfo task;

    PointTaskRewardListener(GsdPointTaskFragment fragment, PointTaskInfo info) {
        this.fragment = fragment;
        this.task = info;
    }

    @Override
    public void onDataFinish(JSONObject json) {
        fragment.dismissLoading();
        int res = json.optInt(NPStringFog.decode(""));
        if (res == 1) {
            // The reward string decides which argument slot of getRewardsToast carries the task.
            if (task.reward.equals(NPStringFog.decode(""))) {
                ((GsdSdkMainActivity) fragment.getActivity()).getRewardsToast(true, task, null);
            } else {
                ((GsdSdkMainActivity) fragment.getActivity()).getRewardsToast(true, null, task);
            }
            JSONObject dataObj = json.optJSONObject(NPStringFog.decode(""));
            task.state = 1;
            fragment.adapter.notifyDataSetChanged();
            int total = dataObj.optInt(NPStringFog.decode(""), 0);
            fragment.pointsView.setText(total + "");
            // The reward view shows the stored first total plus this task's points; for example,
            // 30 stored and 5 earned shows 35. The sum is not written back to pointTotals.
            fragment.rewardView.setText((fragment.pointTotals[0] +
                    task.points) + "");
            GsdPointTaskFragment.notifyTaskPoints(fragment, task);
        } else {
            ((GsdSdkMainActivity) fragment.getActivity()).getRewardsToast(false, null, null);
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.dismissLoading();
        ((GsdSdkMainActivity) fragment.getActivity()).getRewardsToast(false, null, null);
    }
}
