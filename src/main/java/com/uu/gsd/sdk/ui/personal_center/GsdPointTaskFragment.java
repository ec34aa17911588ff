/*
 * Shows a list of point tasks with their point totals and lets the user submit a task for its
 * reward. initViews binds the widgets, the task adapter and the click listeners. onContentReady
 * and onPageHidden both call loadTaskList, which shows the loading view and asks TaskClient for
 * the list, passing a PointTaskLoadListener bound to this fragment. The static helpers take the
 * fragment as an argument so that listener classes can reach its fields. submitTask sends one task
 * id, countPoints sums points into the shared pointTotals array, and notifyTaskPoints reports a
 * task's points with an event type chosen from its description.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.CouponListAdapter;
import com.uu.gsd.sdk.client.TaskClient;
import com.uu.gsd.sdk.data.PointTaskInfo;
import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * 积分任务页面。
 */
public class GsdPointTaskFragment extends BaseFragment {
	
	// 界面元素
	TextView pointsView, rewardView, tipView;
	private ListView taskListView;
	private View rewardButton;
	CouponListAdapter adapter;
	
	/**
	 * Every countPoints call reuses this array: index 0 holds points of unclaimed state-1 tasks,
	 * index 1 the overall total.
	 */
	int[] pointTotals = new int[2];
	
	List taskList = new ArrayList();
	
	GsdNeedRefreshListener refreshListener;

	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}

	@Override
	protected final void initViews() {
		super.initViews();
		pointsView = (TextView) findView(NPStringFog.decode(""));
		rewardView = (TextView) findView(NPStringFog.decode(""));
		tipView = (TextView) findView(NPStringFog.decode(""));
		taskListView = (ListView) findView(NPStringFog.decode(""));
		rewardButton = findView(NPStringFog.decode(""));
		findView(NPStringFog.decode(""));
		TextView titleView = (TextView) findView(NPStringFog.decode(""));
		titleView.setText(MR.getStringByName(context, NPStringFog.decode("")));
		findView(NPStringFog.decode("")).setOnClickListener(new PointTaskBackClickListener(this));
		adapter = new CouponListAdapter(context, MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		taskListView.setAdapter(adapter);
		refreshListener = new PointTaskRefreshListener(this);
		adapter.setItemClickListener(new PointTaskItemClickListener(this));
		rewardButton.setOnClickListener(new PointTaskInfoClickListener(this));
		// The helper is constructed with this fragment, and its reference is not kept here.
		new PointTaskHelper(this);
	}

	@Override
	protected final void onContentReady() {
		super.onContentReady();
		loadTaskList();
	}
	
	final void loadTaskList() {
		PointTaskLoadListener taskLoadListener = new PointTaskLoadListener(this, context);
		showLoading();
		TaskClient.getInstance(context).getPointsTaskList(this, taskLoadListener);
	}
	
	@Override
	public final void onPageHidden() {
		// Hiding the page triggers a reload, so the list and totals are refetched before the page
		// is seen again.
		loadTaskList();
	}

	static void submitTask(GsdPointTaskFragment fragment, PointTaskInfo task) {
		fragment.showLoading();
		// Only the task id goes to the server; the reward listener receives the whole task object
		// together with the fragment.
		TaskClient.getInstance(fragment.context).submitTask(fragment, task.taskId,
				new PointTaskRewardListener(fragment, task));
	}

	static void openPage(GsdPointTaskFragment fragment) {
		((GsdSdkMainActivity) fragment.getActivity()).loadPage(2);
	}

	/** 统计任务积分：[0] 为状态 1 且未领取的积分，[1] 为总积分 */
	static int[] countPoints(GsdPointTaskFragment fragment, List list) {
		int pendingPoints = 0;
		int totalPoints = 0;
		// Example: tasks (state 0, 10 pts), (state 1 not done, 5), (state 1 done, 8) and (state 2,
		// 3) give pending 5 and total 18. Done state-1 tasks and unknown states add to neither
		// sum.
		for (int index = 0; index < list.size(); index++) {
			PointTaskInfo task = (PointTaskInfo) list.get(index);
			switch (task.state) {
				case 0:
					totalPoints += task.points;
					break;
				case 1:
					if (!task.done) {
						totalPoints += task.points;
						pendingPoints += task.points;
					}
					break;
				case 2:
					totalPoints += task.points;
					break;
				default:
					break;
			}
		}
		// Returns the fragment's own array, not a copy, so a later call overwrites values a caller
		// still holds.
		fragment.pointTotals[0] = pendingPoints;
		fragment.pointTotals[1] = totalPoints;
		return fragment.pointTotals;
	}

	static void notifyTaskPoints(GsdPointTaskFragment fragment, PointTaskInfo task) {
		// The description is matched against three PointTaskInfo constants in order, giving 3, 4
		// or 5; any other description gives 0.
		int eventType = task.description.equals(PointTaskInfo.pointReplyThread) ? 3
				: task.description.equals(PointTaskInfo.pointViewThread) ? 4 : task.description.equals(PointTaskInfo.pointBindPhone) ? 5 : 0;
		// The task's points and the chosen event type go to reportItemFlow together with the fixed
		// values -99999 and 0.
		GsdSdkHelper.reportItemFlow(-99999, task.points, eventType, 0);
	}
}
