/*
 * Shows the signed-in account's user center as a non-cancelable dialog and turns its tile clicks
 * into calls on a presenter. beginTask, goToAuthentication, goToHelp and goToDeleteAccount each
 * wrap their work in a closure and pass it to NormalReportAspectJ; the work itself sits in the
 * matching static *_aroundBody methods. beginTask_aroundBody0 builds the views with initView,
 * shows the dialog, then creates a UserCenterPresenter and starts it. The presenter then fills in
 * user details and removes unavailable tiles from glFunction through the view methods. initView
 * must run before any setter or click, because every view field is assigned there.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ImageLoader;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReportAspectJ;
import com.ms.sdk.plugin.login.ledou.ui.assembler.AuthenticationAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.BindPhoneAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.CreateVisitorAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SetPasswordAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SwitchAccountAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.authentication.AuthenticationShowDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.confirm.ConfirmDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.usercenterhelp.UserCenterHelpDialog;
import com.ms.sdk.plugin.login.ledou.util.DialogSetFullScreenUtils;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.blankj.utilcode.util.ScreenUtils;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * SDK用户中心，默认页面视图对象
 */

public class UserCenterDialog extends BaseDialog<NormalTask> implements IUserCenterContract.IUserCenterView, View.OnClickListener {

    /**
     * Join point descriptors for the four reported methods, one each, built once in initJoinPoints
     * and reused on every call.
     */
    private static JoinPoint.StaticPart beginTaskJoinPoint;
    private static JoinPoint.StaticPart goToAuthenticationJoinPoint;
    private static JoinPoint.StaticPart goToHelpJoinPoint;
    private static JoinPoint.StaticPart goToDeleteAccountJoinPoint;
    private LinearLayout llUserCenter;
    private ImageButton ibBack;
    private TextView tvTitle;
    private TextView tvNickName;
    private TextView tvUserName;
    private ImageView ivHead;
    private ImageView ivBindPhoneTips;
    private TextView tvBindPhoneInfo;
    private ImageView ivSetPasswordTips;
    private TextView tvSetPassword;
    private ImageView ivAuthenticationTips;
    private TextView tvAuthenticationInfo;
    private ImageView ivAuthenticationGo;
    private RelativeLayout rlBindPhone;
    private RelativeLayout rlSetPassword;
    private RelativeLayout rlAuthentication;
    private RelativeLayout rlHelp;
    private RelativeLayout rlSwitchAccount;
    private RelativeLayout rlCreateVisitor;
    /**
     * Bind-phone hint strip; setBindPhoneTipsVisibility toggles it and a click on it also calls
     * tryToBind.
     */
    private RelativeLayout rlBindHint;
    /**
     * Grid that holds the function tiles; each close/hide/status setter hides a tile by removing
     * it from this grid, and nothing here adds one back.
     */
    private GridLayout glFunction;
    private RelativeLayout rlDeleteAccount;
    /**
     * Set through setPresenter; onClick dereferences it in every branch, so it must be set before
     * the first click.
     */
    private IUserCenterContract.IUserCenterPresenter mPresenter;
    /**
     * Context kept for inflating the layout and for building every dialog and assembler this
     * screen opens.
     */
    private Context mContext;
    private static final String TAG = "";
    private RelativeLayout rlWeChatAuth;
    private ImageView ivWeChatAuthTip;


    /**
     * Both constructors only store the context; no views exist until initView runs.
     */
    public UserCenterDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public UserCenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    static {
        // Runs once when the class loads, so the static join points exist before any wrapped
        // method builds a join point from them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // All four static parts share this factory, which is bound to this class.
        Factory factory = new Factory(NPStringFog.decode(""), UserCenterDialog.class);

        // Each makeSJP call pairs a method signature with a trailing integer; the four results
        // feed Factory.makeJP in the matching wrapper.
        beginTaskJoinPoint =
                factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1", NPStringFog.decode(""),
                        "",
                        NPStringFog.decode(""),
                        "", NPStringFog.decode(""), ""), 126);

        goToAuthenticationJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1",
                NPStringFog.decode(""), "", NPStringFog.decode(""),
                "", NPStringFog.decode(""), ""), 443);

        goToHelpJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1",
                NPStringFog.decode(""), "", NPStringFog.decode(""),
                "", NPStringFog.decode(""), ""), 456);

        goToDeleteAccountJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("1",
                NPStringFog.decode(""), "", NPStringFog.decode(""),
                "", NPStringFog.decode(""), ""), 469);
    }

    /**
     * 1.创建视图对象
     * 2.实例化本类中用到的控件
     * 3.创建P层对象，绑定V层对象，并调用start方法初始化视图数据
     */
    static final void beginTask_aroundBody0(UserCenterDialog userCenterDialog, NormalTask normalTask, JoinPoint joinPoint) {
        /*创建自定义的视图对象，并实例化其中用到的控件*/
        userCenterDialog.initView();
        /*显示出视图对象*/
        userCenterDialog.show();
        /*添加P层对象，并执行P Start业务逻辑*/
        new UserCenterPresenter(userCenterDialog).start();
    }

    /**
     * 上报展示事件后执行 beginTask_aroundBody0
     *
     * @param normalTask 当前任务
     */

    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_show")
    @Override
    public void beginTask(NormalTask normalTask) {
        try {
            // The closure captures this dialog, the task and a fresh join point built from
            // beginTaskJoinPoint, so it carries everything the body needs.
            UserCenterDialog$AjcClosure1 ajcClosure1 = new UserCenterDialog$AjcClosure1(new Object[]{
                    UserCenterDialog.this, normalTask, Factory.makeJP(beginTaskJoinPoint, UserCenterDialog.this, UserCenterDialog.this, normalTask)
            });
            // Nothing in this method calls beginTask_aroundBody0 directly; the closure handed to
            // the aspect's report call is its only link to the body.
            NormalReportAspectJ.aspectOf().report(ajcClosure1.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves through rethrow unchanged instead of being
            // wrapped, even though beginTask declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    /**
     * Apart from the base class setup, this only logs; view creation happens in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MSLog.i(NPStringFog.decode(""), "");
    }

    /**
     * Called back when initView calls setContentView; it only logs.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        MSLog.i(NPStringFog.decode(""), "");
    }

    /**
     * Order matters: the content view must be set before the findViewById lookups, or they return
     * null and the setOnClickListener calls fail. The cutout and full-screen steps come last
     * because they act on the attached window and laid-out views.
     */
    private void initView() {
        // 设置 Dialog 点击外层空白区域不消失
        setCancelable(false);
        // Inflated with a null parent, so the root's own layout params are not applied; the posted
        // runnable below resizes the window instead.
        View view = LayoutInflater.from(mContext).inflate(ResourceToolsUtils.getLayout(NPStringFog.decode("")), null);
        // Posted so it runs after the view is attached and measured, when the decor view has real
        // dimensions.
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = getWindow().getDecorView().getMeasuredWidth();
                int height = getWindow().getDecorView().getMeasuredHeight();
                // If either dimension is still 0, the window keeps its current attributes instead
                // of collapsing to zero size.
                if (width != 0 && height != 0) {
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    getWindow().setAttributes(layoutParams);
                }
            }
        });

        /*设置交互视图对象*/
        setContentView(view);

        // 直接添加事件
        rlBindHint = (RelativeLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // Every tile registers this dialog as listener, so all clicks are routed by id in onClick.
        rlBindHint.setOnClickListener(this);

        /*显示用户信息的文字格式控件*/
        tvNickName = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvUserName = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ivHead = (ImageView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

        // 绑定手机
        ivBindPhoneTips = (ImageView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvBindPhoneInfo = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // 设置密码
        ivSetPasswordTips = (ImageView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvSetPassword = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        // 实名认证
        glFunction = (GridLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        rlSetPassword = (RelativeLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ivAuthenticationTips = (ImageView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvAuthenticationInfo = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ivAuthenticationGo = (ImageView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

        // The bind, password, authentication, help, switch, visitor, delete and WeChat tiles all
        // get the same listener; their lookups must happen here, since the setters below use these
        // fields.
        rlBindPhone = (RelativeLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        rlBindPhone.setOnClickListener(this);
        rlSetPassword = (RelativeLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        rlSetPassword.setOnClickListener(this);

        rlAuthentication = (RelativeLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        rlAuthentication.setOnClickListener(this);

        rlHelp = (RelativeLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        rlHelp.setOnClickListener(this);
        rlSwitchAccount = (RelativeLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        rlSwitchAccount.setOnClickListener(this);

        rlCreateVisitor = (RelativeLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        rlCreateVisitor.setOnClickListener(this);
        llUserCenter = (LinearLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

        // Only its click is needed, so the view is wired up without being kept in a field.
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);

        rlDeleteAccount = (RelativeLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        rlDeleteAccount.setOnClickListener(this);

        ivWeChatAuthTip = (ImageView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        rlWeChatAuth = (RelativeLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        rlWeChatAuth.setOnClickListener(this);

        /*处理横屏下水滴屏适配问题*/
        if (ScreenUtils.isLandscape()) {
            // Only in landscape; the callback receives the cutout inset and recomputes each tile's
            // width from it.
            DialogSetFullScreenUtils.adaptCutout(this, llUserCenter, new DialogSetFullScreenUtils.AdaptCutoutCallback() {
                @Override
                public void complete(int insert) {
                    // 绑定手机
                    ViewGroup.LayoutParams layoutParams = rlBindPhone.getLayoutParams();
                    // Every tile gets the same width: screen width minus 3 and twice the inset,
                    // halved with integer division. For a 2340-pixel screen with an 80-pixel
                    // inset, (2340 - 3 - 160) / 2 = 1088.
                    layoutParams.width = (ScreenUtils.getScreenWidth() - 3 - 2 * insert) / 2;
                    rlBindPhone.setLayoutParams(layoutParams);
                    // 设置密码
                    layoutParams = rlSetPassword.getLayoutParams();
                    layoutParams.width = (ScreenUtils.getScreenWidth() - 3 - 2 * insert) / 2;
                    rlSetPassword.setLayoutParams(layoutParams);
                    // 实名认证
                    layoutParams = rlAuthentication.getLayoutParams();
                    layoutParams.width = (ScreenUtils.getScreenWidth() - 3 - 2 * insert) / 2;
                    rlAuthentication.setLayoutParams(layoutParams);
                    //帮助中心
                    layoutParams = rlHelp.getLayoutParams();
                    layoutParams.width = (ScreenUtils.getScreenWidth() - 3 - 2 * insert) / 2;
                    rlHelp.setLayoutParams(layoutParams);
                    // 切换账号
                    layoutParams = rlSwitchAccount.getLayoutParams();
                    layoutParams.width = (ScreenUtils.getScreenWidth() - 3 - 2 * insert) / 2;
                    rlSwitchAccount.setLayoutParams(layoutParams);
                    // 创建游客
                    layoutParams = rlCreateVisitor.getLayoutParams();
                    layoutParams.width = (ScreenUtils.getScreenWidth() - 3 - 2 * insert) / 2;
                    rlCreateVisitor.setLayoutParams(layoutParams);
                    // 微信账号登录
                    layoutParams = rlWeChatAuth.getLayoutParams();
                    layoutParams.width = (ScreenUtils.getScreenWidth() - 3 - 2 * insert) / 2;
                    rlWeChatAuth.setLayoutParams(layoutParams);
                    // 注销账号
                    layoutParams = rlDeleteAccount.getLayoutParams();
                    layoutParams.width = (ScreenUtils.getScreenWidth() - 3 - 2 * insert) / 2;
                    rlDeleteAccount.setLayoutParams(layoutParams);
                }
            });
        }


        // Landscape switches the dialog to full screen, while portrait only hides the navigation
        // bar; both go through DialogSetFullScreenUtils.
        if (ScreenUtils.isLandscape()) {
            // 设置全屏模式
            DialogSetFullScreenUtils.setFullScreen(this);
        } else {
            // 竖屏不显示虚拟按键
            DialogSetFullScreenUtils.hideNavigation(this);
        }
    }

    /**
     * Starts immersive with the navigation bar hidden, then reapplies full flags whenever the
     * system UI visibility changes, so swiping the bars in does not leave them showing.
     */
    private void setFullScreen() {
        final View v = this.getWindow().getDecorView();
        if (null != v) {
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            v.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    MSLog.i(NPStringFog.decode(""), "");
                    int uiOptions;
                    // KITKAT and later get IMMERSIVE_STICKY, so bars revealed by a swipe hide
                    // again by themselves; older releases fall back to LOW_PROFILE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    } else {
                        uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                    if (v != null) {
                        v.setSystemUiVisibility(uiOptions);
                    }
                }
            });
        }
    }

    /**
     * Keeps the light status bar and hidden navigation, and reapplies them on each visibility
     * change.
     */
    private void hideNavigation() {
        final View v = this.getWindow().getDecorView();
        if (null != v) {
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            v.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    MSLog.i(NPStringFog.decode(""), "");
                    int uiOptions;
                    // Same split as above: sticky immersive from KITKAT on, low profile before it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    } else {
                        uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                    if (v != null) {
                        v.setSystemUiVisibility(uiOptions);
                    }
                }

            });
        }
    }

    /**
     * Hides both entry points to binding, the hint strip and the tile, since either one would call
     * tryToBind.
     */
    @Override
    public void closeBindPhone() {
        // 隐藏绑定手机区域
        setBindPhoneTipsVisibility(false);
        // 隐藏绑定手机按钮
        glFunction.removeView(rlBindPhone);
    }

    @Override
    public void closeCreateVisitor() {
        //隐藏创建游客账号按钮
        glFunction.removeView(rlCreateVisitor);
    }

    @Override
    public void closeAuthentication() {
        //隐藏实名认证按钮
        glFunction.removeView(rlAuthentication);
    }


    /**
     * Only false changes anything; true leaves the grid as it is, and a tile removed earlier stays
     * removed.
     */
    @Override
    public void setSwichAccountStatus(boolean switchAccountStatus) {
        if (!switchAccountStatus) {
            glFunction.removeView(rlSwitchAccount);
        }
    }

    @Override
    public void setDeleteAccountStatus(boolean deleteAccountStatus) {
        if (!deleteAccountStatus) {
            //不显示注消账号
            glFunction.removeView(rlDeleteAccount);
        }
    }

    /**
     * GONE, not INVISIBLE, so the hint frees its space in the layout.
     */
    @Override
    public void setBindPhoneTipsVisibility(boolean isVisibility) {
        if (isVisibility) {
            rlBindHint.setVisibility(View.VISIBLE);
        } else {
            rlBindHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserInfo(String nickName, String userName) {
        tvNickName.setText(nickName);
        // The user name is shown after a prefix read from a string resource; nickName is set as
        // given.
        tvUserName.setText(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))) + userName);
    }

    @Override
    public void setBindState(boolean isBind, String bindPhoneNumber) {
        // Bound: the tip icon goes and the formatted number shows. Unbound: the tip shows and the
        // number text is hidden but keeps its last value.
        if (isBind) {
            //如果绑定
            ivBindPhoneTips.setVisibility(View.GONE);
            tvBindPhoneInfo.setText(PhoneNumberFormatUtil.format(bindPhoneNumber));
            tvBindPhoneInfo.setVisibility(View.VISIBLE);
        } else {
            //未绑定
            ivBindPhoneTips.setVisibility(View.VISIBLE);
            tvBindPhoneInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPasswordState(boolean isSet) {
        // Only the set branch changes the text; when no password is set, tvSetPassword keeps
        // whatever text it had.
        if (isSet) {
            //已设置过密码
            ivSetPasswordTips.setVisibility(View.GONE);
            tvSetPassword.setText(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
        } else {
            //未设置过密码
            ivSetPasswordTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAuthenticationState(boolean isAuth, String name) {
        // Only the unauthenticated branch sets the tile clickable; the authenticated branch leaves
        // clickability as it was.
        if (isAuth) {
            tvAuthenticationInfo.setText(name);
            tvAuthenticationInfo.setVisibility(View.VISIBLE);
            ivAuthenticationTips.setVisibility(View.GONE);
        } else {
            tvAuthenticationInfo.setVisibility(View.GONE);
            ivAuthenticationTips.setVisibility(View.VISIBLE);
            //可以进行实名认证
            rlAuthentication.setClickable(true);
        }
    }

    @Override
    public void setNickNameAndHead(String name, final String imgUrl) {
        // An empty or null name keeps the nickname already shown, for example the one from
        // setUserInfo.
        if (!TextUtils.isEmpty(name)) {
            tvNickName.setText(name);
        }
        // Posted so ivHead has its laid-out width and height when the loader uses them as target
        // size.
        ivHead.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.load(imgUrl, ivHead, ivHead.getWidth(), ivHead.getHeight(), true);
            }
        });
        // The WeChat tip shows only when there is no avatar URL; setWeChatAuthStatus also writes
        // this tip, so whichever of the two runs last decides it.
        ivWeChatAuthTip.setVisibility(TextUtils.isEmpty(imgUrl) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setWeChatAuthStatus(boolean wxAuth, boolean isRealName) {
        // With wxAuth true nothing changes; with false the tile is removed and the tip follows
        // isRealName.
        if (!wxAuth) {
            glFunction.removeView(rlWeChatAuth);
            ivWeChatAuthTip.setVisibility(isRealName ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Dismissing closes this dialog only; screens it opened are separate dialogs.
     */
    @Override
    public void finishSelf() {
        dismiss();
    }

    @Override
    public void goToBind() {
        MSLog.i(NPStringFog.decode(""), "");
        new BindPhoneAssembler(mContext).init();
    }

    @Override
    public void goToSetPassword() {
        MSLog.i(NPStringFog.decode(""), "");
        new SetPasswordAssembler(mContext).init();
    }

    /**
     * Chooses the screen from the current login result: a real-name account gets the read-only
     * AuthenticationShowDialog, started with an empty NormalTask, and any other account gets the
     * AuthenticationAssembler flow.
     */
    static final void goToAuthentication_aroundBody2(final UserCenterDialog userCenterDialog, JoinPoint joinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        // 获取登录数据对象
        MsLoginResultBean resultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();
        // 判断是否已经实名认证
        if (MsLoginApiLogic.getInstance().isRealName(resultBean)) {
            new AuthenticationShowDialog(userCenterDialog.mContext).beginTask(new NormalTask());
        } else {
            // 没有进行实名认证
            new AuthenticationAssembler(userCenterDialog.mContext).init();
        }
    }

    /**
     * Same wrapping pattern as beginTask, with no arguments besides the dialog itself; the join
     * point comes from goToAuthenticationJoinPoint.
     */
    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_idVerify_tap")
    @Override
    public void goToAuthentication() {
        try {
            UserCenterDialog$AjcClosure3 ajcClosure3 = new UserCenterDialog$AjcClosure3
                    (new Object[]{
                            UserCenterDialog.this, Factory.makeJP(goToAuthenticationJoinPoint, UserCenterDialog.this, UserCenterDialog.this)
                    });
            NormalReportAspectJ.aspectOf().report(ajcClosure3.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Opens the help dialog with a style resolved by name at runtime; this dialog stays open
     * underneath.
     */
    static final void goToHelp_aroundBody4(final UserCenterDialog userCenterDialog, JoinPoint joinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        // 帮助中心
        new UserCenterHelpDialog(userCenterDialog.mContext, ResourceToolsUtils.getStyle(NPStringFog.decode(""))).show();
    }

    /**
     * Reported like goToAuthentication, using goToHelpJoinPoint.
     */
    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_help_tap")
    @Override
    public void goToHelp() {
        try {
            UserCenterDialog$AjcClosure5 ajcClosure5 = new UserCenterDialog$AjcClosure5
                    (new Object[]{
                            UserCenterDialog.this, Factory.makeJP(goToHelpJoinPoint, UserCenterDialog.this, UserCenterDialog.this)
                    });
            NormalReportAspectJ.aspectOf().report(ajcClosure5.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Unlike help and authentication, this call is not wrapped for reporting.
     */
    @Override
    public void goToSwitchAccount() {
        MSLog.i(NPStringFog.decode(""), "");
        // 切换账号
        new SwitchAccountAssembler(mContext).init();
    }

    /**
     * Leaves the delete-account screen to SDKRouter, passing only the context and a route name,
     * with null for both further arguments.
     */
    static final void goToDeleteAccount_aroundBody6(final UserCenterDialog userCenterDialog, JoinPoint joinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        //跳转注销账号
        SDKRouter.getInstance().action(userCenterDialog.mContext, NPStringFog.decode(""), null, null);
    }

    /**
     * Reported under a different event id from the other user center taps, using
     * goToDeleteAccountJoinPoint.
     */
    @NormalReport(eventId = "mssdk_cancelAccount", eventParam = "userCentre_cancelAccount_tap")
    @Override
    public void goToDeleteAccount() {
        try {
            UserCenterDialog$AjcClosure7 ajcClosure7 = new UserCenterDialog$AjcClosure7
                    (new Object[]{
                            UserCenterDialog.this, Factory.makeJP(goToDeleteAccountJoinPoint, UserCenterDialog.this, UserCenterDialog.this)
                    });
            NormalReportAspectJ.aspectOf().report(ajcClosure7.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reached only through the presenter, after the user confirms in the dialog that onClick opens
     * for the visitor tile.
     */
    @Override
    public void goToCreateVisitor() {
        new CreateVisitorAssembler(mContext).init();
    }

    @Override
    public void setSetPasswordVisibility(Boolean isGone) {
        MSLog.i(NPStringFog.decode(""), "");
    }

    @Override
    public void hideSetPassword() {
        // Unlike the other status setters, this removes the password tile without a condition.
        glFunction.removeView(rlSetPassword);
    }

    /**
     * @param presenter: 做检查的P层对象
     */
    @Override
    public void setPresenter(final IUserCenterContract.IUserCenterPresenter presenter) {
        // The only place mPresenter is assigned; onClick relies on it.
        mPresenter = presenter;
    }

    /**
     * 点击事件处理
     *
     * @param v 当前作为响应对象的视图
     *          1.绑定手机区域点击-去绑定
     *          2.设置密码区域-设置密码
     *          3.实名认证区域-实名认证
     *          4.帮助中心
     *          5.切换账号-弹窗二次确认
     *          6.关闭按钮-关闭窗口
     *          7.绑定提示点击-去绑定
     *          8.创建游客-弹窗二次确认
     *          9.微信授权
     *          10.注销账号-跳转注销账号页面
     */
    @Override
    public void onClick(View v) {
        // Each branch is a separate if, not an else-if, so every branch whose resolved id equals
        // this view's id runs.
        int id = v.getId();
        //1.绑定手机区域点击-去绑定
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // Most branches only forward to the presenter, which decides whether to call back into
            // a goTo method.
            mPresenter.tryToBind();
        }
        //2.设置密码区域-设置密码
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.tryToSetPassword();
        }
        //3.实名认证区域-实名认证
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.tryToAuthentication();
        }
        //4.帮助中心
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.tryToHelp();
        }
        //5.切换账号-弹窗二次确认
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //跳转切换账号
            ConfirmDialog finalDialog = new ConfirmDialog(mContext);
            // The task is built and handed to beginTask before the listener is set and before show
            // is called.
            NormalTask niceTask = new NormalTask();
            niceTask.setConfirmType(14);
            finalDialog.beginTask(niceTask);
            // The listener ignores returnCode and returnData, so any finish reported by the
            // confirm dialog leads to tryToSwitchAccount.
            finalDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onFinish(int returnCode, String returnData) {
                    mPresenter.tryToSwitchAccount();
                }
            });
            finalDialog.show();
        }
        //6.关闭按钮-关闭窗口
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // Closing also goes through the presenter, which may call finishSelf to dismiss.
            mPresenter.tryToClose();
        }
        //7.绑定提示点击-去绑定
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.tryToBind();
        }
        //8.创建游客-弹窗二次确认
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //点击创建游客
            ConfirmDialog finalDialog = new ConfirmDialog(mContext);
            // Same confirm sequence as switch account, with a different confirm type and
            // tryToCreateVisitor on finish.
            NormalTask niceTask = new NormalTask();
            niceTask.setConfirmType(15);
            finalDialog.beginTask(niceTask);
            finalDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onFinish(int returnCode, String returnData) {
                    mPresenter.tryToCreateVisitor();
                }
            });
            finalDialog.show();
        }
        //9.微信授权
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // WeChat authorization has no goTo method here; the presenter handles it alone.
            mPresenter.tryToWeChatAuth();
        }
        //10.注销账号-跳转注销账号页面
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.tryToDeleteAccount();
        }
    }

    // 以非受检方式重新抛出切面回调中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked throwables escape
        // without being declared; the method never returns, and its return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
