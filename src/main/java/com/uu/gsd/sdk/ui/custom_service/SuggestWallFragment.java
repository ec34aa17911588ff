/*
 * Hosts three suggestion pages (wall, accepted and mine) in a ViewPager with a three-tab header.
 * initViews builds the pages and wires the buttons and tabs, and it reports custom event 22.
 * onContentReady attaches the pager adapter and opens the first page. onClick clears every tab's
 * selected state, then selects the clicked tab and moves the pager to the matching index. Pager
 * swipes go to SuggestWallPageChangeListener through HashUtil.bindPageChange.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.FragmentAdapter;
import com.uu.gsd.sdk.util.HashUtil;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class SuggestWallFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The order of this list sets the pager indices: 0 is the wall, 1 is accepted and 2 is mine,
     * matching the indices used in onClick.
     */
    List pages = new ArrayList();
    private SuggestWallOnWallFragment wallFragment;
    private SuggestOnAcceptFragment acceptFragment;
    private GsdMySuggestFragment mySuggestFragment;
    private ViewPager pager;
    int screenWidth;
    private TextView wallTitle;
    private TextView acceptTitle;
    private ImageView headerIcon;
    private View helpButton;
    private View backButton;
    View tabBar;
    View tabWall;
    View tabAccept;
    View tabMine;
    /**
     * Updated only in onClick in this code, so swipes handled elsewhere do not change it here.
     */
    int currentTab;

    @Override
    protected final String getLayoutName() {
        return NPStringFog.decode("");
    }

    @Override
    protected final void initViews() {
        super.initViews();
        pager = (ViewPager) findView(NPStringFog.decode(""));

        tabBar = findView(NPStringFog.decode(""));
        tabWall = findView(NPStringFog.decode(""));
        tabAccept = findView(NPStringFog.decode(""));
        tabMine = findView(NPStringFog.decode(""));
        wallTitle = (TextView) findView(NPStringFog.decode(""));
        acceptTitle = (TextView) findView(NPStringFog.decode(""));
        headerIcon = (ImageView) findView(NPStringFog.decode(""));

        backButton = findView(NPStringFog.decode(""));
        helpButton = findView(NPStringFog.decode(""));

        wallTitle.setText(MR.getStringByName(context, NPStringFog.decode("")));
        acceptTitle.setText(MR.getStringByName(context, NPStringFog.decode("")));
        headerIcon.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));

        wallFragment = new SuggestWallOnWallFragment();
        acceptFragment = new SuggestOnAcceptFragment();
        mySuggestFragment = new GsdMySuggestFragment();

        pages.add(wallFragment);
        pages.add(acceptFragment);
        pages.add(mySuggestFragment);

        backButton.setOnClickListener(new SuggestWallBackListener(this));

        HashUtil.bindPageChange(pager, new SuggestWallPageChangeListener(this));

        helpButton.setOnClickListener(new SuggestWallHelpClickListener(this));

        tabWall.setOnClickListener(this);
        tabAccept.setOnClickListener(this);
        tabMine.setOnClickListener(this);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabBar.getLayoutParams();
        screenWidth = SdkSession.getInstance().getScreenWidth();
        // The tab bar is one third of the screen width, one share per tab; a 1080-pixel screen
        // gives 360.
        params.width = (screenWidth / 3);
        tabBar.setLayoutParams(params);
        GsdSdkHelper.reportCustomEvent(22, null);
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        // The adapter is attached here, after initViews has filled the page list.
        FragmentAdapter adapter = new FragmentAdapter(this.getFragmentManager(), pages);
        pager.setAdapter(adapter);
        // 默认打开意见墙
        pager.setCurrentItem(0);
        tabWall.setSelected(true);
    }

    /**
     * Clears the selected state on all three tabs; onClick calls it first so only the clicked tab
     * ends up selected.
     */
    final void ensureLoadingHelper() {
        tabWall.setSelected(false);
        tabAccept.setSelected(false);
        tabMine.setSelected(false);
    }

    @Override
    public void onClick(View view) {
        ensureLoadingHelper();
        if(view == this.tabWall) {
            tabWall.setSelected(true);
            pager.setCurrentItem(0);
            this.currentTab = 0;
        } else if(view == this.tabAccept) {
            tabAccept.setSelected(true);
            pager.setCurrentItem(1);
            this.currentTab = 1;
        } else {
            tabMine.setSelected(true);
            pager.setCurrentItem(2);
            this.currentTab = 2;
        }
    }
}
