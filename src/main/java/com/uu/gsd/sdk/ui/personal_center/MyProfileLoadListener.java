/*
 * Fills the personal-center page from the profile response. It parses the user detail, stores its
 * member info in the SdkSession singleton, and sets the header, banner, VIP, menu counts, medals,
 * topic images, and either an advert card or the games list. Score and rank text is filled only
 * for the base package type. Success and failure both dismiss the loading indicator.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAdvert;
import com.uu.gsd.sdk.data.GsdMemberInfor;
import com.uu.gsd.sdk.data.GsdUser;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class MyProfileLoadListener extends OnSimpleJsonRequestListener {
	private MyProFileFragment fragment;

	MyProfileLoadListener(MyProFileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject response) throws JSONException {
		// The payload is itself a JSON string that is parsed again here. A missing field makes the
		// constructor throw JSONException before any view is touched.
		JSONObject json = new JSONObject(response.optString(NPStringFog.decode("")));

		// 基础数据
		fragment.user = GsdUser.parseDetail(json);
		fragment.setUserHead(fragment.user);
		fragment.nicknameText.setText(fragment.user.nickname);
		// The same member info object is read again below for the banner choice and, in the base
		// package, for the score.
		SdkSession.getInstance().setMemberInfo(fragment.user.getMemberInfo());

		GsdMemberInfor infor = fragment.user.getMemberInfo();
		// The banner image is shown only when member info exists and its type matches the
		// constant. Otherwise the banner is hidden and another view is made visible.
		if (infor != null && infor.type.equals(NPStringFog.decode(""))) {
			fragment.bannerImage.setTopicListImageUrl(fragment.user.getMemberInfo().imageUrl);
		} else {
			fragment.findView(NPStringFog.decode("")).setVisibility(View.VISIBLE);
			fragment.bannerImage.setVisibility(View.GONE);
		}
		MyProFileFragment.setVipText(fragment, json.optString(NPStringFog.decode("")));
		// Gender chooses which VIP icon drawable is shown.
		if (NPStringFog.decode("").equals(fragment.user.gender)) {
			fragment.vipIcon.setImageDrawable(MR.getDrawableByName(fragment.context, NPStringFog.decode("")));
		} else {
			fragment.vipIcon.setImageDrawable(MR.getDrawableByName(fragment.context, NPStringFog.decode("")));
		}
		if (!TextUtils.isEmpty(fragment.user.signature))
			fragment.signatureText.setText(fragment.user.signature);
		else
			fragment.signatureText.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
		// Counts are concatenated with an empty string so that setText receives text. An int would
		// select the overload that treats it as a resource id.
		fragment.menuTextFive.setText("" + fragment.user.fifthMenuCount);
		fragment.menuTextSix.setText("" + fragment.user.sixthMenuCount);

		// 单机版本处理
		if(GsdConfig.getInstance(fragment.context).isBasePackageType()){
			fragment.scoreText.setText("" + infor.score);
			// A rank above 0 is formatted into a string resource, for example 12 fills the format
			// with 12. Zero or less shows a fixed string instead.
			if(fragment.user.rank > 0){
				fragment.rankText.setText(String.format(MR.getStringByName(fragment.context, NPStringFog.decode("")), fragment.user.rank));
			}else{
				fragment.rankText.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
			}
		}

		fragment.menuTextTwo.setText("" + fragment.user.secondMenuCount);
		fragment.menuTextOne.setText("" + fragment.user.firstMenuCount);
		fragment.menuTextFour.setText("" + fragment.user.fourthMenuCount);
		String title = json.optString(NPStringFog.decode(""));
		// A title equal to the constant hides menuTextThree, and any other title replaces its
		// text.
		if (title.equals(NPStringFog.decode(""))) {
			fragment.menuTextThree.setVisibility(View.GONE);
		} else {
			fragment.menuTextThree.setText(title);
		}

		
		// 是否有未读消息提醒
		int count = json.optInt(NPStringFog.decode(""));
		// A positive count shows the second dot. Zero, which is also the default when the field is
		// absent, hides it.
		fragment.setSecondDotVisible(count > 0);

		// 勋章
		if (fragment.user.getMedalList() != null || GsdConfig.getInstance(fragment.context).isBasePackageType()) {
			MyProFileFragment.setMedals(fragment, fragment.user.getMedalList());
		} else {
			fragment.findView(NPStringFog.decode("")).setVisibility(View.GONE);
		}

		// A null or empty topic image list leaves those images untouched.
		if (fragment.user.getTopicImages() != null && fragment.user.getTopicImages().size() > 0) {
			MyProFileFragment.setTopicImages(fragment, fragment.user.getTopicImages());
		}

		// An advert object, when present, fills the card. Only without one are the user's games
		// copied into topicImages.
		JSONObject advObj = json.optJSONObject(NPStringFog.decode(""));
		if (advObj != null) {
			fragment.findView(NPStringFog.decode("")).setVisibility(View.VISIBLE);
			GsdAdvert advert = GsdAdvert.parse(advObj);

			fragment.coverImage.setTopicListImageUrl(advert.iconUrl);
			fragment.nameText.setText(advert.advertTitle);
			String level = NPStringFog.decode("") + advert.score + NPStringFog.decode("");
			// Html.fromHtml styles any markup in the combined string instead of showing it as
			// text.
			fragment.levelText.setText(Html.fromHtml(level));
			fragment.accountText.setText("" + advert.level);
		} else {
			fragment.findView(NPStringFog.decode("")).setVisibility(View.GONE);
			if (fragment.user.getGames() != null && fragment.user.getGames().size() > 0) {
				fragment.findView(NPStringFog.decode("")).setVisibility(View.VISIBLE);
				// Cleared before addAll, so a repeated load replaces the games instead of
				// appending to them.
				fragment.topicImages.clear();
				fragment.topicImages.addAll(fragment.user.getGames());
			}
		}
		fragment.dismissLoading();

	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
