/*
 * Drives the phone-number one-click login built on the JVerification SDK: it starts the SDK,
 * checks whether the carrier network allows verification, styles the authorization dialog and
 * turns login results into SDKRouterCallBack outcomes. Progress is kept in the shared
 * JiguangStatus field: 0 before any result, 1 once the SDK init succeeded, 2 when verification is
 * also possible, -1 when init failed and -2 when the check failed. A TimeWaitThread polls this
 * status and then posts to a main-thread Handler, which completes a callback held in
 * OneTimeResultCallbackMap. loginAuth calls customAuthView to install the UI before it opens the
 * page.
 */
package com.ms.sdk.plugin.login.jiguang;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

import obfuse.NPStringFog;

public class MsJiguangLoginApiLogic {
    private final static String TAG = "";
    /**
     * Set just before JVerificationInterface.init so the init callback can log how many
     * milliseconds init took.
     */
    public static long InitStartTime;
    /**
     * Privacy checkbox state shared by customAuthView, which seeds it, and the auth page event
     * listener, which updates it and reads it when deciding whether to show the "not agreed"
     * toast.
     */
    public static boolean isCheck = false;
    /**
     * The wait thread only exits early when this flag and isInitEnd() are both true; otherwise it
     * waits out its full count.
     */
    public static boolean IsGetOnlineConfig = false;
    /**
     * Volatile because it is written from SDK callbacks and read from the TimeWaitThread and the
     * main-thread Handler.
     */
    public static volatile int JiguangStatus = 0;

    /**
     * 不需要判断权限
     * @param context
     */
    @NormalReport
    public static void initNoPermission(Context context){
        // Marking the state as failed at once makes isInitEnd() true, so the wait thread can
        // report failure as soon as IsGetOnlineConfig is set instead of waiting out its full
        // count.
        JiguangStatus = -1;
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + JiguangStatus);
        runWaitThread(context);
        jgReport(new NormalInfo(NPStringFog.decode(""), "", NPStringFog.decode(""), ""));
    }

    public static void init(final Context context) {
        try {
            // Runs first, inside the try: if the router returns null, unboxing throws, the catch
            // below sets status -1, and no wait thread is started for this call.
            processInitMode();
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + JiguangStatus);
            // 如果已经得出结果，直接返回
            if (isInitEnd()) {
                return;
            }

            // 启动极光初始化等待线程
            runWaitThread(context);

            InitStartTime = System.currentTimeMillis();
            JVerificationInterface.init(context, new RequestCallback<String>() {
                @Override
                public void onResult(int code, String message) {
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + message + NPStringFog.decode("") + (System.currentTimeMillis() - InitStartTime));
                    // The code treats 8000 as the SDK's init-success code; any other code is
                    // reported with the SDK message and counts as failure.
                    if (8000 == code) {
                        jgReport(new NormalInfo(NPStringFog.decode(""), "", NPStringFog.decode(""), ""));
                    } else {
                        jgReport(new NormalInfo(NPStringFog.decode(""), "", NPStringFog.decode(""), message));
                    }
                    if (8000 == code) {
                        JiguangStatus = 1;
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + JiguangStatus);
                        // Status 1 is only an intermediate state: the carrier check decides
                        // between 2 and -2, and only then does isInitEnd() become true.
                        processcheckVerify(context);
                    } else {
                        JiguangStatus = -1;
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + JiguangStatus);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception in the steps above ends in the init-failed state, so a later init call
            // returns early.
            JiguangStatus = -1;
            MSLog.i(NPStringFog.decode(""), "");
            e.printStackTrace();
            jgReport(new NormalInfo(NPStringFog.decode(""), "", NPStringFog.decode(""), ""));
        }

    }

    /**
     * 处理初始化极光 debug模式
     */
    private static void processInitMode() {
        Object debugMode = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        // The router result is unboxed with no null check; any nonzero value turns on SDK debug
        // logging and zero leaves it unchanged.
        int logMode = (Integer) debugMode;
        if (logMode != 0) {
            // 开启debug模式
            JVerificationInterface.setDebugMode(true);
        }
    }

    /**
     * 执行一键登录校验
     *
     * @param context
     */
    private static void processcheckVerify(Context context) {
        try {
            // Runs inside the init callback; checkVerifyEnable already maps its own exceptions to
            // false, so both false and an exception here end in status -2.
            boolean result = checkVerifyEnable(context);
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + result);
            if (result) {
                JiguangStatus = 2;
                jgReport(new NormalInfo(NPStringFog.decode(""), "", NPStringFog.decode(""), ""));
            } else {
                JiguangStatus = -2;
                jgReport(new NormalInfo(NPStringFog.decode(""), "", NPStringFog.decode(""), ""));
            }
        } catch (Exception e) {
            JiguangStatus = -2;
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            jgReport(new NormalInfo(NPStringFog.decode(""), "", NPStringFog.decode(""), ""));
        }
    }

    /**
     * 创建线程等待极光初始化
     */
    public static void runWaitThread(final Context context){
        try {
            // Bound to the main looper so the pending callback is completed on the UI thread
            // whatever thread the wait ended on.
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message message) {
                    // 等待线程执行结束
                    if (message.what == 1) {
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + JiguangStatus);
                        if (OneTimeResultCallbackMap.contain(NPStringFog.decode(""))) {
                            // 判断极光状态
                            if (isInitSuccess() && isOneClickLogin(context)) {
                                OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(0, null, null));
                            } else {
                                String msg;
                                if(isInitSuccess()){
                                    msg = NPStringFog.decode("");
                                }else{
                                    msg = NPStringFog.decode("");
                                }
                                OneTimeResultCallbackMap.get("").onFinish(new PluginResultBean(ErrCode.ERROR_UNKNOWN_ERROR,msg,null));
                            }
                        }

                    }
                }
            };
            // A new thread is started per call, so each init or initNoPermission call produces its
            // own message and its own lookup of the callback.
            new TimeWaitThread(handler).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isInitSuccess(){
        // Only status 2 counts; status 1 (SDK init done, carrier check pending) is neither success
        // nor end.
        return JiguangStatus == 2;
    }

    public static boolean isInitFail(){
        // Covers both -1 (init failed) and -2 (carrier check failed or threw).
        return JiguangStatus < 0;
    }

    public static boolean isInitEnd(){
        return isInitSuccess() || isInitFail();
    }

    /**
     * 判断能否使用一键登录
     * @param context
     * @return
     */
    public static boolean isOneClickLogin(Context context) {
        // Defaults to false: a null router result, a non-Boolean result that fails the cast, or
        // any exception leaves the answer false.
        boolean result = false;
        try {
            Object debugMode = SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null);
            if(debugMode != null) {
                result = (boolean) debugMode;
            }
        } catch (Exception e) {
        }
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + result);
        return result;
    }

    /**
     * 检查运营商网关条件
     *
     * @param context
     * @return true 当前网络环境支持一键登录，false 不支持或检查出错
     */
    public static boolean checkVerifyEnable(Context context) {
        boolean result = false;
        try {
            // Asks the SDK whether the current network can do carrier gateway verification; a
            // thrown exception is printed and treated as false.
            result = JVerificationInterface.checkVerifyEnable(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 一键登录
     */
    public static void loginAuth(final Context context, Uri uri, final SDKRouterCallBack callBack)  {

        try {
            // 关闭授权页
            JVerificationInterface.dismissLoginAuthActivity();
            // 打开授权页
            MSLog.i(NPStringFog.decode(""),"");
            // Either query value may be absent; customAuthView then falls back to the router query
            // for the checkbox and to a fixed default logo path.
            String checkedState = uri.getQueryParameter(NPStringFog.decode(""));
            String logoPath = uri.getQueryParameter(NPStringFog.decode(""));
            // Must run before JVerificationInterface.loginAuth so the UI config it installs
            // applies to the page being opened.
            customAuthView(context,checkedState,logoPath, callBack);
            LoginSettings settings = new LoginSettings();
            //设置是否自动finish登录授权activity
            settings.setAutoFinish(true);
            //设置登录超时时间（单位毫秒）
            settings.setTimeout(3000);
            settings.setAuthPageEventListener(new AuthPageEventListener() {
                @Override
                public void onEvent(int cmd, String msg) {

                    // Events 6 and 7 keep isCheck in step with the checkbox; event 8 shows the
                    // toast only while it is unchecked.
                    if (6 == cmd) {
                        isCheck = true;
                    } else if (7 == cmd) {
                        isCheck = false;
                    } else if (8 == cmd && !isCheck) {
                        // 未同意弹出toast
                        ToastUtils.showShort(ResourceToolsUtils.getString(NPStringFog.decode("")));
                    }
                    MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + cmd + NPStringFog.decode("") + msg + NPStringFog.decode("") + isCheck);
                }
            });
            JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
                @Override
                public void onResult(int code, String content, String operator) {
                    MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + content + NPStringFog.decode("") + operator);

                    // 6000 passes the SDK content to onSuccess; the success report sits inside the
                    // null check, so with a null callBack nothing is reported.
                    if (6000 == code) {
                        if (callBack != null) {
                            jgReport(new NormalInfo(NPStringFog.decode(""), "", NPStringFog.decode(""), ""));
                            callBack.onSuccess(content, NPStringFog.decode(""));
                        }
                    } else {
                        if (callBack != null) {
                            // 6002 maps to -13001 with no report; every other code is reported
                            // with the SDK content and maps to -14003.
                            if (6002 == code) {
                                callBack.onFail(-13001, ResourceToolsUtils.getString(NPStringFog.decode("")), NPStringFog.decode(""));
                            } else {
                                jgReport(new NormalInfo(NPStringFog.decode(""), "", NPStringFog.decode(""), content));
                                callBack.onFail(-14003, ResourceToolsUtils.getString(NPStringFog.decode("")), NPStringFog.decode(""));
                            }
                        }
                    }

                }
            });
        } catch (Exception e) {
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            jgReport(new NormalInfo(NPStringFog.decode(""), "", NPStringFog.decode(""), ""));
            if (callBack != null) {
                // Unlike the SDK failure path, the exception message is passed as the callback's
                // third argument.
                callBack.onFail(-14003, ResourceToolsUtils.getString(NPStringFog.decode("")), e.getMessage());
            }
        }

    }


    /**
     * 关闭页面
     *
     */
    public static void closeAuth() {
        try {
            // 关闭授权页
            JVerificationInterface.dismissLoginAuthActivity();
        } catch (Exception e) {
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    /**
     * 自定义弹窗视图
     *
     * @param context
     */
    public static void customAuthView(Context context,String checkedState,String logoPath, SDKRouterCallBack callBack) {
        try {
            // 获取当前手机屏幕方向
            ScreenUtils.isPortrait();
            //竖屏的宽度
            int screenW = 0;
            int screenH = 0;

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

            screenW = dm.widthPixels;
            // Height is turned into dp for the log, e.g. 2340 px at density 3.0 gives 780; the
            // width stays in pixels.
            screenH = (int) (dm.heightPixels / dm.density);

            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + screenH + NPStringFog.decode("") + (dm.heightPixels / dm.density));
            //程序角标图片
            ImageView logoIconIv = new ImageView(context);
            RelativeLayout.LayoutParams logoCheckIconRIv = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The logo is centered vertically inside appInfoGroup, 15 dp from its left edge; the
            // name text sits 60 dp in, to the right of it.
            logoCheckIconRIv.addRule(RelativeLayout.CENTER_VERTICAL);
            logoCheckIconRIv.setMargins(ConvertUtils.dp2px(15.0F), 0, 0, 0);
            logoIconIv.setLayoutParams(logoCheckIconRIv);
            logoIconIv.setImageResource(ResourceToolsUtils.getMipmap(NPStringFog.decode("")));

            //应用名称
            TextView hintTv = new TextView(context);
            hintTv.setText(NPStringFog.decode(""));
            hintTv.setTextColor(Color.BLACK);
            hintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            RelativeLayout.LayoutParams hintTvr = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            hintTvr.setMargins(ConvertUtils.dp2px(60.0F), ConvertUtils.dp2px(12.0F), 0, 0);
            hintTv.setLayoutParams(hintTvr);

            //应用信息组
            RelativeLayout appInfoGroup = new RelativeLayout(context);
            appInfoGroup.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
            // A 290 x 60 dp panel placed 15 dp from the left and 79 dp from the top of the dialog,
            // matching the 290 wide login button below.
            RelativeLayout.LayoutParams appInfoGroupParam = new RelativeLayout.LayoutParams(
                    ConvertUtils.dp2px(290.0F),
                    ConvertUtils.dp2px(60.0F));
            appInfoGroupParam.setMargins(ConvertUtils.dp2px(15.0F), ConvertUtils.dp2px(79.0F), 0, 0);
            appInfoGroup.setLayoutParams(appInfoGroupParam);

            appInfoGroup.addView(hintTv);
            appInfoGroup.addView(logoIconIv);

            //关闭按钮
            ImageButton closeButton = new ImageButton(context);
            closeButton.setImageResource(ResourceToolsUtils.getMipmap(NPStringFog.decode("")));
            closeButton.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams closeButtonParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            closeButtonParam.setMargins(0, 0, ConvertUtils.dp2px(10.0F), 0);
            // Aligned to the dialog's right edge with a 10 dp right margin.
            closeButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeButton.setLayoutParams(closeButtonParam);

            //自定义其它登录方式
            TextView otherLoginTv = new TextView(context);
            otherLoginTv.setText(NPStringFog.decode(""));
            otherLoginTv.setTextColor(0xff3593ff);
            otherLoginTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            RelativeLayout.LayoutParams otherLoginTvParam = new RelativeLayout.LayoutParams(
                    ConvertUtils.dp2px(67.0F),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 67 dp wide, placed 126 dp from the left and 244 dp down, below the privacy text set
            // at 203.
            otherLoginTvParam.setMargins(ConvertUtils.dp2px(126), ConvertUtils.dp2px(244.0F), 0, 0);
            otherLoginTv.setLayoutParams(otherLoginTvParam);

            //自定义Toast
            Toast toast = Toast.makeText(context, ResourceToolsUtils.getString(NPStringFog.decode("")),Toast.LENGTH_SHORT);
            // Centered on screen; it is handed to enableHintToast below instead of the SDK's
            // default hint.
            toast.setGravity(Gravity.CENTER,0,0);

            // 隐私协议跳转地址
            String privacyLinkUrl1= NPStringFog.decode("") + context.getExternalFilesDir(NPStringFog.decode("")).getPath() +File.separator+ NPStringFog.decode("");
            String privacyLinkUrl2 = NPStringFog.decode("") + context.getExternalFilesDir(NPStringFog.decode("")).getPath() +File.separator+ NPStringFog.decode("");
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + privacyLinkUrl1 + NPStringFog.decode("") + privacyLinkUrl2);
            // 协议是否勾选
            if(checkedState != null){
                isCheck = checkedState.equals(NPStringFog.decode(""));
            }else{
                isCheck = syncProtocolChecked(context);
            }
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + isCheck);
            // The fixed default is kept unless the caller supplied a logo path in the uri.
            String finalLogoPath = NPStringFog.decode("");
            if(logoPath != null){
                finalLogoPath = logoPath;
            }
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + finalLogoPath);

            // 设置授权页
            JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                    .setDialogTheme(320, 275, 0, 0,false)
                    .setAuthBGImgPath(NPStringFog.decode(""))//开发者自定义授权页背景图
                    .setNavHidden(true) // 隐藏导航
                    .setLogoImgPath(finalLogoPath)
                    .setLogoOffsetY(12)
                    .setLogoHeight(53)
                    .setLogoWidth(130)
                    .setNumFieldOffsetX(113)
                    .setNumFieldOffsetY(91)
                    .setNumberColor(0xff000000)
                    .setNumberSize(16)
                    .setLogBtnText(NPStringFog.decode(""))
                    .setLogBtnImgPath(NPStringFog.decode(""))
                    .setLogBtnOffsetY(151)
                    .setLogBtnWidth(290)
                    .setSloganOffsetX(75)
                    .setSloganOffsetY(114)
                    .setSloganTextColor(0xff878585)
                    .setPrivacyTopOffsetY(203)
                    .setPrivacyOffsetX(0)
                    .setAppPrivacyColor(0xff878585, 0xff3593ff)
                    .setAppPrivacyOne(ResourceToolsUtils.getString(NPStringFog.decode("")), privacyLinkUrl1)
                    .setAppPrivacyTwo(ResourceToolsUtils.getString(NPStringFog.decode("")), privacyLinkUrl2)
                    .setPrivacyText(ResourceToolsUtils.getString(NPStringFog.decode("")), NPStringFog.decode(""), "", NPStringFog.decode(""))
                    .setPrivacyTextSize(11)
                    .setPrivacyTextCenterGravity(false)
                    .setPrivacyState(isCheck)
                    .setPrivacyWithBookTitleMark(false)
                    .setPrivacyTextWidth(275)
                    .setCheckedImgPath(NPStringFog.decode(""))
                    .setUncheckedImgPath(NPStringFog.decode(""))
                    .setPrivacyCheckboxSize(15)
                    .setPrivacyCheckboxInCenter(false)
                    .enableHintToast(true, toast)
                    // 自定义其他登录方式
                    .addCustomView(otherLoginTv, true, new JVerifyUIClickCallback() {

                        @Override
                        public void onClicked(Context context, View view) {
                            // 处理点击事件
                            MSLog.i(NPStringFog.decode(""), "");
                            jgReport(new NormalInfo(NPStringFog.decode(""), "", ResourceToolsUtils.getString(NPStringFog.decode("")), NPStringFog.decode("")));
                        }
                    })
                    // 自定义关闭按钮
                    .addCustomView(closeButton, true, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            // 处理点击事件
                            MSLog.i(NPStringFog.decode(""), "");
                            jgReport(new NormalInfo(NPStringFog.decode(""), "", NPStringFog.decode(""), ""));
                        }
                    })
                    // 自定义 手机识别信息区域
                    .addCustomView(appInfoGroup, false, null)
                    .build();

            // Stored in the SDK and used by the next loginAuth call.
            JVerificationInterface.setCustomUIWithConfig(uiConfig);
        }catch (Exception e){
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The body is empty; callers only pass a NormalInfo to this annotated method and get nothing
     * back.
     */
    @NormalReport
    public static void jgReport(NormalInfo info)  {
    }

    /**
     * 获取协议勾选状态
     * @param context
     * @return
     */
    private static boolean syncProtocolChecked(Context context) {
        // Same pattern as isOneClickLogin: a null result, a failed Boolean cast or any exception
        // gives false, which leaves the checkbox unchecked.
        boolean result = false;
        try {
            Object debugMode = SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null);
            if(debugMode != null) {
                result = (boolean) debugMode;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Polls the shared status every 500 ms and always sends message 1 to the handler when the loop
     * ends, even when it ends by timeout.
     */
    static class TimeWaitThread extends Thread {
        private Handler mainHandler;
        private int sleepTime = 500;  //当前延时的时间
        private int count = 0;         //已等待的次数
        /**
         * With a 500 ms sleep, 12 rounds cap the wait at about 6000 ms before message 1 is sent.
         */
        private int maxCount = 12;    // 最大等待次数，每次 sleepTime 毫秒

        public TimeWaitThread(Handler mainHandler) {
            this.mainHandler = mainHandler;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // The exit test runs before each sleep, so if both conditions already hold the
                    // message goes out at once with count 0.
                    if(IsGetOnlineConfig && isInitEnd()){
                        break;
                    }
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + count);
                    // count reaches 12 only after 12 sleeps, so the timeout path sleeps exactly 12
                    // times and then breaks.
                    if(count >= maxCount){
                        break;
                    }
                    count = count + 1;
                    Thread.sleep(sleepTime);
                }
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + count + NPStringFog.decode("") + IsGetOnlineConfig + NPStringFog.decode("") + JiguangStatus);
                // If sleep is interrupted, the catch below only logs, no message is sent, and the
                // pending callback is not completed by this thread.
                mainHandler.sendEmptyMessage(1);

            } catch (Exception e) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            }
        }

    }
}
