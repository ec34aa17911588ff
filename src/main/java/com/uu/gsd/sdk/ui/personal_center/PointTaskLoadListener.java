/*
 * Loads the point-task list into GsdPointTaskFragment. It empties the adapter and the task list,
 * refills the list from the response, and shows the total points. When tasks exist, it binds them
 * and shows the two sums returned by countPoints.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.PointTaskInfo;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PointTaskLoadListener extends OnSimpleJsonRequestListener {
    private GsdPointTaskFragment fragment;

    PointTaskLoadListener(GsdPointTaskFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException {
        fragment.adapter.clearItems();
        fragment.taskList.clear();
        JSONObject data = json.optJSONObject(NPStringFog.decode(""));
        JSONArray jsonArray = data.optJSONArray(NPStringFog.decode(""));
        List<PointTaskInfo> taskInfos = PointTaskInfo.parseList(jsonArray);
        fragment.taskList.addAll(taskInfos);
        int totalPoints = data.optInt(NPStringFog.decode(""));
        fragment.pointsView.setText(totalPoints + "");
        // With an empty task list the adapter stays cleared, and the reward and tip views keep
        // their previous text.
        if (fragment.taskList.size() > 0) {
            fragment.adapter.setItems(fragment.taskList);
            int[] counts = GsdPointTaskFragment.countPoints(fragment, fragment.taskList);
            fragment.rewardView.setText(counts[0] + "");
            fragment.tipView.setText(counts[1] + "");
        }
        // The loading indicator is hidden only after all views have been updated.
        fragment.dismissLoading();
    }

    @Override
    public final void onFail(int code, String message) {
        fragment.dismissLoading();
    }
}
