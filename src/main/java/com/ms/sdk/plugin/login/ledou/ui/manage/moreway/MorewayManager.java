/*
 * Builds the row of login-method buttons for a login dialog from a configuration map fetched
 * through the SDK router, and handles their clicks. start reads the map, turns each entry with a
 * nonzero numeric value into a LoginType and sorts them by that value. Depending on openMode, it
 * asks the MorewayInterface to add the first two buttons plus a "more ways" button, everything
 * from the third on, or all of them. Each button carries a MyClickListener whose type code routes
 * the click to a guest, account, more-ways, QQ or WeChat path. Those paths either open another
 * screen and close the dialog, or run an asynchronous login that closes the dialog on success and
 * shows the failure message otherwise.
 */
package com.ms.sdk.plugin.login.ledou.ui.manage.moreway;

import android.app.Activity;
import android.view.View;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.AutoLoadingDialogUtil;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.assembler.GuestLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.UsernameLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.moreway.MoreDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import obfuse.NPStringFog;

/**
 *
 * sdk“更多方式登录”按钮管理类
 *
 */
public class MorewayManager {

    private static final String TAG = "";

    /** 快速登录 */
    private final int FAST_LOGIN = 1;
    /** 账号登录*/
    private final int ACCOUNT_LOGIN = 2;
    /** 更多方式登录*/
    private final int MORE_LOGIN = 3;
    /** QQ登录*/
    private final int QQ_LOGIN = 4;
    /** 微信登录*/
    private final int WECHAT_LOGIN = 5;

    /** 打开方式：来自MAINDIALOG*/
    public static final int FROM_MAINDIALOG = 1;
    /** 打开方式：来自MOREDIALOG*/
    public static final int FROM_MOREDIALOG = 2;

    /** Activity*/
    private Activity activity;
    /** 接口对象，用于执行Manager获得的命令*/
    private MorewayInterface morewayInterface;

    /**
     * 构造初始化实例与接口类
     * */
    public MorewayManager(Activity activity, MorewayInterface morewayInterface){
        // The button handlers use activity as their context and morewayInterface as the target for
        // every UI command.
        this.morewayInterface = morewayInterface;
        this.activity = activity;
    }

    /**
     * 启动
     * @param openMode 打开方式
     * */
    public void start(int openMode) {
        // 显示哪些登录方式
        HashMap<String, String> configSwitch = (HashMap<String, String>) SDKRouter.getInstance().syncAction(
                activity, NPStringFog.decode(""), null);
        // A null router result is replaced with an empty map so the size check and conversion
        // below do not throw.
        if (configSwitch == null) {
            configSwitch = new HashMap();
        }
        // An empty configuration gets two fixed entries before conversion, so the map passed on is
        // never empty.
        if (configSwitch.size() == 0) {
            configSwitch.put(NPStringFog.decode(""), "");
            configSwitch.put(NPStringFog.decode(""), "");
        }
        // Entries whose value is missing, non-numeric or zero are dropped here; the list comes out
        // in HashMap iteration order, so only the sort below fixes display order.
        ArrayList<LoginType> loginTypes = transMap2List(configSwitch);

        if (loginTypes.size() > 0){
            // Sorted ascending by the configured index; entries with equal indices keep the
            // undefined order they had from the HashMap.
            Collections.sort(loginTypes, new Comparator<LoginType>() {
                @Override
                public int compare(LoginType o1, LoginType o2) {
                    return o1.index - o2.index;
                }
            });
            // Example with sorted types A(1), B(2), C(5), D(7): from the main dialog the count is
            // 3 and A, B and the more-ways button are added. From any other mode the count is 2
            // and C and D are added. With two or fewer types, all are shown in either mode.
            if (loginTypes.size() > 2){
                // Any openMode other than FROM_MAINDIALOG, not only FROM_MOREDIALOG, takes the
                // else branch.
                if(openMode == FROM_MAINDIALOG) {
                    //大于2：显示前二 + 更多方式登录
                    morewayInterface.setLoginMethodCounts(3);
                    for (int i = 0; i < 2; i++) {
                        swichLoginType(loginTypes.get(i).type);
                    }
                    addMoreWayButton();
                }
                else{
                    //非来自MAINDIALOG，显示从第三位（index==2）开始后的所有登录方式按钮
                    morewayInterface.setLoginMethodCounts(loginTypes.size() - 2);
                    for (int i = 2; i < loginTypes.size(); i++) {
                        swichLoginType(loginTypes.get(i).type);
                    }
                }
            } else {
                //显示规定的登录方式按钮
                morewayInterface.setLoginMethodCounts(loginTypes.size());
                for (int i = 0; i < loginTypes.size(); i++) {
                    swichLoginType(loginTypes.get(i).type);
                }
            }
        } else {
            // With no enabled method, only a log line is written: no button is added and
            // setLoginMethodCounts is not called.
            MSLog.d(NPStringFog.decode(""), "");
        }
    }

    /**
     * 字符串转int
     * */
    private int checkFormat(String str){
        // Returns 0 for null or unparsable input; because transMap2List treats 0 as disabled, a
        // malformed value hides that method. Negative numbers parse and are kept, sorting ahead of
        // positive ones.
        int temp = 0;
        if (str != null) {
            try {
                temp = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                MSLog.e(NPStringFog.decode(""), e.getMessage());
            }
        }
        return temp;
    }

    /**
     * 初始化特殊的登录方式
     *
     * @param itemType 登录方式类型
     */
    private void swichLoginType(String itemType) {
        // The type is matched against four fixed keys; a type matching none of them adds no
        // button, although it was already included in the count passed to setLoginMethodCounts.
        if (NPStringFog.decode("")
                .equals(itemType)){
            addQuickLoginButton();
        }else if(NPStringFog.decode("")
                .equals(itemType)){
            addAccountLoginButton();
        }else if(NPStringFog.decode("")
                .equals(itemType)){
            addQQLoginButton();
        }else if(NPStringFog.decode("")
                .equals(itemType)){
            addWechatLoginButton();
        }
    }

    /**
     * map转化为类
     * */
    private ArrayList<LoginType> transMap2List(HashMap<String, String> configSwitch){
        // Only LoginType objects with a nonzero index are created, pairing each config key with
        // its parsed position.
        ArrayList<LoginType> list = new ArrayList<>();
        for (String key : configSwitch.keySet()) {
            int index = checkFormat(configSwitch.get(key));
            if (index != 0) {
                list.add(new LoginType(key, index));
            }
        }
        return list;
    }

    /**
     * 添加快速登录
     * */
    private void addQuickLoginButton(){
        // Each add method passes an icon and a label looked up from resources, plus a listener
        // holding the type code that onClick dispatches on.
        morewayInterface.addLoginButton(
                ResourceToolsUtils.getMipmap(NPStringFog.decode("")),
                ResourceToolsUtils.getString(NPStringFog.decode("")),
                new MyClickListener(FAST_LOGIN)
                );
    }

    /**
     * 添加账号登录
     * */
    private void addAccountLoginButton(){
        morewayInterface.addLoginButton(
                ResourceToolsUtils.getMipmap(NPStringFog.decode("")),
                ResourceToolsUtils.getString(NPStringFog.decode("")),
                new MyClickListener(ACCOUNT_LOGIN)
                );
    }

    /**
     * 添加更多方式登录
     * */
    private void addMoreWayButton(){
        morewayInterface.addLoginButton(
                ResourceToolsUtils.getMipmap(NPStringFog.decode("")),
                ResourceToolsUtils.getString(NPStringFog.decode("")),
                new MyClickListener(MORE_LOGIN)
                );
    }

    /**
     * 添加QQ登录
     * */
    private void addQQLoginButton(){
        morewayInterface.addLoginButton(
                ResourceToolsUtils.getMipmap(NPStringFog.decode("")),
                ResourceToolsUtils.getString(NPStringFog.decode("")),
                new MyClickListener(QQ_LOGIN)
                );
    }

    /**
     * 添加微信登录
     * */
    private void addWechatLoginButton(){
        morewayInterface.addLoginButton(
                ResourceToolsUtils.getMipmap(NPStringFog.decode("")),
                ResourceToolsUtils.getString(NPStringFog.decode("")),
                new MyClickListener(WECHAT_LOGIN)
                );
    }

    /**
     * 快速登录方法
     * */
    private void quickLogin(){
        // The router result is unboxed to boolean, so this action must return a Boolean. True
        // opens the guest-login screen and closes this dialog at once; false runs the guest login
        // directly behind a loading bar.
        boolean isSwitch = (boolean) SDKRouter.getInstance().syncAction(
                activity, NPStringFog.decode(""), null);

        if (isSwitch) {
            new GuestLoginAssembler(activity, false).init();
            morewayInterface.closeDialog();

        } else {
            LoadingDialogUtil.getInstance().showLoadingBar(activity);
            MsLoginApiLogic.getInstance().guestLogin(false, new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    MSLog.i(TAG, NPStringFog.decode(""));
                    LoadingDialogUtil.getInstance().closeLoadingBar();
                    morewayInterface.closeDialog();
                }

                @Override
                public void onFailure(int code, String msg, Object data) {
                    // On failure the loading bar is closed but the dialog stays open with the
                    // message shown, so another method can be chosen.
                    MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg);
                    LoadingDialogUtil.getInstance().closeLoadingBar();
                    morewayInterface.showTips(msg);
                }
            });
        }
    }

    /**
     *
     * 点击事件的处理类
     *
     */
    private class MyClickListener implements View.OnClickListener{

        /**
         * One of the five private type constants, fixed when the button is created.
         */
        private int type;

        public MyClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // A type code outside the five constants does nothing on click.
            switch (type){
                case FAST_LOGIN:
                    quickLogin();
                    break;
                case ACCOUNT_LOGIN:
                    accountLogin();
                    break;
                case MORE_LOGIN:
                    moreLogin();
                    break;
                case QQ_LOGIN:
                    qqLogin();
                    break;
                case WECHAT_LOGIN:
                    wechatLogin();
                    break;
            }
        }
    }

    /**
     * 账号密码登录
     * 打开账号密码登录
     * */
    private void accountLogin() {
        // The next screen is opened before this dialog is closed.
        new UsernameLoginAssembler(activity).init();
        morewayInterface.closeDialog();
    }

    /**
     * 更多方式登录
     * 打开更多方式登录
     * */
    private void moreLogin(){
        // The more-ways dialog is shown first, then this one is closed, so the two dialogs replace
        // each other.
        new MoreDialog(activity).show();
        morewayInterface.closeDialog();
    }

    /**
     * qq登录
     * */
    private void qqLogin(){
        // Same pattern as the direct guest login: the loading bar is closed in both callbacks, and
        // only success closes the dialog.
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
        MsLoginApiLogic.getInstance().qqLogin(activity, false, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                LoadingDialogUtil.getInstance().closeLoadingBar();
                morewayInterface.closeDialog();
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg);
                LoadingDialogUtil.getInstance().closeLoadingBar();
                morewayInterface.showTips(msg);
            }
        });
    }

    /**
     * 微信登录
     * */
    private void wechatLogin(){
        // Uses the auto-shutdown loading utility, and both callbacks close that same utility
        // rather than LoadingDialogUtil, so the show and close calls must stay paired on one
        // utility.
        AutoLoadingDialogUtil.getInstance().setAutoShutDown().showLoadingBar(activity);
        MsLoginApiLogic.getInstance().wechatLogin(activity, false, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                MSLog.i(TAG, NPStringFog.decode(""));
                AutoLoadingDialogUtil.getInstance().closeLoadingBar();
                morewayInterface.closeDialog();
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.i(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + msg);
                AutoLoadingDialogUtil.getInstance().closeLoadingBar();
                morewayInterface.showTips(msg);
            }
        });
    }

    /**
     * Holds a configuration key and its parsed sort position; start orders by index and dispatches
     * on type.
     */
    private class LoginType {
        String type;
        int index;
        LoginType(String t, int i){
            type = t;
            index = i;
        }
    }

}
