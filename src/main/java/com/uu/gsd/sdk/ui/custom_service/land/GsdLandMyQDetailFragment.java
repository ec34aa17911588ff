/*
 * Shows one customer-service question in detail. onCreateView binds the fixed views and reads the
 * question id and position from the arguments. When an id is present, it loads the step names and
 * sends a detail request. showDetail fills in the text, up to three preview images and one
 * optional panel chosen by the question type, then drives the step view from the current step and
 * four step times. Static helpers take the fragment as an argument and reload it, switch between
 * the resolved state and the unresolved stamp, enable the step animation, open the evaluation
 * dialog and submit feedback.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.data.QuestionDetail;
import com.uu.gsd.sdk.ui.custom_service.MyQuestionDetailFragment;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.ImagePreviewDialog;

import java.util.Arrays;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener only for the three image views; the reload, submit and contact
 * buttons each get their own listener object.
 */
public class GsdLandMyQDetailFragment extends BaseFragment implements View.OnClickListener {
    
    private static final String logTag = MyQuestionDetailFragment.class.getSimpleName();
    
    /**
     * Outer status area, hidden at creation; updateStatePanels makes it visible on every call.
     */
    private View statusPanel;
    private View stateContainer;
    
    View extraPanel;
    View altReviewPanel;
    
    /**
     * unresolvedStamp and stateContainer are exclusive: once updateStatePanels has run, exactly
     * one of them is visible.
     */
    private View unresolvedStamp;
    private View submitButton;
    private View contactButton;
    TextView descText;//问题描述
    TextView titleText;
    TextView categoryText;//问题类别
    private GsdNetworkImageView imageFirst;
    private GsdNetworkImageView imageSecond;
    private GsdNetworkImageView imageThird;
    TextView timeText;
    
    TextView firstLabelText;
    
    TextView firstValueText;
    
    TextView secondLabelText;
    
    TextView secondValueText;
	    
    /**
     * Each of the four stubs is inflated at most once, and the matching panel field stays null
     * until then; showDetail checks that field before inflating.
     */
    ViewStub detailStub;
    
    ViewStub statusStub;
    
    ViewStub reviewStub;
    
    ViewStub altReviewStub;
    
    View statusLayout;
    
    View reviewPanel;
    
    TextView stateText;
    
    TextView noteText;
    
    TextView replyMessageText;
    
    TextView firstExtraText;
    
    TextView secondExtraText;
    
    View notePanel;
    
    View replyPanel;
    
    private View reloadButton;
    
    /**
     * Read once in onCreateView and sent with both the detail request and the feedback submission.
     */
    String questionId;
    /**
     * Once true, every later showDetail plays the step view animation after the steps are set;
     * nothing in this class sets it back to false.
     */
    boolean autoAdvance;
    
    GsdLandStepView stepView;
    
    /**
     * Fixed three-entry list in display order: response image i goes to entry i, and that view's
     * tag holds the URL that onClick opens.
     */
    List imageViews;
    
    /**
     * Loaded from an array resource only when a question id is present; while it is null or empty,
     * showDetail leaves the step view untouched.
     */
    String[] stepNames;
    
    /**
     * Rebuilt by every showDetail as four formatted step times, any of which is null when that
     * time is empty.
     */
    List stepLabels;
    
    /**
     * Stays -1 when the id is empty, because the position is read only in the branch where an id
     * exists.
     */
    int questionPosition = -1;
    
    /**
     * true shows the unresolved stamp and false shows the state container; both reveal the status
     * panel.
     */
    static void showUnresolvedState(GsdLandMyQDetailFragment fragment, boolean notResolved) {
        fragment.updateStatePanels(notResolved);
    }

    /**
     * Sets autoAdvance to true and returns true whatever the argument is.
     */
    static boolean enableAutoAdvance(GsdLandMyQDetailFragment fragment, boolean value) {
        fragment.autoAdvance = true;
        return true;
    }

    /**
     * Calls loadQuestion(true), so the loading indicator appears before the request is sent.
     */
    static void reloadQuestion(GsdLandMyQDetailFragment fragment, boolean showLoading) {
        fragment.loadQuestion(true);
    }
    
    /**
     * Stores the id and the position under the argument keys that onCreateView reads back with
     * getString and getInt.
     */
    public static GsdLandMyQDetailFragment newInstance(String questionId, int position) {
    	Bundle args = new Bundle();
        args.putString(NPStringFog.decode(""), questionId);
        args.putInt(NPStringFog.decode(""), position);
        GsdLandMyQDetailFragment myQDetailFragment = new GsdLandMyQDetailFragment();
        myQDetailFragment.setArguments(args);
        return myQDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView must be assigned before the findViewById lookups below, since they all
        // search it.
        contentView = inflater.inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), container, false);
        reloadButton = findView(NPStringFog.decode(""));
        ((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
        stepView = (GsdLandStepView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        titleText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        descText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        timeText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        categoryText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        imageFirst = (GsdNetworkImageView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        imageSecond = (GsdNetworkImageView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        imageThird = (GsdNetworkImageView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        imageViews = Arrays.asList(new GsdNetworkImageView[]{imageFirst, imageSecond, imageThird});
        statusPanel = contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        // Both status views start hidden, and only updateStatePanels shows them again.
        statusPanel.setVisibility(View.GONE);
        stateContainer = contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        stateContainer.setVisibility(View.GONE);
        submitButton = contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        contactButton = contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        unresolvedStamp = contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        questionId = getArguments().getString(NPStringFog.decode(""));
        // Without an id no request is made and stepNames stays null, but the click listeners below
        // are still attached.
        if (TextUtils.isEmpty(questionId)) {
            LogUtil.e(logTag, NPStringFog.decode(""));
        } else {
        	questionPosition = getArguments().getInt(NPStringFog.decode(""), -1);
            // Loaded before the request is sent, so it is already set when showDetail reads it.
            stepNames = getResources().getStringArray(MR.getIdByArrayName(this.context, NPStringFog.decode("")));
            loadQuestion(true);//加载网络数据
        }
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        submitButton.setOnClickListener(new DetailSubmitClickListener(this));
        contactButton.setOnClickListener(new DetailActionClickListener(this));
        // Every image view routes to onClick, which does nothing for a view whose tag holds no
        // URL.
        for (GsdNetworkImageView view : (List<GsdNetworkImageView>) imageViews) {
            view.setOnClickListener(this);
        }
        return contentView;
    }

    /**
     * Looks up the two label/value pairs inside the panel inflated for types 10 and 12. It must
     * run after that stub is inflated; before that, the views are not yet in contentView and the
     * lookups return null.
     */
    final void ensureLoadingHelper() {
        firstLabelText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        firstValueText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        secondLabelText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        secondValueText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
    }

    /**
     * Looks up the extra, state, note and reply views used by types 6 and 9, after their stub is
     * inflated. secondLabelText and secondValueText are looked up again here, replacing any
     * earlier lookup.
     */
    final void bindDetailViews() {
        secondLabelText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        secondValueText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        firstExtraText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        secondExtraText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        stateText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        noteText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        replyMessageText = (TextView) contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        notePanel = contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        replyPanel = contentView.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
    }

    private void updateStatePanels(boolean notResolved) {
        statusPanel.setVisibility(View.VISIBLE);
        if (notResolved) {
            stateContainer.setVisibility(View.GONE);
            unresolvedStamp.setVisibility(View.VISIBLE);
            return;
        }
        stateContainer.setVisibility(View.VISIBLE);
        unresolvedStamp.setVisibility(View.GONE);
    }

    /**
     * Passing false only skips the loading indicator. The request carries this fragment and a new
     * DetailLoadListener built from it and the context.
     */
    private void loadQuestion(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        ApiClient3.getInstance(context).getQuestionDetail(this, questionId, new DetailLoadListener(this, context));
    }

    /**
     * Splits the value by the separator pattern and joins the parts with a separator only when
     * exactly two parts result. For example, a value that splits into three parts yields an empty
     * string, while null or empty input yields null.
     */
    private static String formatPair(String pair) {
        if (TextUtils.isEmpty(pair)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        String[] numbers = pair.split(NPStringFog.decode(""));
        if (numbers.length == 2) {
            builder.append(numbers[0]);
            builder.append(NPStringFog.decode(""));
            builder.append(numbers[1]);
        }
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        // A view that showDetail never filled has a null tag, so TextUtils.isEmpty is true and no
        // dialog opens.
        if (v instanceof GsdNetworkImageView) {
            String url = (String) v.getTag();
            if (!TextUtils.isEmpty(url)) {
                new ImagePreviewDialog(context, url).show();
            }
        }
    }

    /**
     * Shows the loading indicator, then submits the option and three texts for this question; the
     * dialog is handed to FeedbackSubmitListener along with the fragment.
     */
    static void submitFeedback(GsdLandMyQDetailFragment fragment, int option, Dialog dialog, String firstText, String secondText, String thirdText) {
        fragment.showLoading();
        ApiClient3.getInstance(fragment.context)
                .submitFeedback(fragment.context, fragment.questionId, option, firstText, secondText, thirdText,
                        new FeedbackSubmitListener(fragment, fragment.context, dialog));
    }

    /**
     * Builds a new EvaluationDialog on every call, wired to a FeedbackDialogListener for this
     * fragment.
     */
    static void showEvaluationDialog(GsdLandMyQDetailFragment fragment) {
        EvaluationDialog dialog = new EvaluationDialog(fragment.context);
        dialog.setSubmitListener(new FeedbackDialogListener(fragment));
        dialog.show();
    }

    // Fills the views with the question detail returned by the server.
    static void showDetail(GsdLandMyQDetailFragment fragment, JSONObject object) {
        // A null response leaves every view unchanged, including the hidden status panel.
        if (object == null) {
            return;
        }
        QuestionDetail detail = new QuestionDetail();
        detail.parse(object);
        // A resolve status equal to the marker shows the unresolved stamp and takes priority over
        // the step. Otherwise only step 3 shows the state container, and any other step leaves
        // both status views as they were.
        if (!TextUtils.isEmpty(detail.resolveStatus) && NPStringFog.decode("").equals(detail.resolveStatus)) {
            fragment.updateStatePanels(true);
        } else if (detail.step == 3) {
            fragment.updateStatePanels(false);
        }
        fragment.titleText.setText(detail.title);
        fragment.descText.setText(TextUtils.isEmpty(detail.description) ? NPStringFog.decode("") : detail.description);
        fragment.timeText.setText(TextUtils.isEmpty(detail.time) ? NPStringFog.decode("") : detail.time);
        fragment.categoryText.setText(TextUtils.isEmpty(detail.category)
                ? MR.getStringByName(fragment.context, NPStringFog.decode(""))
                : detail.category);
        JSONArray images = detail.images;
        // Image views with no matching response image keep their current visibility and tag.
        if (images != null && images.length() > 0) {
            for (int index = 0; index < images.length(); index++) {
                String url = (String) images.opt(index);
                GsdNetworkImageView view = (GsdNetworkImageView) fragment.imageViews.get(index);
                view.setVisibility(View.VISIBLE);
                view.setTag(url);
                view.setTopicListImageUrl(url);
            }
        }
        // Each type inflates its own stub the first time it is seen. The null check matters
        // because a ViewStub can be inflated only once and is removed from the layout afterwards.
        switch (detail.type) {
            case 6:
                if (fragment.altReviewPanel == null) {
                    fragment.altReviewStub = (ViewStub) fragment.contentView.findViewById(MR.getIdByIdName(fragment.context, NPStringFog.decode("")));
                    fragment.altReviewPanel = fragment.altReviewStub.inflate();
                }
                // Runs after inflation so the lookups find the views of the newly added panel.
                fragment.bindDetailViews();
                fragment.firstExtraText.setText(TextUtils.isEmpty(detail.firstExtra) ? NPStringFog.decode("") : detail.firstExtra);
                fragment.secondExtraText.setText(TextUtils.isEmpty(detail.secondExtra) ? NPStringFog.decode("") : detail.secondExtra);
                break;
            case 9: {
                if (fragment.extraPanel == null) {
                    fragment.detailStub = (ViewStub) fragment.contentView.findViewById(MR.getIdByIdName(fragment.context, NPStringFog.decode("")));
                    fragment.extraPanel = fragment.detailStub.inflate();
                }
                fragment.bindDetailViews();
                fragment.secondLabelText.setText(TextUtils.isEmpty(detail.secondLabel) ? NPStringFog.decode("") : detail.secondLabel);
                fragment.secondValueText.setText(TextUtils.isEmpty(detail.secondValue) ? NPStringFog.decode("") : detail.secondValue);
                String stateName = QuestionDetail.getStateName(fragment.context, detail.stateCode);
                fragment.stateText.setText(TextUtils.isEmpty(stateName) ? NPStringFog.decode("") : stateName);
                // If both messages are present, the review block runs second, so the note panel
                // ends up visible and the reply panel hidden. If neither is present, both panels
                // keep their layout visibility.
                if (!TextUtils.isEmpty(detail.replyMessage)) {
                    fragment.replyMessageText.setText(detail.replyMessage);
                    fragment.replyPanel.setVisibility(View.VISIBLE);
                    fragment.notePanel.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(detail.reviewMessage)) {
                    fragment.noteText.setText(detail.reviewMessage);
                    fragment.notePanel.setVisibility(View.VISIBLE);
                    fragment.replyPanel.setVisibility(View.GONE);
                }
                break;
            }
            case 10:
                if (fragment.statusLayout == null) {
                    fragment.statusStub = (ViewStub) fragment.contentView.findViewById(MR.getIdByIdName(fragment.context, NPStringFog.decode("")));
                    fragment.statusLayout = fragment.statusStub.inflate();
                }
                fragment.ensureLoadingHelper();
                fragment.firstLabelText.setText(TextUtils.isEmpty(detail.firstLabel) ? NPStringFog.decode("") : detail.firstLabel);
                fragment.firstValueText.setText(TextUtils.isEmpty(detail.firstValue) ? NPStringFog.decode("") : detail.firstValue);
                fragment.secondLabelText.setText(TextUtils.isEmpty(detail.secondLabel) ? NPStringFog.decode("") : detail.secondLabel);
                fragment.secondValueText.setText(TextUtils.isEmpty(detail.secondValue) ? NPStringFog.decode("") : detail.secondValue);
                break;
            case 12:
                if (fragment.reviewPanel == null) {
                    fragment.reviewStub = (ViewStub) fragment.contentView.findViewById(MR.getIdByIdName(fragment.context, NPStringFog.decode("")));
                    fragment.reviewPanel = fragment.reviewStub.inflate();
                }
                fragment.ensureLoadingHelper();
                fragment.firstLabelText.setText(TextUtils.isEmpty(detail.firstLabel) ? NPStringFog.decode("") : detail.firstLabel);
                fragment.firstValueText.setText(TextUtils.isEmpty(detail.firstValue) ? NPStringFog.decode("") : detail.firstValue);
                // Type 12 puts the result label into secondLabelText and leaves secondValueText
                // unchanged.
                fragment.secondLabelText.setText(TextUtils.isEmpty(detail.resultLabel) ? NPStringFog.decode("") : detail.resultLabel);
                break;
            // Other types add no panel; only the common fields and the step view are updated.
            default:
                break;
        }
        fragment.stepLabels = Arrays.asList(new String[]{formatPair(detail.firstStepTime), formatPair(detail.secondStepTime),
                formatPair(detail.thirdStepTime), formatPair(detail.fourthStepTime)});
        if (fragment.stepNames != null && fragment.stepNames.length > 0) {
            // The view counts positions from zero, so step 3 marks position 2 as completing;
            // sub-steps and names are set in this chained order.
            fragment.stepView.setCompletingPosition(detail.step - 1).setSubSteps(fragment.stepLabels).setSteps(fragment.stepNames);
            if (fragment.autoAdvance) {
                fragment.stepView.playAnimation();
            }
        }
    }

}
