/*
 * Hosts the SDK's main tabbed screen, where a bottom tab bar switches among home, forum, video,
 * customer-service and personal-center fragments in one container, and overlay fragments show web
 * pages, topic details, real-name auth and other players' centers. onCreate restores tagged
 * fragments, inflates the layout, registers a local broadcast receiver for unread counts, then
 * runs initView, initEvent and initValue in that order, because each step reads views or sizes set
 * up by the one before. initValue writes display sizes into SdkSession, reads launch extras, and
 * either loads the home tab at once or first runs the account step in getGsdam. Until that step
 * sets isHasGsdam, loadPage refuses every tab except home; once it is set, loadBbsPage routes to a
 * web page, a preselected tab or a topic. Full-screen video switches the window chrome through
 * initVideoFullScreen and restoreNormalScreen, and onDestroy releases clients, the chat login and
 * local chat files.
 */
package com.uu.gsd.sdk.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.uu.gsd.sdk.BaseFragmentActivity;
import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.AccountClient;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.client.RequestManager;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.PointTaskInfo;
import com.uu.gsd.sdk.data.SessionState;
import com.uu.gsd.sdk.data.StatisticsInfo;
import com.uu.gsd.sdk.listener.GsdChangeScreenListener;
import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;
import com.uu.gsd.sdk.listener.GsdOnTIMLoginListener;
import com.uu.gsd.sdk.listener.GsdTitleBarBackPressListener;
import com.uu.gsd.sdk.ui.bbs.AddAvatarAndNameActivity;
import com.uu.gsd.sdk.ui.bbs.GsdBbsFragment;
import com.uu.gsd.sdk.ui.bbs.GsdTopicDetailFragment;
import com.uu.gsd.sdk.ui.chat.ChatLoginManager;
import com.uu.gsd.sdk.ui.chat.event.ChatEventCenter;
import com.uu.gsd.sdk.ui.chat.storage.StoragePaths;
import com.uu.gsd.sdk.ui.custom_service.HotQuestionFragment;
import com.uu.gsd.sdk.ui.index.IndexFragment;
import com.uu.gsd.sdk.ui.personal_center.GsdOthersCenterListViewFragment;
import com.uu.gsd.sdk.ui.personal_center.GsdRealAuthFragment;
import com.uu.gsd.sdk.ui.personal_center.MyProFileFragment;
import com.uu.gsd.sdk.ui.video.GsdVideoHomePageFragment;
import com.uu.gsd.sdk.util.AppFolderUtils;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.AllRoundClippingFrameLayout;
import com.uu.gsd.sdk.view.ButtomRoundClippingRelationLayout;
import com.uu.gsd.sdk.view.CircularImage;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * Keeps one lazily created fragment per tab and moves between them by hiding and showing inside a
 * single container, so each tab keeps its state while another tab is in front.
 */
public class GsdSdkMainActivity extends BaseFragmentActivity {
    static final String TAG = "";

    /**
     * Tab ids accepted by loadPage and getFragmentByIndex; loadPage also sends the same numbers 1
     * to 5 as custom event codes when a tab opens, and onDestroy sends code 6 with the session
     * length.
     */
    public static final int TAB_INDEX = 1;
    public static final int TAB_BBS = 2;
    public static final int TAB_VIDEO = 3;
    public static final int TAB_CUSTOM_SERVICE = 4;
    public static final int TAB_PERSONAL = 5;
    /**
     * Public extra-name constants for callers that build the launch Intent.
     */
    public static final String INTENT_EXTRA_SELECT_TAB = "";
    public static final String INTENT_EXTRA_DL = "";
    public static final String INTENT_EXTRA_RESTART = "";
    public static final String INTENT_EXTRA_CUSTOMER = "";
    public static final String INTENT_EXTRA_H5 = "";
    public static final String INTENT_EXTRA_ACT_SETTING = "";

    /**
     * 首页
     */
    private View mSpecialTabView;

    private View mBbsTabView;

    private View mVideoTabView;

    private View mServiceTabView;

    /**
     * Avatar view in the personal tab; saveAndShowHead updates it together with the session user's
     * avatar URL.
     */
    CircularImage mHeadIV;

    /**
     * Clickable tab views in the order home, forum, video, service, personal; initEvent attaches
     * the shared click listener to each one, and changeTabStatus clears the selection on all of
     * them.
     */
    private List<View> mTabImageViews;

    /**
     * Label views for the first three tabs only (home, forum, video).
     */
    private List<TextView> mTabTextViews;

    private View mPersonalCenterTabView;

    private GsdBbsFragment mBBSFragment;

    private GsdVideoHomePageFragment mVideoFragment;

    private HotQuestionFragment mCustomerServiceFragment;

    private MyProFileFragment mPersonalCenterFragment;

    /**
     * Gate for loadPage, which opens only TAB_INDEX while this is false; it becomes true after the
     * account step succeeds, or right away on a logout return.
     */
    boolean isHasGsdam = false;

    IndexFragment mIndexFragment;

    private View mCloseBtn;

    /**
     * 10dp converted to pixels in initValue; restoreNormalScreen re-applies it as the left, right
     * and bottom margin of uiRoot.
     */
    private int marginSize;

    /**
     * Looked up only in portrait, so it stays null in landscape and setVisibleState checks it
     * before use.
     */
    View mInfoLayout;

    TextView mTodayPostTV;

    TextView mOnlineTV;

    private GsdChangeScreenListener onScreenChangeListener;

    /**
     * When true, initPortrait drops the 38dp tab-bar allowance, and initLandscape uses a 16dp
     * width allowance instead of 73dp and removes the container's right margin.
     */
    private boolean isOnlyShowBbs;

    private View mPersonalRedPointTag;

    private View mBbsRedPointTag;

    /**
     * Tab to open after the account step; read from the extras and reset to TAB_INDEX by
     * loadBbsPage after its one use.
     */
    private int mPreSelectTab = TAB_INDEX;

    private String mWebUrl;

    /**
     * Non-empty value makes enterIntercept open the real-name auth screen.
     */
    private String mDeepLink;

    private ViewGroup uiRoot;

    private View mContainer;

    private AllRoundClippingFrameLayout mSubContainer;

    /**
     * Visibility given back to mInfoLayout by setVisibleState(true); its field default of 0 equals
     * View.VISIBLE.
     */
    int mStatusLayoutVisible;

    /**
     * Set by the two screen-size methods and read by onKeyDown, which turns Back into a
     * screen-change callback while this is true.
     */
    private boolean isFullScreen;

    /**
     * Creation time in milliseconds; onDestroy reports the elapsed whole seconds.
     */
    private long mEnterTime;

    /**
     * One-shot request to open the personal tab in its settings mode; loadPage clears it after it
     * builds the arguments.
     */
    private boolean isEnterActSetting;

    /**
     * Captured once in onCreate; later rotations do not update it, because the activity locks its
     * orientation in initValue.
     */
    private int mOrientation;

    /**
     * Customer-service-only entry, which keeps the tab bar hidden and skips loading the home tab.
     */
    private boolean isOnlyEnterCustomer;

    private LinearLayout tabLayoutLL;

    private StatisticsInfo statistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 恢复被系统回收后重建的Fragment
        if (savedInstanceState != null) {
            // Fragments are found by their class simple name, the same tag switchFragment uses
            // when it adds them, so after a restore loadPage reuses these instances instead of
            // adding duplicates.
            mBBSFragment = (GsdBbsFragment) mFragmentManager.findFragmentByTag(GsdBbsFragment.class.getSimpleName());
            mIndexFragment = (IndexFragment) mFragmentManager.findFragmentByTag(IndexFragment.class.getSimpleName());
            mCustomerServiceFragment = (HotQuestionFragment) mFragmentManager.findFragmentByTag(HotQuestionFragment.class.getSimpleName());
            mPersonalCenterFragment = (MyProFileFragment) mFragmentManager.findFragmentByTag(MyProFileFragment.class.getSimpleName());
            LogUtil.d(TAG, new StringBuilder(NPStringFog.decode("")).append(mBBSFragment).append(NPStringFog.decode("")).append(mIndexFragment).append(NPStringFog.decode("")).append(mCustomerServiceFragment)
                .append(NPStringFog.decode("")).append(mPersonalCenterFragment).toString());
        }

        // The layout and every view id are resolved by resource name through MR rather than by
        // generated R constants.
        mRootView = LayoutInflater.from(GsdSdkMainActivity.this).inflate(MR.getIdByLayoutName(this, NPStringFog.decode("")), null);
        setContentView(mRootView);
        // Must be read before initView, which looks up the info views only when this is portrait.
        this.mOrientation = getResources().getConfiguration().orientation;
        // 注册本地广播监听
        LocalBroadcastManager.getInstance(mContext).registerReceiver((mReceiver), new IntentFilter(NPStringFog.decode("")));
        // Order matters: initEvent needs the tab views from initView, and initValue needs
        // tabLayoutLL and the orientation before it loads a page.
        initView();
        initEvent();
        initValue();
        mEnterTime = System.currentTimeMillis();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing count extra reads as 0 and hides the dot; for example, a total of 3 stores
            // 3 as the message count in SdkSession and shows both the tab dot and the fragment's
            // unread dot.
            int total = intent.getIntExtra(NPStringFog.decode(""), 0);
            if (total == 0) {
                showPersonalRedPoint(false, false);
            } else {
                SdkSession.getInstance().setMsgCount(total);
                showPersonalRedPoint(true, true);
            }
        }
    };

    private void initView() {
        mCloseBtn = findViewById(MR.getIdByIdName(this, NPStringFog.decode("")));
        mContainer = MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));
        mSubContainer = (AllRoundClippingFrameLayout) MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));
        // tab
        mTabImageViews = new ArrayList<View>();
        mTabTextViews = new ArrayList<TextView>();
        mSpecialTabView = MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));
        mTabImageViews.add(mSpecialTabView);
        mTabTextViews.add((TextView) MR.getViewByIdName(this, mRootView, NPStringFog.decode("")));
        mBbsTabView = MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));
        mTabImageViews.add(mBbsTabView);
        mTabTextViews.add((TextView) MR.getViewByIdName(this, mRootView, NPStringFog.decode("")));
        mVideoTabView = MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));
        // The video tab is shown only when the package is not the base type and the config does
        // not hide video; the view is still added to the list below, so it gets the click listener
        // even while it is GONE.
        if (!GsdConfig.getInstance(mContext).isBasePackageType() && !GsdConfig.getInstance(mContext).isHideVideo) {
            mVideoTabView.setVisibility(View.VISIBLE);
        } else {
            mVideoTabView.setVisibility(View.GONE);
        }
        mTabImageViews.add(mVideoTabView);
        mTabTextViews.add((TextView) MR.getViewByIdName(this, mRootView, NPStringFog.decode("")));
        mServiceTabView = MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));
        mTabImageViews.add(mServiceTabView);
        mHeadIV = (CircularImage) MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));
        mPersonalCenterTabView = MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));
        mTabImageViews.add(mPersonalCenterTabView);

        tabLayoutLL = (LinearLayout) $(NPStringFog.decode(""));

        //只有一个tab时隐藏论坛tab
        if (mTabImageViews.size() == 1) {
            mBbsTabView.setVisibility(View.GONE);
            isOnlyShowBbs = true;
        }

        // The statistics views exist in use only in portrait; INVISIBLE keeps their space until
        // data arrives.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {

            mInfoLayout = MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));
            mInfoLayout.setVisibility(View.INVISIBLE);
            mTodayPostTV = (TextView) MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));
            mOnlineTV = (TextView) MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));

        }
        uiRoot = (ViewGroup) $(NPStringFog.decode(""));
        // Red-dot views toggled by showPersonalRedPoint and showTabBbsRedPoints.
        mPersonalRedPointTag = MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));
        mBbsRedPointTag = MR.getViewByIdName(this, mRootView, NPStringFog.decode(""));
    }

    private void initValue() {
        // 初始化屏幕参数
        DisplayMetrics display = new DisplayMetrics();
        // Pixel sizes are stored in SdkSession so fragments can size their content from the same
        // values.
        getWindowManager().getDefaultDisplay().getMetrics(display);
        SdkSession.getInstance().setOrientation(mOrientation);
        SdkSession.getInstance().setDisplayWidth(display.widthPixels);
        SdkSession.getInstance().setDisplayHeight(display.heightPixels);
        marginSize = DisplayUtil.dip2px(GsdSdkMainActivity.this, 10.0F);
        // Locks the activity to sensor landscape or sensor portrait to match the session
        // orientation, which is set just above, then sizes the root view for that mode.
        if (SdkSession.getInstance().isLandscape()) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            initLandscape(display);

        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            initPortrait(display);
        }
        Bundle bundle = getIntent().getExtras();
        final Intent intent = getIntent();
        // Without extras only mNoticeId is cleared; the web URL and deep link stay null and the
        // preselected tab stays TAB_INDEX.
        if (bundle == null) {
            mNoticeId = null;
        } else {
            mNoticeId = bundle.getString(NPStringFog.decode(""));
            mWebUrl = bundle.getString(NPStringFog.decode(""));
            mDeepLink = bundle.getString(NPStringFog.decode(""));
            // An absent tab key falls back to TAB_INDEX, which loadBbsPage treats as no
            // preselection.
            mPreSelectTab = bundle.getInt(NPStringFog.decode(""), TAB_INDEX);
        }
        // Read straight from the Intent; each flag defaults to false when the extra is absent.
        isEnterActSetting = intent.getBooleanExtra(NPStringFog.decode(""), false);
        isOnlyEnterCustomer = intent.getBooleanExtra(NPStringFog.decode(""), false);
        boolean isLogoutBack = intent.getBooleanExtra(NPStringFog.decode(""), false);
        if (isOnlyEnterCustomer) {
            // INVISIBLE keeps the bar's space; loadPage later sets it to GONE when the customer
            // tab opens.
            tabLayoutLL.setVisibility(View.INVISIBLE);
        }

        LogUtil.d(TAG, new StringBuilder(NPStringFog.decode("")).append(mNoticeId).append(NPStringFog.decode("")).append(isLogoutBack).toString());

        // On a normal entry the home tab loads at once (unless the entry is customer-only) and
        // getGsdam finishes the flow through loadBbsPage; on a logout return the home tab loads
        // and the gate opens without the account step, so loadBbsPage's routing does not run.
        if (!isLogoutBack) {
            if (!isOnlyEnterCustomer) {
                loadPage(TAB_INDEX);
            }
            getGsdam();
        } else {
            loadPage(TAB_INDEX);
            isHasGsdam = true;
        }
    }

    /** 检查所需权限 */
    private void checkPremission() {
        // Requests only permissions that are not yet held; the result arrives in
        // onRequestPermissionsResult.
        String[] permissions = {NPStringFog.decode("")};
        if (!HashUtil.hasPermissions(permissions)) {
            HashUtil.requestPermissions(this, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i(TAG, NPStringFog.decode(""));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays, so index i pairs each name with its
        // result; a short toast appears only when the checked permission is denied.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(NPStringFog.decode("")) && grantResults[i]!= PackageManager.PERMISSION_GRANTED){
                ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, NPStringFog.decode("")));
            }
        }
    }

    private void initPortrait(DisplayMetrics display) {
        // The root takes the full display size; for example, on a 1080x1920 screen where 20dp is
        // 60px and 38dp is 114px, the content size stored is 1020 wide and 1806 high, or 1920 high
        // when isOnlyShowBbs is set.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, display.heightPixels);
        params.width = display.widthPixels;
        params.height = display.heightPixels;
        SdkSession.getInstance().setContentWidth(params.width - DisplayUtil.dip2px(GsdSdkMainActivity.this, 20.0F));
        SdkSession.getInstance().setContentHeight(params.height - DisplayUtil.dip2px(this, isOnlyShowBbs ? 0.0F : 38.0F));
        mRootView.setLayoutParams(params);
    }

    /**
     * Makes the window edge-to-edge for video: uiRoot margins and corners removed, close button,
     * tab bar and info row hidden, and the sub-container resized to the display;
     * restoreNormalScreen reverses this.
     */
    public void initVideoFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.height = display.heightPixels;
        layoutParams.width = display.widthPixels;
        mRootView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.topMargin = 0;
        lp.bottomMargin = 0;
        uiRoot.setLayoutParams(lp);
        ((ButtomRoundClippingRelationLayout) uiRoot).setCorner(false, false);
        setVisibleState(false);

        ViewGroup.LayoutParams childParams = mSubContainer.getLayoutParams();
        childParams.width = display.widthPixels;
        childParams.height = display.heightPixels;
        mSubContainer.setLayoutParams(childParams);
        mSubContainer.setCorner(false,false,false,false);
    }

    /**
     * Guards a single capture of the sub-container size at first focus, when layout has run;
     * without it a later focus change during full screen would save the full-screen size and break
     * restoreNormalScreen.
     */
    private boolean bHasSaveContainerSize = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!bHasSaveContainerSize) {
                SdkSession.getInstance().setContainerWidth(mSubContainer.getWidth());
                SdkSession.getInstance().setContainerHeight(mSubContainer.getHeight());
                bHasSaveContainerSize = true;
            }
        }
    }

    public void restoreNormalScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, display.heightPixels);
        layoutParams.width = display.widthPixels;
        layoutParams.height = display.heightPixels;
        mRootView.setLayoutParams(layoutParams);
        // Reuses uiRoot's current params and sets only the left, right and bottom margins back to
        // marginSize.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) uiRoot.getLayoutParams();
        lp.leftMargin = marginSize;
        lp.rightMargin = marginSize;
        lp.bottomMargin = marginSize;
        uiRoot.setLayoutParams(lp);
        ((ButtomRoundClippingRelationLayout) uiRoot).setCorner(true, true);
        setVisibleState(true);

        ViewGroup.LayoutParams childParams = mSubContainer.getLayoutParams();
        // Returns to the size saved in onWindowFocusChanged, so restoring depends on the window
        // having gained focus at least once.
        childParams.width = SdkSession.getInstance().getContainerWidth();
        childParams.height = SdkSession.getInstance().getContainerHeight();
        mSubContainer.setLayoutParams(childParams);
        mSubContainer.setCorner(true,true,true,true);
    }

    private void setVisibleState(boolean isVisible) {
        if (mInfoLayout != null) {
            if (isVisible) {
                // The saved mStatusLayoutVisible is restored instead of forcing VISIBLE, so an
                // info row that was hidden stays hidden.
                mInfoLayout.setVisibility(mStatusLayoutVisible);
            } else {
                mInfoLayout.setVisibility(View.GONE);
            }
        }
        if (isVisible) {
            mCloseBtn.setVisibility(View.VISIBLE);
            tabLayoutLL.setVisibility(View.VISIBLE);
        } else {
            mCloseBtn.setVisibility(View.GONE);
            tabLayoutLL.setVisibility(View.GONE);
        }
    }

    private void initLandscape(DisplayMetrics display) {
        if (isOnlyShowBbs) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            lp.rightMargin = 0;
            mContainer.setLayoutParams(lp);
        }
        // The height given here is overwritten on the next line; for example, on 1920x1080 where
        // 73dp is 219px and 32dp is 96px, the content size stored is 1701 by 984.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, display.widthPixels);
        layoutParams.height = display.heightPixels;
        layoutParams.width = display.widthPixels;
        SdkSession.getInstance().setContentWidth(layoutParams.width - DisplayUtil.dip2px(GsdSdkMainActivity.this, isOnlyShowBbs ? 16.0F : 73.0F));
        SdkSession.getInstance().setContentHeight(layoutParams.height - DisplayUtil.dip2px(this, 32.0F));
        mRootView.setLayoutParams(layoutParams);
    }

    private void initEvent() {
        // Every tab shares one listener, which tells tabs apart by view identity.
        for (int i = 0; i < mTabImageViews.size(); i++) {
            mTabImageViews.get(i).setOnClickListener(tabClickListener);
        }
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity leads to onDestroy, which does the cleanup and reports
                // the session time.
                finish();
            }
        });
    }

    public void getGsdam() {
        // The progress indicator is dismissed in setSilentAccountStatus; success and failure both
        // continue there, so the flow goes on even if the fast account call fails.
        showProcee();
        AccountClient.getInstance(this).getGsdamFast(true, new AccountClient.GsdamCallback() {
            @Override
            public void onSuccess() {
                setSilentAccountStatus();
            }

            @Override
            public void onFail() {
                setSilentAccountStatus();
            }
        });
    }

    /**
     * 设置试玩身份状态
     */
    final void setSilentAccountStatus() {
        // On the casual platform a tourist identity is fetched first; if it fails, only the
        // progress is dismissed, isHasGsdam stays false and only the home tab can be opened.
        if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
            SocialApiClient.getInstance(this).getTourist(this,  new OnSimpleJsonRequestListener(this, false) {
                @Override
                public void onSuccess(JSONObject result) {
                    dismissProcess();
                    isHasGsdam = true;
                    loadBbsPage(mNoticeId);
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    dismissProcess();
                }
            });
        } else {
            dismissProcess();
            SdkSession.getInstance();
            // Off the casual platform the gate opens right away and routing continues with the
            // notice id from the extras.
            isHasGsdam = true;
            loadBbsPage(mNoticeId);
        }
    }

    /** 切换Tab选中图标 */
    private void changeTabStatus(int selectedIndex) {
        // 选择tab时，取消选中所有图标
        for (int i = 0; i < mTabImageViews.size(); i++) {
          mTabImageViews.get(i).setSelected(false);
        }

    }

    public void switchFragment(Fragment from, Fragment to) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // from is null on the first switch, when there is nothing to hide.
        if (from != null) { // 判断是否第一次切换，
            transaction.hide(from);
        }
        if (!to.isAdded()) {
            // Added with the class simple name as tag, which onCreate uses to find the fragment
            // after recreation; later switches only show it again, so its state survives.
            transaction.add(MR.getIdByIdName(mContext, NPStringFog.decode("")), to, to.getClass().getSimpleName());
        } else {
            transaction.show(to);
        }
        // commit is asynchronous, so the hide, add and show take effect on a later pass of the
        // main thread.
        transaction.commit();
    }

    public void loadPage(int pageIndex) {
        // Before the account step finishes, loadPage(TAB_BBS) only logs and returns, leaving the
        // tab state untouched; TAB_INDEX always passes.
        if (!isHasGsdam && pageIndex != TAB_INDEX) {
            LogUtil.e(TAG, NPStringFog.decode(""));
            return;
        } else {
            changeTabStatus(pageIndex);
        }
        BaseTabFragment to = null;
        switch (pageIndex) {
            case TAB_INDEX:
                if (mIndexFragment == null) {
                    mIndexFragment = new IndexFragment();
                    // The statistics listener is attached once, when the home fragment is first
                    // created, and only in portrait, where the text views it writes to exist.
                    if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        showOnlineNum();
                    }
                }
                to = mIndexFragment;
                mSpecialTabView.setSelected(true);
                GsdSdkHelper.reportCustomEvent(1, null);
                break;
            case TAB_BBS:
                if (mBBSFragment == null) {
                    mBBSFragment = new GsdBbsFragment();
                }
                to = mBBSFragment;
                mBbsTabView.setSelected(true);
                // Opening the forum clears its red dot.
                showTabBbsRedPoints(false);
                GsdSdkHelper.reportCustomEvent(2, null);
                break;
            case TAB_VIDEO:
                if (mVideoFragment == null) {
                    mVideoFragment = new GsdVideoHomePageFragment();
                }
                to = mVideoFragment;
                mVideoTabView.setSelected(true);
                GsdSdkHelper.reportCustomEvent(3, null);
                break;
            case TAB_CUSTOM_SERVICE:
                if (mCustomerServiceFragment == null) {
                    mCustomerServiceFragment = new HotQuestionFragment();
                }
                // In customer-only mode the tab bar becomes GONE here, changing the INVISIBLE set
                // in initValue.
                if (isOnlyEnterCustomer) {
                    tabLayoutLL.setVisibility(View.GONE);
                }
                to = mCustomerServiceFragment;
                mServiceTabView.setSelected(true);
                GsdSdkHelper.reportCustomEvent(4, null);
                break;
            case TAB_PERSONAL:
                // Opening the personal tab hides its tab red dot.
                showPersonalRedPoint(false, false);
                if (mPersonalCenterFragment == null) {
                    mPersonalCenterFragment = new MyProFileFragment();
                }
                if (isEnterActSetting) {
                    isEnterActSetting = false;
                    Bundle args = new Bundle();
                    mPersonalCenterFragment.setArguments(args);
                    args.putBoolean(NPStringFog.decode(""), true);
                }
                to = mPersonalCenterFragment;
                mPersonalCenterTabView.setSelected(true);
                GsdSdkHelper.reportCustomEvent(5, null);
                break;
            // An unknown index leaves to null, so nothing switches, although the tab selection was
            // already cleared above.
            default:
                break;
        }
        /** 清空fragment栈 */
        if (to != null) {
            // Pops the current tab's overlay back stack one entry per count before switching, so
            // overlays do not stay on top of the new tab.
            if (mCurrentPage != null) {
                int size = mCurrentPage.getFragmentManager().getBackStackEntryCount();
                for (int i = 0; i < size; i++) {
                    mCurrentPage.getFragmentManager().popBackStack();
                }
            }
            switchFragment(mCurrentPage, to);
            // mCurrentPage is read by onKeyDown and by the next call to this method.
            mCurrentPage = to;
        }
    }

    private void showOnlineNum() {
        // The callback fills the today's-post and online text views with the two strings it
        // receives.
        mIndexFragment.setOnStatisticsListener(new IndexFragment.OnStatisticsListener() {
            @Override
            public void onStatistics(String id, String name) {
                mTodayPostTV.setText("" + id);
                mOnlineTV.setText("" + name);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves full-screen video through the screen-change listener, then pops one
        // overlay entry; with neither case, default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mCurrentPage != null) {
            if (isFullScreen && onScreenChangeListener != null) { // 视频模式
                onScreenChangeListener.onChangeScreen();
                return true;
            }
            // 普通模式
            if (mCurrentPage.getFragmentManager().getBackStackEntryCount() > 0) {
                mCurrentPage.getFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Matching is by view identity against the cached tab views; clicks from any other
            // view do nothing.
            if (v == mSpecialTabView) {
                loadPage(TAB_INDEX);
            } else if (v == mBbsTabView) {
                loadPage(TAB_BBS);
            } else if (v == mVideoTabView) {
                loadPage(TAB_VIDEO);
            } else if (v == mServiceTabView) {
                loadPage(TAB_CUSTOM_SERVICE);
            } else if (v == mPersonalCenterTabView) {
                loadPage(TAB_PERSONAL);
            }
        }
    };

    public void setOnScreenChangeListener(GsdChangeScreenListener listener) {
        // Set by a video fragment; onKeyDown calls it when Back is pressed in full screen.
        this.onScreenChangeListener = listener;
    }

    public Fragment getFragmentByIndex(int index) {
        // Returns the cached tab fragment, which is null for a tab never opened (unless restored
        // in onCreate) and for any unknown index.
        BaseTabFragment mCurrentFragment = null;
        switch (index) {
            case TAB_INDEX:
                mCurrentFragment = mIndexFragment;
                break;
            case TAB_BBS:
                mCurrentFragment = mBBSFragment;
                break;
            case TAB_VIDEO:
                mCurrentFragment = mVideoFragment;
                break;
            case TAB_CUSTOM_SERVICE:
                mCurrentFragment = mCustomerServiceFragment;
                break;
            case TAB_PERSONAL:
                mCurrentFragment = mPersonalCenterFragment;
                break;
            default:
                mCurrentFragment = null;
                break;
        }
        return mCurrentFragment;
    }

    /**
     * Topic id taken from the launch extras; a non-empty value makes loadBbsPage open that topic's
     * detail.
     */
    String mNoticeId;

    /**
     * 加载WEB页面
     */
    private void goToWebViewFragment(String url) {
        GsdWebViewFragment.Builder builder = new GsdWebViewFragment.Builder();
        // The page title comes from a string resource; the fragment is shown as an overlay above
        // the current tab.
        String title = MR.getStringByName(mContext, NPStringFog.decode(""));
        builder.setUrl(url).setTitle(title);
        GsdWebViewFragment webViewFragment = builder.build();
        showFragment(webViewFragment);
    }

    /**
     * 前往实名认证界面
     */
    public void goToRealNameAuthFragment() {
        showFragment(GsdRealAuthFragment.newInstance());
    }

    /** 拦截执行h5页和实名认证 */
    private boolean enterIntercept() {
        // A pending web URL wins: it is opened once and cleared so later calls do not reopen it,
        // and true stops loadBbsPage. A deep link only opens real-name auth and returns false, so
        // routing continues after it.
        boolean isOnlyIntercept = !TextUtils.isEmpty(mWebUrl);
        if (isOnlyIntercept) {
            goToWebViewFragment(mWebUrl);
            mWebUrl = null;
            return true;
        }
        isOnlyIntercept = !TextUtils.isEmpty(mDeepLink);
        if (isOnlyIntercept) {
            goToRealNameAuthFragment();
        }
        return false;
    }

    final void loadBbsPage(String noticeId) {
        if (enterIntercept()) {
            return;
        }
        // Runs after the account step: permission check, then a chat login with no listener, then
        // routing.
        checkPremission();
        initChatEnvironment(null, false);

        if (TextUtils.isEmpty(noticeId)) {
            LogUtil.i(TAG, NPStringFog.decode(""));
            // With no notice id the home fragment refreshes if it exists, then the settings entry,
            // the customer-only entry and a preselected tab are tried in that order, each ending
            // the routing.
            if (mIndexFragment != null) {
                mIndexFragment.loadIfNeeded();
            }
            if (isEnterActSetting) {
                loadPage(TAB_PERSONAL);
                return;
            }
            if (isOnlyEnterCustomer) {
                loadPage(TAB_CUSTOM_SERVICE);
                return;
            }
            if (mPreSelectTab != TAB_INDEX) {
                loadPage(mPreSelectTab);
                // Reset so that a later call does not reopen the preselected tab.
                mPreSelectTab = TAB_INDEX;
                return;
            }
        } else {
            if (TextUtils.isEmpty(noticeId)) {
                return;
            }
            // 显示论坛tab，进入帖子详情
            mSpecialTabView.setSelected(false);
            mBbsTabView.setSelected(true);
            showTabBbsRedPoints(false);
            GsdTopicDetailFragment fragment = new GsdTopicDetailFragment();
            fragment.setBackPressListener(new GsdTitleBarBackPressListener() {
                @Override
                public void onBackPressed() {
                    loadPage(TAB_BBS);
                }
            });
            Bundle bundle = new Bundle();
            bundle.putString(NPStringFog.decode(""), noticeId);
            fragment.setArguments(bundle);
            showFragment(fragment);
        }
    }

    public MyProFileFragment getPersonalFregment() {
        // Null when the personal tab was never opened.
        return (MyProFileFragment) getFragmentByIndex(TAB_PERSONAL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Only calls super; the normal onCreate above does all the setup.
        super.onCreate(savedInstanceState, persistentState);
    }

    public int getFramentContainerTopSize() {
        View v = $(NPStringFog.decode(""));
        // Position in pixels relative to the parent; both getters return 0 before the first layout
        // pass.
        return v.getTop();
    }

    public int getFramentContainerLeftSize() {
        View v = $(NPStringFog.decode(""));
        return v.getLeft();

    }

    /**
     * 领取奖励提示
     */
    public void getRewardsToast(boolean isSuccess, PointTaskInfo pPointInfo, PointTaskInfo pTaskInfo) {
        View view = LayoutInflater.from(mContext).inflate(MR.getIdByLayoutName(mContext, NPStringFog.decode("")), null);
        TextView mTitleTV = (TextView) view.findViewWithTag(NPStringFog.decode(""));
        TextView mPPointTV = (TextView) view.findViewWithTag(NPStringFog.decode(""));
        TextView mTPointTV = (TextView) view.findViewWithTag(NPStringFog.decode(""));

        View view2 = view.findViewById(MR.getIdByIdName(mContext, NPStringFog.decode("")));
        // A centered short toast with a custom view; the title and the two point lines are found
        // by view tag.
        final Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        if (isSuccess) {
            if (pTaskInfo != null) {
                mTPointTV.setVisibility(View.VISIBLE);
                String task = MR.getStringByName(mContext, NPStringFog.decode(""));
                // The points are inserted as text into the format string; for example, 5 fills the
                // string's single placeholder with "5".
                mTPointTV.setText(String.format(task, "" + pTaskInfo.points));
            }
            if (pPointInfo != null) {
                int oldPoint = SdkSession.getInstance().getBalance();
                // The balance changes only when it is zero or more; for example, 120 plus a
                // 10-point reward stores 130, and a negative balance is left as it is.
                if (oldPoint >= 0) {
                    int newPoint = oldPoint + pPointInfo.points;
                    SdkSession.getInstance().setBalance(newPoint);
                }
                mPPointTV.setVisibility(View.VISIBLE);
                String point = MR.getStringByName(mContext, NPStringFog.decode(""));
                mPPointTV.setText(String.format(point, "" + pPointInfo.points));
            }
        } else {
            // On failure the title shows a failure string and view2 is hidden.
            mTitleTV.setText(MR.getStringByName(mContext, NPStringFog.decode("")));
            view2.setVisibility(View.GONE);
        }
        toast.setView(view);
        toast.show();
    }

    /**
     * 前往其他玩的个人中心
     */
    public Fragment goToPlayerInfoCenter(String playerId) {
        // With no session user the other player's center always opens; otherwise playerId must not
        // be null, because equals is called on it.
        if (SdkSession.getInstance().getUser() == null) {
            gotoOtherCenter(playerId);
            return null;
        }
        if (playerId.equals(SdkSession.getInstance().getUser().userId)) {
            // The player's own id opens the personal tab and returns null, as no new fragment is
            // created.
            loadPage(TAB_PERSONAL);
            return null;
        } else {
            return gotoOtherCenter(playerId);
        }
    }

    private GsdOthersCenterListViewFragment gotoOtherCenter(String playerId) {
        Bundle bundle = new Bundle();
        // The player id goes to the fragment through its arguments Bundle.
        bundle.putString(NPStringFog.decode(""), playerId);
        GsdOthersCenterListViewFragment othersCenterFragment = new GsdOthersCenterListViewFragment();
        othersCenterFragment.setArguments(bundle);
        showFragment(othersCenterFragment);
        return othersCenterFragment;
    }

    public void showPersonalRedPoint(boolean isRead, boolean isShowRedPointIcon) {
        // true shows the tab dot unless the personal tab is selected, and with the second flag it
        // also shows the fragment's unread dot if that fragment exists; false hides only the tab
        // dot.
        if (isRead) {
            if (!mPersonalCenterTabView.isSelected()) {
                mPersonalRedPointTag.setVisibility(View.VISIBLE);
            }
            if (isShowRedPointIcon) {
                if (mPersonalCenterFragment != null) {
                    mPersonalCenterFragment.setUnreadDotVisible(true);
                }
                SdkSession.getInstance();
            }
        } else {
            mPersonalRedPointTag.setVisibility(View.GONE);
        }
    }


    public void showTabBbsRedPoints(boolean isShow) {
        // The forum dot is shown only while the forum tab is not selected; every other case hides
        // it.
        if (isShow && !mBbsTabView.isSelected()) {
            mBbsRedPointTag.setVisibility(View.VISIBLE);
        } else {
            mBbsRedPointTag.setVisibility(View.GONE);
        }
    }

    public void initChatEnvironment(final GsdOnTIMLoginListener listener, boolean isRetry) {
        // Delegates to ChatLoginManager; the listener is optional and is told the result only when
        // it is non-null.
        ChatLoginManager.getInstance().login(new GsdChatLiveCallBack() {
            @Override
            public void success(int code, String message) {
                if (listener != null) {
                    listener.onLoginSuccess();
                }
            }

            @Override
            public void failure(int code, String message) {
                if (listener != null) {
                    listener.onLoginFailed(code, message);
                }
            }
        }, isRetry);
    }

    @Override
    public void onDestroy() {
        // Releases the request, broadcast, chat and forum resources registered during the session,
        // then reports its length; for example, 95,400ms is sent as "95".
        RequestManager.getInstance(mContext).release();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        ChatEventCenter.getInstance().release();
        // Deletes the chat storage folder under the app's files directory, so its files do not
        // carry over to the next session.
        AppFolderUtils.deleteFolder(new File(getApplicationContext().getFilesDir().getAbsolutePath() + StoragePaths.separatorPath));
        ChatLoginManager.getInstance().logout(mContext);
        ForumClient.getInstance(this).close();
        GsdSdkHelper.reportCustomEvent(6, String.valueOf((System.currentTimeMillis() - mEnterTime) / 1000));
        super.onDestroy();
    }

    public void saveAndShowHead(String headurl) {
        mHeadIV.setHeadImageUrl(headurl);
        // Requires a non-null session user; the new avatar URL is also written into that user
        // object.
        SdkSession.getInstance().getUser().avatarUrl = headurl;
    }

    public void setStatiscsInfo(StatisticsInfo info) {
        statistics = info;
    }

    public StatisticsInfo getStatistics() {
        return statistics;
    }

    public boolean showSetAvatarAndName() {
        GsdUser session = SdkSession.getInstance().getUser();
        // Starts the avatar-and-name screen only when the platform requires user info and the
        // session is logged in; it returns true when that screen starts.
        if (GsdSdkPlatform.IS_NEED_INIT_USER_INFO && SessionState.getInstance().loggedIn) {
            Intent intent = new Intent(GsdSdkMainActivity.this, AddAvatarAndNameActivity.class);
            intent.putExtra(NPStringFog.decode(""), session);
            startActivity(intent);
            return true;
        }
        return false;
    }

    TIMMessageListener chatRedPointListener = new TIMMessageListener() {

        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            // Returns true for every batch without looking at the messages.
            return true;
        }
    };

    public TIMMessageListener getChatRedPointListener() {
        return chatRedPointListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs; the layout is not rebuilt on configuration changes.
        LogUtil.d(TAG, NPStringFog.decode(""));
    }

    public void loadUnReadMsg() {
        ForumClient.getInstance(mContext).getNotice(this, new ForumClient.OnNoticeListener(mContext, false) {
            @Override
            protected void onSuccess(int count) {
                // A positive count shows both dots; zero hides the tab dot only.
                showPersonalRedPoint(count > 0, count > 0);
            }
        });
    }

    @Override
    protected void onFragmentRemove(int stackCount) {
        if (stackCount == 0) {
            // With no overlays left, the tab bar comes back, except in customer-only mode, where
            // it stays GONE.
            tabLayoutLL.setVisibility(isOnlyEnterCustomer ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onFragmentAdd(int stackCount) {
        if (stackCount == 0) {
            // With a count of zero, the tab bar becomes invisible but keeps its space while an
            // overlay fragment is shown.
            tabLayoutLL.setVisibility(View.INVISIBLE);
        }
    }
}
