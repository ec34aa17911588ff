/*
 * Handles taps on rows of the point-task list, choosing an action from the task's state and its
 * description constant. State 0 submits the task through GsdPointTaskFragment.submitTask. State 2
 * opens the screen matching the task type. Any other state does nothing.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.PointTaskInfo;
import com.uu.gsd.sdk.ui.clubcard.GsdBoundMobileFragment;

final class PointTaskItemClickListener implements AdapterView.OnItemClickListener {
    private GsdPointTaskFragment fragment;

    PointTaskItemClickListener(GsdPointTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final PointTaskInfo task = (PointTaskInfo) fragment.adapter.getItems().get(position);
        // For state 0 the submit always happens. The event that follows depends only on the task
        // type: 18 for reply, 20 for view, 19 for new thread and 21 for bind phone; any other type
        // reports nothing.
        if (task.state == 0) {
            GsdPointTaskFragment.submitTask(fragment, task);
            if (task.description.equals(PointTaskInfo.pointReplyThread)) {
                GsdSdkHelper.reportCustomEvent(18, null);
                return;
            } else if (task.description.equals(PointTaskInfo.pointViewThread)) {
                GsdSdkHelper.reportCustomEvent(20, null);
                return;
            } else if (task.description.equals(PointTaskInfo.pointNewThread)) {
                GsdSdkHelper.reportCustomEvent(19, null);
                return;
            } else if (task.description.equals(PointTaskInfo.pointBindPhone)) {
                GsdSdkHelper.reportCustomEvent(21, null);
                return;
            } else {
                return;
            }
        }
        // State 1, or any value other than 0 and 2, ends here without action.
        if (task.state != 2) {
            return;
        }
        // The sign-in calendar is given the fragment's refreshListener. Reply, view and new-thread
        // tasks all share openPage, and bind-phone opens GsdBoundMobileFragment.
        if (task.description.equals(PointTaskInfo.pointSign)) {
            GsdSignInCalendarFragment signInCalendarFragment = new GsdSignInCalendarFragment();
            signInCalendarFragment.setRefreshListener(fragment.refreshListener);
            fragment.addFragment(signInCalendarFragment);
            return;
        } else if (task.description.equals(PointTaskInfo.pointReplyThread)) {
            GsdPointTaskFragment.openPage(fragment);
            return;
        } else if (task.description.equals(PointTaskInfo.pointViewThread)) {
            GsdPointTaskFragment.openPage(fragment);
            return;
        } else if (task.description.equals(PointTaskInfo.pointNewThread)) {
            GsdPointTaskFragment.openPage(fragment);
            return;
        } else if (task.description.equals(PointTaskInfo.pointBindPhone)) {
            GsdBoundMobileFragment mobileFragment = new GsdBoundMobileFragment();
            fragment.addFragment(mobileFragment);
            return;
        } else {
            return;
        }
    }
}
