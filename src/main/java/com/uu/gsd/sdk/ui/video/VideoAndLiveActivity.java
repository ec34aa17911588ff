/*
 * Hosts the live and video tabs as two fragments in one container. onCreate builds or restores
 * both fragments, wires the back and tab buttons, saves the screen size to SdkSession and asks the
 * server whether live is online. VideoLiveOnlineRequestListener gets that reply, and updateTabs
 * then either shows and selects the live tab or hides it and selects the video tab. Selecting a
 * tab updates the tab views' selected state, swaps the visible fragment in one transaction and
 * records currentTab (0 for live, 1 for video).
 */
package com.uu.gsd.sdk.ui.video;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.uu.gsd.sdk.BaseActivity;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.ApiClient;

import obfuse.NPStringFog;

public class VideoAndLiveActivity extends BaseActivity {
    //直播TAB
    View liveTabView;

    //视频TAB
    View videoTabView;
    //当前选择的TAB,默认是直播TAB
    private int currentTab = 0;
    /**
     * Created once per activity instance, or found again by tag after a restore, so showTab can
     * reuse them instead of adding duplicates.
     */
    private BaseFragment liveFragment;
    private BaseFragment videoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(MR.getIdByLayoutName(mContext, NPStringFog.decode("")), null);
        setContentView(mRootView);

        //恢复之前的对象 防止重复创建
        if (savedInstanceState != null) {
            // The tags used here are the fragments' simple class names. They must match the tags
            // showTab uses when it adds each fragment.
            FragmentManager fm = getFragmentManager();
            liveFragment = (BaseFragment) fm.findFragmentByTag(GsdLive314Fragment.class.getSimpleName());
            videoFragment = (BaseFragment) fm.findFragmentByTag(GsdVideo314Fragment.class.getSimpleName());
            currentTab = savedInstanceState.getInt(NPStringFog.decode(""));
        } else {
            liveFragment = new GsdLive314Fragment();
            videoFragment = new GsdVideo314Fragment();
        }

        liveTabView = $(NPStringFog.decode(""));
        videoTabView = $(NPStringFog.decode(""));

        //获取当前屏幕的密度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //保存屏幕尺寸
        SdkSession.getInstance().setDisplayWidth(dm.widthPixels);
        SdkSession.getInstance().setDisplayHeight(dm.heightPixels);

        //返回按钮
        $(NPStringFog.decode("")).setOnClickListener(new ActivityTabClickListener(this));
        liveTabView.setOnClickListener(new LiveTabClickListener(this));
        videoTabView.setOnClickListener(new VideoTabClickListener(this));


        //显示进度条
        showProcee();
        // The progress view stays up until the online check replies. Tabs are not selected until
        // then.
        ApiClient.getInstance(this).checkLiveOnline(VideoAndLiveActivity.this, new VideoLiveOnlineRequestListener(this, VideoAndLiveActivity.this));
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 选中直播TAB
     */
    final void selectLiveTab() {
        liveTabView.setSelected(true);
        videoTabView.setSelected(false);
        showTab(0);
        currentTab = 0;
    }

    /**
     * 选中视频TAB
     */
    final void selectVideoTab() {

        liveTabView.setSelected(false);
        videoTabView.setSelected(true);
        showTab(1);
        currentTab = 1;
    }


    /**
     * 切换不同的TAB
     */
    private void showTab(int index) {
        // Both fragments are hidden first, so exactly one is shown when the transaction commits.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (liveFragment != null) {
            ft.hide(liveFragment);
        }
        if (videoFragment != null) {
            ft.hide(videoFragment);
        }
        switch (index) {
            case 0:
                // A fragment is added to the container only the first time, with its class-name
                // tag. Later switches only show or hide it.
                if (!liveFragment.isAdded()) {
                    ft.add(MR.getIdByIdName(mContext, NPStringFog.decode("")), liveFragment, GsdLive314Fragment.class.getSimpleName());
                }
                ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                ft.show(liveFragment);
                break;

            case 1:
                if (!videoFragment.isAdded()) {
                    ft.add(MR.getIdByIdName(mContext, NPStringFog.decode("")), videoFragment, GsdVideo314Fragment.class.getSimpleName());
                }
                ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                ft.show(videoFragment);
                break;
        }
        // Everything runs as one transaction, so hiding the old tab and showing the new one take
        // effect together.
        ft.commit();
    }


    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        outState.putInt(NPStringFog.decode(""), currentTab);
    }

    /**
     * 有直播时显示并选中直播TAB，否则隐藏直播TAB并选中视频TAB
     */
    static void updateTabs(VideoAndLiveActivity activity, boolean hasLive) {
        // Both outcomes call a select method, so the selected tab view and currentTab always match
        // the visible fragment.
        if (hasLive) {
            activity.liveTabView.setVisibility(View.VISIBLE);
            activity.selectLiveTab();
            return;
        }
        activity.liveTabView.setVisibility(View.GONE);
        activity.selectVideoTab();
    }
}
