/*
 * Displays one support question: its subject, category, status, up to three images, a progress
 * step view and a section that depends on the question type. newInstance stores the id and tab
 * index in the arguments. onContentReady sends the request through ApiClient3, and bindDetail
 * parses the returned JSON into QuestionDetail and fills the views. The main and unresolved panels
 * stay hidden until setResolvedState runs, and type sections are inflated from ViewStubs only on
 * first use. Static helpers take the fragment explicitly, so code holding it can reload, submit
 * feedback or change state.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.data.QuestionDetail;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.ImagePreviewDialog;

import java.util.Arrays;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyQuestionDetailFragment extends BaseFragment implements OnClickListener {

	private static final String TAG = "";

	View orderView;
	View inquiryView;

	ViewStub orderStub;

	ViewStub inquiryStub;

	StepView stepView;

	TextView subjectText;

	TextView categoryText;

	TextView subCategoryText;

	TextView statusText;

	private GsdNetworkImageView imageView1;

	private GsdNetworkImageView imageView2;

	private GsdNetworkImageView imageView3;

	List<GsdNetworkImageView> imageViews;

	private View closeButton;

	private View mainLayout;

	private View unresolvedLayout;

	private View footerView;

	private View firstActionView;

	private View secondActionView;

	String questionId;

	String[] stepNames;

	TextView nameText;

	TextView phoneText;

	TextView addressText;

	TextView remarkText;

	ViewStub questionStub;

	ViewStub feedbackStub;

	View questionView;

	View feedbackView;

	View replyContainer;

	View noteContainer;

	TextView titleText;

	TextView detailText;

	TextView timeText;

	TextView replyText;

	TextView noteText;

	/**
	 * Tab index from the arguments; it stays -1 when no question id was given or the key is
	 * absent.
	 */
	int questionIndex = -1;

	/**
	 * Set by enableStepAnimation. While it is false, bindDetail updates the step view without
	 * playing its animation.
	 */
	boolean shouldAnimateStep;

	/**
	 * Holds four time labels for the step view: create, accept, handle and finish. Any entry can
	 * be null when that time is empty.
	 */
	List topicLabels;

	// the flag is ignored; always switches to the resolved state
	static void showResolved(MyQuestionDetailFragment fragment, boolean flag) {
		fragment.setResolvedState(true);
	}

	/**
	 * Turns step animation on for later bindDetail runs; the flag is ignored and the return value
	 * is always true.
	 */
	static boolean enableStepAnimation(MyQuestionDetailFragment fragment, boolean flag) {
		fragment.shouldAnimateStep = true;
		return true;
	}

	/**
	 * Requests the detail again with the loading view shown, whatever the flag says.
	 */
	static void reload(MyQuestionDetailFragment fragment, boolean flag) {
		fragment.loadDetail(true);
	}

	/**
	 * Packs the question id and tab index into the arguments bundle; onCreateView reads them back
	 * under the same keys.
	 */
	public static MyQuestionDetailFragment newInstance(String questionId,
			int tabIndex) {
		Bundle args = new Bundle();
		args.putString(NPStringFog.decode(""), questionId);
		args.putInt(NPStringFog.decode(""), tabIndex);
		MyQuestionDetailFragment f = new MyQuestionDetailFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
		closeButton = findView(NPStringFog.decode(""));
		((TextView) findView(NPStringFog.decode("")))
				.setText(MR.getStringByName(context, NPStringFog.decode("")));

		stepView = (StepView) contentView.findViewById(MR
				.getIdByIdName(context, NPStringFog.decode("")));
		subjectText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		categoryText = (TextView) contentView.findViewById(MR
				.getIdByIdName(context, NPStringFog.decode("")));
		subCategoryText = (TextView) contentView.findViewById(MR
				.getIdByIdName(context, NPStringFog.decode("")));
		statusText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));

		imageView1 = (GsdNetworkImageView) contentView.findViewById(MR
				.getIdByIdName(context, NPStringFog.decode("")));
		imageView2 = (GsdNetworkImageView) contentView.findViewById(MR
				.getIdByIdName(context, NPStringFog.decode("")));
		imageView3 = (GsdNetworkImageView) contentView.findViewById(MR
				.getIdByIdName(context, NPStringFog.decode("")));
		imageViews = Arrays
				.asList(imageView1, imageView2, imageView3);

		mainLayout = contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		// Both panels start hidden, so nothing shows until the detail arrives and setResolvedState
		// picks which one to reveal.
		mainLayout.setVisibility(View.GONE);
		unresolvedLayout = contentView
				.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		unresolvedLayout.setVisibility(View.GONE);
		firstActionView = contentView
				.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		secondActionView = contentView
				.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		footerView = contentView.findViewById(MR
				.getIdByIdName(context, NPStringFog.decode("")));

		questionId = getArguments().getString(NPStringFog.decode(""));
		// With no id the error is only logged. questionIndex stays -1 and stepNames stays null,
		// which makes bindDetail skip the step view, yet onContentReady still sends the request.
		if (TextUtils.isEmpty(questionId)) {
			LogUtil.e(TAG, NPStringFog.decode(""));
		} else {
			questionIndex = getArguments().getInt(
					NPStringFog.decode(""), -1);
			stepNames = getResources().getStringArray(
					MR.getIdByArrayName(context, NPStringFog.decode("")));
		}

		closeButton.setOnClickListener(new MyQuestionCloseClickListener(this));
		firstActionView.setOnClickListener(new MyQuestionSubmitClickListener(
				this));
		secondActionView
				.setOnClickListener(new MyQuestionRetryClickListener(this));
		// All three image views share this fragment's onClick, which previews the URL stored in
		// the view's tag.
		for (GsdNetworkImageView imageView : imageViews) {
			imageView.setOnClickListener(this);
		}

		return contentView;
	}

	@Override
	final protected void onContentReady() {
		super.onContentReady();
		// Loads the detail once the content is ready, with the loading view shown.
		loadDetail(true);
	}

	/**
	 * Binds the name, phone, address and remark views used by types 10 and 12. It must run after
	 * the matching stub is inflated, because the lookups go through contentView and find views
	 * only once they are in the hierarchy.
	 */
	final void ensureLoadingHelper() {
		nameText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		phoneText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		addressText = (TextView) contentView.findViewById(MR.getIdByIdName(
				context, NPStringFog.decode("")));
		remarkText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
	}

	/**
	 * Binds the views used by types 6 and 9, also through contentView after the stub is inflated.
	 * addressText and remarkText are shared with ensureLoadingHelper, so whichever method ran last
	 * decides which views they point to.
	 */
	final void bindDetailViews() {
		addressText = (TextView) contentView.findViewById(MR.getIdByIdName(
				context, NPStringFog.decode("")));
		remarkText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		titleText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		detailText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		timeText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		replyText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		noteText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		replyContainer = contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		noteContainer = contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
	}

	/**
	 * Always reveals the main panel. A resolved question shows the footer and hides the unresolved
	 * panel; otherwise the footer is hidden and the unresolved panel shown.
	 */
	private void setResolvedState(boolean resolved) {
		mainLayout.setVisibility(View.VISIBLE);
		if (resolved) {
			unresolvedLayout.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
		} else {
			unresolvedLayout.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * The reply goes to MyQuestionDetailLoadListener, which is built with this fragment and its
	 * context.
	 */
	private void loadDetail(boolean showLoading) {
		if (showLoading) {
			showLoading();
		}
		ApiClient3.getInstance(context).getQuestionDetail(this,
				questionId, new MyQuestionDetailLoadListener(this, context));
	}

	/**
	 * Returns null for null or empty text. Otherwise it splits on a separator and, only when there
	 * are exactly two parts, joins them with another separator. Any other count, such as three
	 * parts, gives an empty string rather than the input.
	 */
	private static String formatPair(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		String[] split = text.split(NPStringFog.decode(""));
		if (split.length == 2) {
			builder.append(split[0]);
			builder.append(NPStringFog.decode(""));
			builder.append(split[1]);
		}
		return builder.toString();
	}

	@Override
	public void onClick(View v) {
		// Only image views react. The tag holds the URL written by bindDetail, and a view with no
		// URL opens nothing.
		if (v instanceof GsdNetworkImageView) {
			String url = (String) v.getTag();
			if (!TextUtils.isEmpty(url)) {
				new ImagePreviewDialog(context, url).show();
			}
		}
	}

	/**
	 * Shows loading and sends the chosen option and three text values for this question. The
	 * dialog is handed to the result listener along with the fragment and its context.
	 */
	static void submitFeedback(MyQuestionDetailFragment fragment, int option,
			Dialog dialog, String first, String second, String third) {
		fragment.showLoading();
		ApiClient3.getInstance(fragment.context).submitQuestionFeedback(
				fragment.context, fragment.questionId, option, first, second,
				third, new MyQuestionFeedbackResultListener(fragment,
						fragment.context, dialog));
	}

	static void showFeedbackDialog(MyQuestionDetailFragment fragment) {
		EvaluationDialog dialog = new EvaluationDialog(fragment.context);
		dialog.setOnSubmitListener(new MyQuestionFeedbackDialogListener(fragment));
		dialog.show();
	}

	static void bindDetail(MyQuestionDetailFragment fragment, JSONObject object) {
		// A null object leaves every view as it was.
		if (object == null) {
			return;
		}
		QuestionDetail detail = new QuestionDetail();
		detail.parse(object);
		// The panels change only in this step. A resolve status equal to the expected value marks
		// the question resolved; otherwise step 3 marks it unresolved. Any other case leaves
		// visibility untouched, so on a first load the main panel stays hidden.
		if (!TextUtils.isEmpty(detail.resolveStatus)
				&& NPStringFog.decode("").equals(detail.resolveStatus)) {
			fragment.setResolvedState(true);
		} else if (detail.step == 3) {
			fragment.setResolvedState(false);
		}
		fragment.subjectText.setText(detail.subject);
		fragment.categoryText.setText(TextUtils.isEmpty(detail.category)
				? NPStringFog.decode("") : detail.category);
		fragment.subCategoryText.setText(TextUtils.isEmpty(detail.subCategory)
				? NPStringFog.decode("") : detail.subCategory);
		fragment.statusText.setText(TextUtils.isEmpty(detail.statusDesc)
				? MR.getStringByName(fragment.context, NPStringFog.decode(""))
				: detail.statusDesc);
		JSONArray images = detail.images;
		// URL i goes to image view i, which is made visible and tagged for onClick. Views without
		// an image keep the visibility set in the layout.
		if (images != null && images.length() > 0) {
			for (int i = 0; i < images.length(); i++) {
				String url = (String) images.opt(i);
				GsdNetworkImageView imageView = fragment.imageViews.get(i);
				imageView.setVisibility(View.VISIBLE);
				imageView.setTag(url);
				imageView.setTopicListImageUrl(url);
			}
		}
		// the section for the question type is inflated from its stub on first use
		switch (detail.type) {
		case 6:
			if (fragment.inquiryView == null) {
				fragment.inquiryStub = (ViewStub) fragment.contentView.findViewById(MR
						.getIdByIdName(fragment.context, NPStringFog.decode("")));
				fragment.inquiryView = fragment.inquiryStub.inflate();
			}
			fragment.bindDetailViews();
			fragment.titleText.setText(TextUtils.isEmpty(detail.title)
					? NPStringFog.decode("") : detail.title);
			fragment.detailText.setText(TextUtils.isEmpty(detail.content)
					? NPStringFog.decode("") : detail.content);
			break;
		case 9: {
			if (fragment.orderView == null) {
				fragment.orderStub = (ViewStub) fragment.contentView.findViewById(MR
						.getIdByIdName(fragment.context, NPStringFog.decode("")));
				fragment.orderView = fragment.orderStub.inflate();
			}
			fragment.bindDetailViews();
			fragment.addressText.setText(TextUtils.isEmpty(detail.address)
					? NPStringFog.decode("") : detail.address);
			fragment.remarkText.setText(TextUtils.isEmpty(detail.remark)
					? NPStringFog.decode("") : detail.remark);
			String time = QuestionDetail.formatTime(fragment.context, detail.time);
			fragment.timeText.setText(TextUtils.isEmpty(time)
					? NPStringFog.decode("") : time);
			// When both note and reply are present, the reply block runs second, so the reply is
			// shown and the note container hidden.
			if (!TextUtils.isEmpty(detail.note)) {
				fragment.noteText.setText(detail.note);
				fragment.noteContainer.setVisibility(View.VISIBLE);
				fragment.replyContainer.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(detail.reply)) {
				fragment.replyText.setText(detail.reply);
				fragment.replyContainer.setVisibility(View.VISIBLE);
				fragment.noteContainer.setVisibility(View.GONE);
			}
			break;
		}
		case 10:
			if (fragment.questionView == null) {
				fragment.questionStub = (ViewStub) fragment.contentView.findViewById(MR
						.getIdByIdName(fragment.context, NPStringFog.decode("")));
				fragment.questionView = fragment.questionStub.inflate();
			}
			fragment.ensureLoadingHelper();
			fragment.nameText.setText(TextUtils.isEmpty(detail.name)
					? NPStringFog.decode("") : detail.name);
			fragment.phoneText.setText(TextUtils.isEmpty(detail.phone)
					? NPStringFog.decode("") : detail.phone);
			fragment.addressText.setText(TextUtils.isEmpty(detail.address)
					? NPStringFog.decode("") : detail.address);
			fragment.remarkText.setText(TextUtils.isEmpty(detail.remark)
					? NPStringFog.decode("") : detail.remark);
			break;
		case 12:
			if (fragment.feedbackView == null) {
				fragment.feedbackStub = (ViewStub) fragment.contentView.findViewById(MR
						.getIdByIdName(fragment.context, NPStringFog.decode("")));
				fragment.feedbackView = fragment.feedbackStub.inflate();
			}
			fragment.ensureLoadingHelper();
			fragment.nameText.setText(TextUtils.isEmpty(detail.name)
					? NPStringFog.decode("") : detail.name);
			fragment.phoneText.setText(TextUtils.isEmpty(detail.phone)
					? NPStringFog.decode("") : detail.phone);
			// Type 12 writes the contact value into addressText.
			fragment.addressText.setText(TextUtils.isEmpty(detail.contact)
					? NPStringFog.decode("") : detail.contact);
			break;
		default:
			break;
		}
		// Labels follow step order, and a null entry stands for an empty time.
		fragment.topicLabels = Arrays.asList(formatPair(detail.createTime),
				formatPair(detail.acceptTime), formatPair(detail.handleTime),
				formatPair(detail.finishTime));
		// Skipped when stepNames was never loaded. Steps count from 1 in the data and from 0 in
		// the view, so step 2 marks position 1.
		if (fragment.stepNames != null && fragment.stepNames.length > 0) {
			fragment.stepView.setCompletingPosition(detail.step - 1)
					.setSubLabels(fragment.topicLabels)
					.setStepNames(fragment.stepNames);
			if (fragment.shouldAnimateStep) {
				fragment.stepView.playAnimation();
			}
		}
	}

}
