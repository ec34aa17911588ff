/*
 * Drives an account-switching screen by loading locally stored users, splitting them into a shown
 * list of at most ten and an overflow list, tracking the selected user and telling the view what
 * to show or which login flow to open. start() must run first, because it fills mUserList, which
 * initRecentUserList, selectAccount and deleteAccountConfirmed all read. login() checks the
 * selected user's stored token through tokenLogin, and with no token, or on the invalid-token
 * error code, routes the user to a re-entry flow chosen by the stored login type. Deleting an
 * account removes it from the lists and the database, and the first overflow account fills the
 * gap.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.switchaccount;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.blankj.utilcode.util.TimeUtils;

import java.util.ArrayList;

import obfuse.NPStringFog;

/**
 * 切换账号的Presenter
 */
public class SwitchAccountPresenter implements ISwitchAccountContract.ISwitchAccountPresenter {

    private static final String TAG = "";
    /**
     * 最近展示的账号列表。 列表的第一个位置，是最近一次登录成功的帐号。
     * 包含未分页前的前10个账号
     */
    private ArrayList<DatabaseUserBean> mRecentUserList;
    /**
     * 最后展示的账号列表。
     * 包含未分页前的第11个及之后的账号
     */
    private ArrayList<DatabaseUserBean> mLastUserList;

    /**
     * All users read from the local database in start(); it is null until then, so
     * initRecentUserList must not run before start().
     */
    private ArrayList<DatabaseUserBean> mUserList;

    /**
     * Failure code from tokenLogin that alone triggers clearing the stored token and re-routing to
     * a manual login flow.
     */
    private final int CODE_TOKEN_INVALID = 10130000;

    /**
     * Account that login() acts on: the first shown account after start() or a deletion, or the
     * one picked in selectAccount().
     */
    private DatabaseUserBean mSelectUser;

    private ISwitchAccountContract.ISwitchAccountView mView;

    /**
     * 是否下拉的标示
     */
    private boolean isPullDown;

    /**
     * Registers this presenter with the view so the view's events reach it; the list capacities
     * are initial sizes, not limits.
     */
    public SwitchAccountPresenter(ISwitchAccountContract.ISwitchAccountView view) {
        mRecentUserList = new ArrayList<>(10);
        mLastUserList = new ArrayList<>(3);
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void login() {
        // With no selected user, for example when start() found no accounts, login does nothing.
        if (null != mSelectUser) {

            DatabaseUserBean user = mSelectUser;

            String accessToken = user.getAccessToken();
            // An empty token skips the verification call, and the login type alone picks which
            // form or flow opens.
            if (TextUtils.isEmpty(accessToken)) {
                // 没有token说明是需要重新输入一遍账号的。
                // 不需要调token登录接口
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + user);
                String currentType = user.getCurrentLoginType();
                // Two of the compared types both lead to the username form; all other types go to
                // phone login, guest login or, for any unmatched type, the other-account flow.
                if (!NPStringFog.decode("").equals(currentType) && !NPStringFog.decode("").equals(currentType)) {
                    if (NPStringFog.decode("").equals(currentType)) {
                        mView.phoneLogin(user.getPhone());
                        mView.dismissSelf();
                    } else if (NPStringFog.decode("").equals(currentType)) {
                        startGuestLogin();
                    } else {
                        loginByOtherAccount();
                    }
                } else {
                    String accountName = user.getUserName();
                    // For one of those two types the form is filled with the phone number instead
                    // of the user name.
                    if (NPStringFog.decode("").equals(user.getCurrentLoginType())) {
                        accountName = user.getPhone();
                    }

                    mView.usernameLogin(accountName);
                    mView.dismissSelf();
                }
                // Returning here keeps the token path below from running for a user who has no
                // token.
                return;
            }
            // The token is written back with the current time before verification, so the stored
            // record reflects this attempt whatever the result.
            MsLoginApiLogic.getInstance().saveTokenToDatabase(user.getPlayerId(), 1, user.getAccessToken(), user.getTokenType(), user.getRefreshToken(), String.valueOf(TimeUtils.getNowMills()), user.getPhone(), user.getCurrentLoginType(), user.getUserName());

            mView.showLoadingBar();
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + user);
            // 调接口对token进行验证
            MsLoginApiLogic.getInstance().tokenLogin(user.getPlayerId(), user.getAccessToken(), user.getTokenType(), user.getRefreshToken(), new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                    mView.closeLoadingBar();
                    MSLog.i(NPStringFog.decode(""), "");
                    mView.selectAccountFinish();
                    mView.dismissSelf();
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                    mView.closeLoadingBar();
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + user.getCurrentLoginType());
                    // 更新本地的token为无效，下次直接提示用户手动登陆
                    boolean isShowToast = true;
                    // Only the invalid-token code with a non-null login type clears the stored
                    // token, so the next login() takes the empty-token branch; it then routes
                    // exactly as that branch does.
                    if (code == CODE_TOKEN_INVALID && null != user.getCurrentLoginType()) {
                        MsLoginApiLogic.getInstance().updateLocalTokenByPlayerId(user.getPlayerId(), NPStringFog.decode(""), "", NPStringFog.decode(""));

                        if (!NPStringFog.decode("").equals(user.getCurrentLoginType()) && !NPStringFog.decode("").equals(user.getCurrentLoginType())) {
                            if (NPStringFog.decode("").equals(user.getCurrentLoginType())) {
                                mView.phoneLogin(user.getPhone());
                                mView.dismissSelf();
                            } else if (NPStringFog.decode("").equals(user.getCurrentLoginType())) {
                                // The guest route hides this toast, since startGuestLogin shows
                                // its own failure message.
                                isShowToast = false;
                                startGuestLogin();
                            } else {
                                loginByOtherAccount();
                            }
                        } else {
                            String accountName = user.getUserName();
                            if (NPStringFog.decode("").equals(user.getCurrentLoginType())) {
                                accountName = user.getPhone();
                            }
                            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + accountName);
                            mView.usernameLogin(accountName);
                            mView.dismissSelf();
                        }
                    }

                    // Any other failure keeps the stored token and leaves the screen open with the
                    // server message.
                    if (isShowToast) {
                        mView.showToast(message);
                    }
                }
            });
        }
    }

    /**
     * 游客登录
     */
    public void startGuestLogin() {
        // 直接调游客登录接口
        MsLoginApiLogic.getInstance().guestLogin(false, new MsAccountCallback() {
            // Success closes the screen; failure only shows the message, so the user can choose
            // again.
            @Override
            public void onSuccess(int code, String message, Object data) {
                MSLog.i(NPStringFog.decode(""), "");
                mView.dismissSelf();
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + message);
                mView.showToast(message);

            }
        });
    }

    @Override
    public void loginByOtherAccount() {
        // Also reached when no account exists, the last shown account is deleted, or the login
        // type is not matched.
        mView.otherAccountLoginFinish();
        mView.dismissSelf();
    }

    @Override
    public void deleteAccount(String playerId) {
        MSLog.i(NPStringFog.decode(""), "");
        // Only asks for confirmation; the lists and database change in deleteAccountConfirmed.
        mView.showDeleteAccountConfirmDialog(playerId);
    }

    @Override
    public void deleteAccountConfirmed(String playerId) {
        MSLog.i(NPStringFog.decode(""), "");
        //更新界面显示，删除选中的账号，并从后面的列表补上一个
        for (DatabaseUserBean user : mRecentUserList) {
            // Breaking right after the removals keeps the for-each loop from iterating a changed
            // list. Example: 12 users give 10 shown and 2 overflow; deleting the third shown one
            // leaves 9, then the first overflow user is appended, giving 10 shown and 1 overflow.
            if (user.getPlayerId().equals(playerId)) {
                mRecentUserList.remove(user);//界面展示删除
                mUserList.remove(user);//本地缓存用户删除
                if (!mLastUserList.isEmpty()) {
                    DatabaseUserBean lastUser = mLastUserList.remove(0);
                    mRecentUserList.add(lastUser);
                }
                break;
            }
        }
        printList(NPStringFog.decode(""), mRecentUserList);
        printList(NPStringFog.decode(""), mLastUserList);
        // The database row is removed even when the id was not in the shown list.
        MsLoginApiLogic.getInstance().deleteUserByPlayerId(playerId);
        // An empty shown list means nothing is left to pick, so the other-account flow opens;
        // otherwise the first account becomes selected.
        if (mRecentUserList != null && mRecentUserList.size() == 0) {
            loginByOtherAccount();
        } else {
            mSelectUser = mRecentUserList.get(0);
            mView.setSelectedAccount(mSelectUser);
            mView.refreshListData();
        }
    }

    @Override
    public void tryToClose() {
        // Passes -13001 to the one-time callback stored under the given key before closing the
        // screen.
        OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-13001, NPStringFog.decode(""), null));

        mView.dismissSelf();
    }

    @Override
    public boolean isPullDown() {
        return isPullDown;
    }

    @Override
    public void pullDown() {
        isPullDown = true;
        // pullDown and pullUp redraw the same selection and list; they differ only in the flag and
        // button visibility.
        mView.setSelectedAccount(mSelectUser);
        mView.showAccountList(mRecentUserList);
        // 处于下拉状态，按钮需要隐藏。
        mView.setButtonVisibility(false);
    }

    @Override
    public void pullUp() {
        isPullDown = false;
        mView.setSelectedAccount(mSelectUser);
        mView.showAccountList(mRecentUserList);
        // 回到正常状态，按钮需要显示。
        mView.setButtonVisibility(true);
    }

    @Override
    public void selectAccount(String playerId) {
        // The list is rebuilt from mUserList first, so a move made by an earlier selection is
        // undone before this one. Example: shown A, B, C and picking C gives C, A, B; an unknown
        // id leaves the order and selection unchanged.
        initRecentUserList();
        // 选择指定了对应的account
        for (DatabaseUserBean user : mRecentUserList) {
            if (user.getPlayerId().equals(playerId)) {
                mSelectUser = user;
                mRecentUserList.remove(user);
                //并将mRecentUserList中选中的用户放在第一位
                mRecentUserList.add(0, user);
                break;
            }
        }
        printList(NPStringFog.decode(""), mRecentUserList);
        pullUp();
        // 调view的接口关闭。
        mView.closePopupWindow();
    }

    @Override
    public void start() {
        // 获取本地数据库中所有可用的用户信息
        mUserList = MsLoginApiLogic.getInstance().queryLocalDataAllUser();

        // Reports how many stored users were found before any are shown.
        userCountsReport(new NormalInfo(NPStringFog.decode(""), "", NPStringFog.decode("") + mUserList.size(), null));

        printList(NPStringFog.decode(""), mUserList);
        // 设置默认的用户
        initRecentUserList();

        printList(NPStringFog.decode(""), mRecentUserList);
        printList(NPStringFog.decode(""), mLastUserList);

        if (!mRecentUserList.isEmpty()) {
            mSelectUser = mRecentUserList.get(0);
        }

        // This holds only when the database returned no users, so the new-user entry flow opens
        // instead.
        if (null == mSelectUser) {
            // 到新用户输入页面
            loginByOtherAccount();
            return;
        }
        //初始化页面，展示账号
        mView.setSelectedAccount(mSelectUser);
        mView.showAccountList(mRecentUserList);

    }

    /**
     * 取前10个账号作为最近展示的账号，其余放入mLastUserList
     */
    public void initRecentUserList() {
        mRecentUserList.clear();
        mLastUserList.clear();
        // Example: 13 users put indexes 0 to 9 in the shown list and 10 to 12 in the overflow
        // list; ten or fewer are all shown and the overflow stays empty.
        if (mUserList.size() > 10) {
            mRecentUserList.addAll(mUserList.subList(0, 10));
            mLastUserList.addAll(mUserList.subList(10, mUserList.size()));
        } else {
            mRecentUserList.addAll(mUserList);
        }
    }

    private void printList(String tag, ArrayList<DatabaseUserBean> list) {
        if (list == null) {
            return;
        }
        // Logs the list size and then each entry with its index; a null list logs nothing.
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + tag + NPStringFog.decode("") + list.size());
        for (int i = 0; i < list.size(); i++) {
            MSLog.i(NPStringFog.decode(""), i + NPStringFog.decode("") + list.get(i));
        }
    }

    /**
     * The body is empty; the NormalInfo built in start() carries the user count to the
     * annotation's reporting.
     */
    @NormalReport
    private void userCountsReport(NormalInfo normalInfo) {
        // 上报由NormalReport切面完成
    }

}
