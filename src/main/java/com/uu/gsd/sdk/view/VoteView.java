/*
 * Vote card that reads a GsdTopicInfo into flags and texts and builds one VoteOptionView per
 * entry, kept in optionViews in entry order. setData chooses interactive rows with a submit view,
 * a voted result view via setVotedState, or disabled rows with counts. While voting, rows call
 * back onSingleChecked or onCheckLimitReached, collectSelected gathers checked ids into
 * selectedIds, and submitVote sends them through ForumClient; optionViews and the entries list
 * must stay aligned by index.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.PhotoGrid;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdListItem;
import com.uu.gsd.sdk.data.GsdTopicInfo;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class VoteView extends FrameLayout implements
		VoteOptionView.CheckLimitListener, VoteOptionView.SingleCheckedListener {

	private GsdTopicInfo voteData;
	private int selectedCount;
	private LinearLayout optionsContainer;

	private boolean hasVoted;
	/**
	 * The choice limit as text: it decides the row mode, and onCheckLimitReached parses it as an
	 * int.
	 */
	private String maxChoices;
	private String summary;

	private String headline;
	private int voteType;
	/**
	 * status 1 hides the type and submit views in updateHeader and selects disabled count rows for
	 * an unvoted card.
	 */
	private int status;
	private boolean hasDeadline;
	private TextView votedView;
	private TextView headerView;
	private TextView countView;
	private List optionViews;
	private List votedIds;
	private CustomDialog loadingDialog;
	GsdArticle voteInfo;
	PhotoGrid.VoteOptionCallback clickListener;
	/**
	 * Set after the first addOptions in the voted-without-deadline branch, so later setData calls
	 * do not add a second set of rows; existing rows then keep their old data.
	 */
	private boolean initialized = false;
	private List options;
	List selectedIds = new ArrayList();
	private TextView typeView;
	private TextView deadlineView;
	private TextView submitView;
	Context context;

	public VoteView(Context context) {
		this(context, null);
	}

	public VoteView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// In the layout editor nothing is inflated, leaving the child views and optionViews null.
		if (!isInEditMode()) {
			View view = LayoutInflater
					.from(context)
					.inflate(
							MR.getIdByLayoutName(
									context,
									NPStringFog
											.decode("")),
							this, true);
			headerView = (TextView) MR.getViewByIdName(context, view,
					NPStringFog.decode(""));
			typeView = (TextView) MR.getViewByIdName(context, view,
					NPStringFog.decode(""));
			countView = (TextView) MR.getViewByIdName(context, view,
					NPStringFog.decode(""));
			deadlineView = (TextView) MR.getViewByIdName(context, view,
					NPStringFog.decode(""));
			optionsContainer = (LinearLayout) MR.getViewByIdName(context, view,
					NPStringFog.decode(""));
			votedView = (TextView) MR.getViewByIdName(context, view,
					NPStringFog.decode(""));
			submitView = (TextView) MR.getViewByIdName(context, view,
					NPStringFog.decode(""));

			optionViews = new ArrayList();
		}
	}

	public void setData(GsdTopicInfo data, GsdArticle info,
			PhotoGrid.VoteOptionCallback callback) {
		voteData = data;
		voteInfo = info;
		clickListener = callback;
		Context context = this.context;

		// url becomes maxChoices, name and coverUrl are compared with decoded constants to give
		// hasVoted and hasDeadline, pageCount gives voteType, total gives status, and strings
		// holds the ids setOptionVotedState matches.
		if (voteData != null) {
			maxChoices = voteData.url;
			hasVoted = !(NPStringFog.decode("").equals(voteData.name));
			voteType = voteData.pageCount;
			hasDeadline = !(NPStringFog.decode("").equals(voteData.coverUrl));

			summary = voteData.summary;
			headline = voteData.author;
			status = voteData.total;

			votedIds = voteData.strings;

			// Voted with a deadline shows results and returns before the submit listener below;
			// voted without a deadline shows the submit view, header and rows, then falls through
			// to attach the listener.
			if (hasVoted) {
				if (hasDeadline) {// 设置了deadLine
					setVotedState();
					hideLoading();
					return;
				} else {
					votedView.setVisibility(View.GONE);
					submitView.setVisibility(View.VISIBLE);
					submitView.setText(MR.getStringByName(context,
							NPStringFog.decode("")));

					updateHeader();
					if (!initialized) {
						addOptions(context);
						initialized = true;
					}
				}

			} else {// 没投票

				// Not voted: status 1 with voteType 1 shows disabled count rows, status 1 with
				// another type blanks the card, and any other status shows results; each case
				// returns without the submit listener.
				if (1 == status) {

					if (1 == voteType) {

						int numberOfOptions = voteData.getEntries().size();
						options = voteData.getEntries();

						// The first pass creates rows; later passes reuse them by index, and
						// get(i) throws IndexOutOfBoundsException if fewer rows exist than
						// entries.
						if (optionViews.isEmpty()) {

							for (int i = 0; i < numberOfOptions; i++) {
								GsdListItem option = (GsdListItem) options
										.get(i);

								VoteOptionView optionView = new VoteOptionView(
										context);
								// A disabled row ignores clicks, so its click listener does not
								// run.
								optionView.getContainer().setEnabled(false);
								configureOption(optionView, i, numberOfOptions,
										option);
								optionViews.add(optionView);

								optionsContainer.addView(optionView);
							}
						} else {

							for (int i = 0; i < numberOfOptions; i++) {
								GsdListItem option = (GsdListItem) options
										.get(i);

								VoteOptionView optionView = (VoteOptionView) optionViews
										.get(i);
								optionView.getContainer().setEnabled(false);
								configureOption(optionView, i, numberOfOptions,
										option);
							}

						}

					} else {

						headerView.setText(NPStringFog.decode(""));
						typeView.setVisibility(View.GONE);
						countView.setVisibility(GONE);
						deadlineView.setVisibility(GONE);
						votedView.setVisibility(View.GONE);
						submitView.setVisibility(View.GONE);
					}

				} else {
					setVotedState();
				}
				hideLoading();
				return;
			}

		}

		// Reached when voteData is null or after the voted-without-deadline branch; only these
		// paths attach the submit click listener.
		hideLoading();
		submitView.setOnClickListener(new SubmitClickListener(this));
	}

	private void configureOption(VoteOptionView optionView, int i,
			int numberOfOptions, GsdListItem option) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);

		// First row gets 20 px top, last row 2 px top and bottom, others 2 px top; with one entry
		// i is 0, so that row gets only the 20 px top margin.
		if (i == 0) {
			lp.topMargin = 20;

		} else if (i == (numberOfOptions - 1)) {
			lp.topMargin = 2;
			lp.bottomMargin = 2;

		} else {
			lp.topMargin = 2;
		}

		optionView.setLayoutParams(lp);

		optionView.setData(option);

		// Mode 0 when maxChoices equals a decoded constant, else 1; addOptions uses the same test.
		int mode = NPStringFog.decode("").equals(maxChoices) ? 0 : 1;

		optionView.setMode(mode);

		optionView.applyOptionStyle();

		optionView.setOptionUnchecked();
		optionView.showTexts();
	}

	private void updateHeader() {

		headerView
				.setText((NPStringFog.decode("").equals(maxChoices) ? NPStringFog.decode("") : NPStringFog.decode(""))
						+ NPStringFog.decode(""));

		if (voteType == 0) {
			typeView.setText(MR.getStringByName(context,
					NPStringFog.decode("")));
		} else {
			typeView.setText(MR.getStringByName(context,
					NPStringFog.decode("")));
		}

		countView.setText(NPStringFog.decode("") + summary
				+ NPStringFog.decode(""));
		deadlineView.setText(NPStringFog.decode("") + headline);

		// Runs after the texts are set and overrides the submit visibility that setData's voted
		// branch set just before.
		if (1 == status) {
			typeView.setVisibility(View.GONE);
			deadlineView.setText(NPStringFog.decode(""));
			votedView.setVisibility(View.GONE);
			submitView.setVisibility(View.GONE);

		}
	}

	/**
	 * Unlike configureOption, rows stay enabled, get a 10 dp top margin, and are wired to this
	 * view's single or multi callback; rows are appended without clearing optionViews.
	 */
	private void addOptions(Context context) {

		int numberOfOptions = voteData.getEntries().size();
		options = voteData.getEntries();

		for (int i = 0; i < numberOfOptions; i++) {
			GsdListItem option = (GsdListItem) options.get(i);

			VoteOptionView optionView = new VoteOptionView(context);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					100);
			lp.topMargin = DisplayUtil.dpToPx(this.context, 10);
			optionView.setLayoutParams(lp);

			optionView.setData(option);

			if (NPStringFog.decode("").equals(maxChoices)) {

				optionView.setOnSingleCheckedListener(this);

			} else {
				optionView.setOnCheckLimitListener(this);// 多选投票，点击超过限额则提示
			}

			int mode = NPStringFog.decode("").equals(maxChoices) ? 0 : 1;

			optionView.setMode(mode);

			optionView.applyOptionStyle();

			optionViews.add(optionView);
			optionsContainer.addView(optionView);
		}

	}

	/**
	 * Rebuilds selectedIds and selectedCount from scratch; a checked row at index i contributes
	 * the id of entry i, so row and entry order must match.
	 */
	public final void collectSelected() {
		selectedIds.clear();
		selectedCount = 0;

		for (int i = 0; i < optionViews.size(); i++) {
			VoteOptionView ov = (VoteOptionView) optionViews.get(i);
			if (ov.isOptionChecked()) {
				GsdListItem option = (GsdListItem) voteData.getEntries().get(i);
				selectedIds.add(option.id);
				selectedCount++;
			}
		}
	}

	/**
	 * Disables every row. A row ends checked if its id is in votedIds and unchecked otherwise;
	 * with an empty votedIds neither is applied and the row keeps its look. refreshOption then
	 * shows or hides texts by voteType.
	 */
	public void setOptionVotedState() {

		for (int i = 0; i < optionViews.size(); i++) {

			VoteOptionView ov = (VoteOptionView) optionViews.get(i);

			ov.getContainer().setEnabled(false);

			for (int j = 0; j < votedIds.size(); j++) {
				if (ov.getOptionId().equals(votedIds.get(j))) {

					ov.setOptionChecked();
					final VoteOptionView curV = ov;

					refreshOption(curV);
					break;
				} else {
					ov.setOptionUnchecked();
					refreshOption(ov);
				}

			}

		}

	}

	private void refreshOption(final VoteOptionView curV) {
		if (1 == voteType) {
			curV.showTexts();
		} else {
			curV.hideTexts();
		}
	}

	/**
	 * Builds rows if none exist, else rebinds each row to the entry at its index, then marks voted
	 * rows. votedView is made visible after updateHeader, so it shows even when status 1 hid it
	 * there.
	 */
	public void setVotedState() {

		if (optionViews.isEmpty()) {
			addOptions(context);
		} else {

			int numberOfOptions = voteData.getEntries().size();
			options = voteData.getEntries();
			for (int i = 0; i < numberOfOptions; i++) {

				GsdListItem option = (GsdListItem) options.get(i);

				VoteOptionView ov = (VoteOptionView) optionViews.get(i);
				ov.setData(option);
			}

		}

		setOptionVotedState();
		updateHeader();
		votedView.setVisibility(View.VISIBLE);
		submitView.setVisibility(View.GONE);

		votedView.setText(MR.getStringByName(context, NPStringFog.decode("")));
	}

	/**
	 * The loop also unchecks the clicked button when it belongs to a row, so it is checked again
	 * last.
	 */
	@Override
	public final void onSingleChecked(CompoundButton buttonView) {

		for (int i = 0; i < optionViews.size(); i++) {
			VoteOptionView ov = (VoteOptionView) optionViews.get(i);
			ov.setSelectState(false);
		}
		buttonView.setChecked(true);
	}

	/**
	 * The dialog is created once and shown only when not already showing, so repeated calls do not
	 * stack dialogs.
	 */
	public final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new CustomDialog(context);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public final void onCheckLimitReached(CompoundButton buttonView,
			LinearLayout container) {
		// Integer.valueOf throws NumberFormatException when maxChoices is null or not an integer.
		int maxChoicesInt = Integer.valueOf(maxChoices);

		collectSelected();

		// The count includes the box just checked: with limit 2 and a third box checked,
		// selectedCount is 3, so a toast names the limit and the new box and its row are
		// unselected.
		if (selectedCount > maxChoicesInt) {

			ToastUtil.ToastShort(
					context,
					NPStringFog.decode("")
							+ (maxChoicesInt)
							+ NPStringFog
									.decode(""));

			container.setSelected(false);
			buttonView.setChecked(false);
		}
	}

	// 提交选中的投票选项
	static void submitVote(VoteView view) {
		// Sends selectedIds as they stand, so collectSelected must run first; nothing is sent when
		// voteInfo is null, and the reply goes to a VoteSubmitCallback for this view.
		if (view.voteInfo != null) {
			String id = view.voteInfo.id;
			ForumClient.getInstance(view.context).submitVote(view.context, id, view.selectedIds,
					new VoteSubmitCallback(view, view.context));
		}
	}

}
