/*
 * Shows a grid of achievements for one user, with four count labels and a title. initViews binds
 * the views and reads an optional user id from the arguments. It picks one title string when the
 * id is non-empty and another when it is empty or missing. onContentReady requests the
 * achievements for that id. receiveAchievement shows loading and sends a claim request whose
 * listener gets both the dialog and the achievement.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.TopicDetailBinder;
import com.uu.gsd.sdk.client.AchievementApiClient;
import com.uu.gsd.sdk.data.RecordItem;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdMyAchieveFragment extends BaseFragment {
	TextView fourthCountView; 
	TextView thirdCountView;

	@Override
	protected final void initViews()
	{
		super.initViews();
		// The count views, grid and user id are assigned here, so onContentReady, which runs later
		// and reads userId, depends on initViews having run first.
		this.firstCountView = ((TextView)this.findView(NPStringFog.decode("")));
		this.secondCountView = ((TextView)this.findView(NPStringFog.decode("")));
		this.thirdCountView = ((TextView)this.findView(NPStringFog.decode("")));
		this.fourthCountView = ((TextView)this.findView(NPStringFog.decode("")));
		this.gridView = ((GridView)this.findView(NPStringFog.decode("")));
		// userId stays null when there are no arguments or the key is absent, and that null is
		// then passed to getAchievements.
		if (this.getArguments() != null)
			this.userId = this.getArguments().getString(NPStringFog.decode(""), null);
		String s = "";
		// TextUtils.isEmpty treats null and "" the same way, so both select the second title.
		if(!TextUtils.isEmpty(userId))
			s=MR.getStringByName(context, NPStringFog.decode(""));
		else
			s=MR.getStringByName(context, NPStringFog.decode(""));
		((TextView)this.findView(NPStringFog.decode(""))).setText(s);
		
		this.findView(NPStringFog.decode("")).setOnClickListener(new AchieveBackClickListener(this));
		// The grid adapter is given a layout id that MR looks up by name at runtime.
		this.adapter = new TopicDetailBinder(context, MR.getIdByLayoutName(context, NPStringFog.decode("")));
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(new AchieveItemClickListener(this));
	}

    TextView firstCountView;

    TextView secondCountView;

    private GridView gridView;

    String text;

    TopicDetailBinder adapter;

    List achieves = new ArrayList<>();

    String userId;

    @Override
    protected final String getLayoutName() {
        return NPStringFog.decode("");
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        showLoading();
        // The listener holds this fragment, so the response can reach the adapter and count views.
        AchievementApiClient.getInstance(context).getAchievements(this, userId,
                new AchieveLoadListener(this, context));
    }

    static void receiveAchievement(GsdMyAchieveFragment fragment, RecordItem achievement, Dialog dialog) {
        fragment.showLoading();
        // The achievement's id selects the item to claim. The listener keeps the dialog and the
        // achievement, so it can use them once the response arrives.
        AchievementApiClient.getInstance(fragment.context).receiveAchievement(fragment, achievement.id,
                new AchieveReceiveListener(fragment, fragment.context, dialog, achievement));
    }

}
