/*
 * Customer-service home page: a pull-to-refresh list of common questions plus header entries that
 * lead to other service pages. initViews finds the views and, on the casual platform, hides the
 * ask label and its container. onContentReady creates the adapter over questions, starts
 * loadQuestions and then attaches the click listeners. HotQuestionLoadListener receives the result
 * of loadHotQuestions.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.TagListAdapter;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * 客服首页/常见问题页
 */
public class HotQuestionFragment extends BaseTabFragment {

	RefreshListView listView; //常见问题列表
	TagListAdapter questionAdapter;

	private View askHeaderView;
	private View myQuestionView;
	TextView askLabel;
	private ViewGroup askContainer;
	private TextView titleLabel, subtitleLabel;
	private ImageView questionIcon;
	private View contactView;
	private View dividerView;
	
	/**
	 * Backing list for questionAdapter, which is created over it in onContentReady.
	 */
	List questions = new ArrayList();
	String searchKeyword;
	
	@Override
	protected final void initViews() {
		super.initViews();
		
		listView = (RefreshListView)findView(NPStringFog.decode(""));
		listView.setOnRefreshListener(new HotQuestionRefreshListener(this));
		
		askHeaderView = findView(NPStringFog.decode(""));
		myQuestionView = findView(NPStringFog.decode(""));
		askLabel = (TextView)findView(NPStringFog.decode(""));
		askContainer = (ViewGroup)findView(NPStringFog.decode(""));
		titleLabel = (TextView)findView(NPStringFog.decode(""));
		subtitleLabel = (TextView)findView(NPStringFog.decode(""));
		questionIcon = (ImageView)findView(NPStringFog.decode(""));
		dividerView = findView(NPStringFog.decode(""));
		contactView = findView(NPStringFog.decode(""));
		// On the casual platform the ask label and its container are hidden, although askLabel
		// still gets a click listener in onContentReady.
		if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
			askLabel.setVisibility(View.GONE);
			askContainer.setVisibility(View.GONE);
		}

		titleLabel.setText(MR.getStringByName(context, NPStringFog.decode("")));
		subtitleLabel.setText(MR.getStringByName(context, NPStringFog.decode("")));
		dividerView.setVisibility(View.GONE);
		questionIcon.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
	}
	
	/**
	 * questionAdapter is only created in onContentReady, so calling this before then throws a
	 * NullPointerException on the notify call.
	 */
	final void loadQuestions() {
		ApiClient3.getInstance(context).loadHotQuestions(this, new HotQuestionLoadListener(this, context));
		questionAdapter.notifyDataSetChanged();
	}

	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}
	
	@Override
	protected final void onContentReady() {
		super.onContentReady();
		// The adapter must exist before loadQuestions runs, because loadQuestions notifies it.
		questionAdapter = new TagListAdapter(context, questions);
		listView.setAdapter(questionAdapter);
		loadQuestions();

		askHeaderView.setOnClickListener(new ChargeQuestionClickListener(this));
		myQuestionView.setOnClickListener(new GameQuestionClickListener(this));
		contactView.setOnClickListener(new MyQuestionClickListener(this));
		listView.setOnItemClickListener(new HotQuestionItemClickListener(this));

		askLabel.setOnClickListener(new HotQuestionClickListener(this));
	}

	@Override
	protected final boolean useCustomLayout() {
		return true;
	}
}
