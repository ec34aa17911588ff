/*
 * Builds the landscape customer-service home screen. It inflates the layout, picks casual or
 * normal platform mode, wires the entry views to onClick, and starts two asynchronous loads: the
 * user profile and the hot-question list. onClick maps each tapped view to an analytics event
 * number and pushes the matching child fragment through addFragment. The profile callback and the
 * list listener both receive this fragment. onClick and openHotQuestion read the package-private
 * fields mobileBound, mobile, account and hotAdapter. A login-state receiver is registered while
 * the view is built and unregistered in onDestroy.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.ProfileInfo;
import com.uu.gsd.sdk.ui.clubcard.GsdBoundMobileFragment;
import com.uu.gsd.sdk.view.RefreshListView;

import obfuse.NPStringFog;

public class GsdLandCustomerMainFragment extends BaseTabFragment implements
		View.OnClickListener {

	/**
	 * Holds this fragment; it is registered in onCreateView and removed in onDestroy, so those two
	 * calls must stay paired.
	 */
	private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

	public static GsdLandCustomerMainFragment newInstance() {
		GsdLandCustomerMainFragment fragment = new GsdLandCustomerMainFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater
				.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")),
						container, false);

		GsdSdkHelper.registerLocalReceiver(loginReceiver, new IntentFilter(
				NPStringFog.decode("")));

		if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
			platformType = PLATFORM_CASUAL;
		} else {
			platformType = PLATFORM_NORMAL;
		}

		myQuestionView = (TextView) findView(NPStringFog.decode(""));
		protectView = (TextView) findView(NPStringFog.decode(""));
		modifyPassView = (TextView) findView(NPStringFog.decode(""));
		hotList = (RefreshListView) findView(NPStringFog.decode(""));
		casualGroup = (ViewGroup) findView(NPStringFog.decode(""));

		// In casual mode the whole casualGroup is hidden; normal mode keeps the visibility set in
		// the layout.
		if (platformType == PLATFORM_CASUAL) {
			casualGroup.setVisibility(View.GONE);
		}

		chargeView = findView(NPStringFog.decode(""));
		gameView2003 = findView(NPStringFog.decode(""));
		gameView2001 = findView(NPStringFog.decode(""));
		gameView12 = findView(NPStringFog.decode(""));
		reportView = findView(NPStringFog.decode(""));
		bindMobileView = findView(NPStringFog.decode(""));

		// hotAdapter is created and attached only in landscape; otherwise it stays null and no
		// adapter is set on hotList here.
		if (SdkSession.getInstance().isLandscape()) {
			hotAdapter = new GsdLandOptionAdapter(context,
					MR.getIdByLayoutName(context, NPStringFog.decode("")));
			hotList.setAdapter(hotAdapter);
		}

		// Both loads run asynchronously and their callbacks are handed this fragment, so the views
		// they may touch have to be found above this point.
		SocialApiClient.getInstance(context).getProfile(this,
				new ProfileLoadCallback(this, context), null);
		loadHotQuestions();

		myQuestionView.setOnClickListener(this);
		protectView.setOnClickListener(this);
		modifyPassView.setOnClickListener(this);

		gameView2003.setOnClickListener(this);
		gameView2001.setOnClickListener(this);
		chargeView.setOnClickListener(this);
		gameView12.setOnClickListener(this);
		reportView.setOnClickListener(this);
		bindMobileView.setOnClickListener(this);
		hotList.setOnItemClickListener(new MainItemClickListener(this));

		return contentView;
	}

	@Override
	public void onDestroy() {
		GsdSdkHelper.unregisterLocalReceiver(loginReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity. Each branch reports a fixed event number and then pushes
		// one child fragment; a view matching no branch is ignored.
		if (v == myQuestionView) {
			openMyQuestion();
		} else if (v == protectView) {
			GsdSdkHelper.reportCustomEvent(214, null);
			GsdLandProtectFragment fragment = new GsdLandProtectFragment();
			Bundle arg = new Bundle();
			// account is passed as is and is still null if nothing has stored a value in it yet.
			arg.putString(NPStringFog.decode(""), account);
			fragment.setArguments(arg);
			addFragment(fragment);
		} else if (v == modifyPassView) {
			GsdSdkHelper.reportCustomEvent(215, null);
			GsdLandModifyPassFragment fragment = new GsdLandModifyPassFragment();
			Bundle arg = new Bundle();
			// The flag is false here, so GsdLandModifyPassFragment gets isSetMode false and shows
			// its setGroup instead of modifyGroup.
			arg.putBoolean(NPStringFog.decode(""), false);
			fragment.setArguments(arg);
			addFragment(fragment);
		} else if (v == chargeView) {
			GsdSdkHelper.reportCustomEvent(207, null);
			addFragment(new GsdLandChargeQFragment());
		} else if (v == gameView2003) {
			GsdSdkHelper.reportCustomEvent(208, null);
			// create stores the number in the arguments; GsdLandGameQFragment uses 12, 2001 and
			// 2003 to choose its title.
			addFragment(GsdLandGameQFragment.create(2003));
		} else if (v == gameView2001) {
			GsdSdkHelper.reportCustomEvent(209, null);
			addFragment(GsdLandGameQFragment.create(2001));
		} else if (v == gameView12) {
			GsdSdkHelper.reportCustomEvent(210, null);
			addFragment(GsdLandGameQFragment.create(12));
		} else if (v == reportView) {
			GsdSdkHelper.reportCustomEvent(211, null);
			addFragment(new GsdLandReportPlugFragment());
		} else if (v == bindMobileView) {
			// Casual platforms reuse this entry to open My Questions. In normal mode nothing
			// happens unless mobileBound is true; then an empty mobile opens the bind screen, and
			// a non-empty one opens the unbind screen with that number.
			if (platformType == PLATFORM_CASUAL) {
				// Casual
				openMyQuestion();
			} else if (mobileBound) {
				GsdSdkHelper.reportCustomEvent(212, null);
				if (TextUtils.isEmpty(mobile)) {
					GsdBoundMobileFragment fragment = new GsdBoundMobileFragment();
					fragment.setListener(new BoundMobileListener(
							this));
					addFragment(fragment);
				} else {
					GsdLandUnbindMobileFragment fragment = new GsdLandUnbindMobileFragment();
					Bundle arg = new Bundle();
					arg.putString(NPStringFog.decode(""), mobile);
					fragment.setRefreshListener(new UnbindMobileListener(this));
					fragment.setArguments(arg);
					addFragment(fragment);
				}
			}
		}
	}

	/**
	 * Shared by the My Questions tap and the casual bind tap, so both report event 213.
	 */
	private void openMyQuestion() {
		GsdSdkHelper.reportCustomEvent(213, null);
		addFragment(new GsdLandMyQFragment());
	}

	/**
	 * Starts the hot-question request; MainDataListener receives the result together with this
	 * fragment and its context.
	 */
	final void loadHotQuestions() {
		ApiClient3.getInstance(context).loadMainData(this,
				new MainDataListener(this, context));
	}

	// The list has a header row, so the item index is the position minus one
	static void openHotQuestion(GsdLandCustomerMainFragment fragment,
			int position) {
		// Example: position 3 reads item 2 of the adapter's list. A null or empty uid leaves the
		// screen unchanged.
		String questionId = ((ProfileInfo) fragment.hotAdapter.getItems()
				.get(position - 1)).uid;
		if (!TextUtils.isEmpty(questionId)) {
			fragment.addFragment(GsdLandCustomerHotQFragment
					.newInstance(questionId));
		}
	}

	private TextView myQuestionView;
	private TextView protectView;
	private TextView modifyPassView;
	private View chargeView;
	private View gameView2003;
	private View gameView2001;
	private View gameView12;
	private View reportView;

	RefreshListView hotList;
	GsdLandOptionAdapter hotAdapter;
	private ViewGroup casualGroup;

	private int platformType;
	private static final int PLATFORM_CASUAL = 1;
	private static final int PLATFORM_NORMAL = 2;

	// Bindable Mobile
	private View bindMobileView;
	/**
	 * onClick reads these fields, but nothing in this class assigns mobileBound, mobile, user or
	 * account, so they keep false and null until something sets them.
	 */
	boolean mobileBound;
	String mobile;

	// User Profile
	GsdUser user;
	String account;
}
