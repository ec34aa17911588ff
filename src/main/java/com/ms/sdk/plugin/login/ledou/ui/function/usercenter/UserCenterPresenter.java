/*
 * Drives a user center screen through its view interface: the constructor registers this presenter
 * with the view, start reads the cached login result and decides which rows to show, fill or
 * close, and each tryTo method reacts to one user action. Feature switches come from synchronous
 * SDKRouter actions whose Object results are cast to boolean. Most actions open another screen and
 * then finish this one. Help opens without finishing, and switching account logs out and then
 * finishes without opening anything.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenter;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.util.RealNameFormatUtil;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class UserCenterPresenter implements IUserCenterContract.IUserCenterPresenter {
    private static final String TAG = "";

    private IUserCenterContract.IUserCenterView mView;

    /**
     * Registers itself with the view at once, so the view holds this presenter as soon as both are
     * built.
     */
    public UserCenterPresenter(IUserCenterContract.IUserCenterView mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void tryToClose() {
        mView.finishSelf();
    }

    @Override
    public void tryToBind() {
        mView.goToBind();
        mView.finishSelf();
    }

    @Override
    public void tryToSetPassword() {
        MsLoginApiLogic api = MsLoginApiLogic.getInstance();
        // When the login logic forbids changing the password, only its tip is toasted and this
        // screen stays open.
        if (!api.isCanChangePwd()) {
            ToastUtils.showShort(api.getChangePwdTips());
            return;
        }

        mView.goToSetPassword();
        mView.finishSelf();
    }

    @Override
    public void tryToAuthentication() {
        mView.goToAuthentication();
        mView.finishSelf();
    }

    @Override
    public void tryToHelp() {
        mView.goToHelp();
    }

    @Override
    public void tryToSwitchAccount() {
        // Logs out first, then closes the screen.
        logout();
        mView.finishSelf();
    }

    @Override
    public void tryToCreateVisitor() {
        mView.goToCreateVisitor();
        mView.finishSelf();
    }

    @Override
    public void tryToWeChatAuth() {
        // Runs an asynchronous router action. On success the nickname and avatar are reread from
        // local storage rather than taken from the callback result, so the view shows whatever
        // that storage now holds.
        SDKRouter.getInstance().action(ApplicationCache.get(), NPStringFog.decode(""), null, new SDKRouterCallBack() {

            @Override
            public void onSuccess(String action, Object callbackResult) {
                LocalDataImpl mLocalData = new LocalDataImpl();
                MsLoginResultBean loginResultBean = mLocalData.getMsLoginResultBean();
                MsLoginResultBean.PlayerBean player = loginResultBean.getPlayer();

                mView.setNickNameAndHead(player.getNickname(), player.getImage());
            }

            @Override
            public void onFail(int failCode, String action, Object callbackResult) {
                // A failure only shows a toast, and the view is left as it was.
                ToastUtils.showShort(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            }
        });
    }

    @Override
    public void tryToDeleteAccount() {
        mView.goToDeleteAccount();
        mView.finishSelf();
    }

    private void logout() {
        MsLoginApiLogic.getInstance().logout();
    }

    @Override
    public void start() {
        MsLoginResultBean msLoginResultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();
        // Without a cached login result there is nothing to show, so a toast appears and the
        // screen closes before any row is set.
        if (msLoginResultBean == null) {
            ToastUtils.showShort(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            mView.finishSelf();
            return;
        }

        String nickName = msLoginResultBean.getNickName();
        // A null or empty nickname falls back to a string resource.
        if (TextUtils.isEmpty(nickName)) {
            nickName = ApplicationCache.get().getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        }

        String uid = String.valueOf(msLoginResultBean.getPlayer().getPlayerId());

        mView.setUserInfo(nickName, uid);

        //设置头像
        String image = msLoginResultBean.getPlayer().getImage();
        // The avatar is pushed only when the player has a non-empty image value.
        if (!TextUtils.isEmpty(image)) {
            mView.setNickNameAndHead(nickName, image);
        }

        String phone = msLoginResultBean.getPhone();
        // The cast unboxes the router's Object result, so a null or non-Boolean result throws
        // here. When binding is on, an empty phone shows the tip and an unbound state, and a
        // present phone shows as bound. When binding is off, the row is closed.
        boolean bindPhone = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        if (bindPhone) {
            if (TextUtils.isEmpty(phone)) {
                mView.setBindPhoneTipsVisibility(true);
                mView.setBindState(false, null);
            } else {
                mView.setBindPhoneTipsVisibility(false);
                mView.setBindState(true, phone);
            }
        } else {
            mView.closeBindPhone();
        }

        String loginType = msLoginResultBean.getPlayer().getLoginType();
        boolean hasVisitorSwitch = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        // The visitor row stays only when the switch is on and the login type equals one specific
        // value. Otherwise it is closed.
        if (!hasVisitorSwitch || !NPStringFog.decode("").equals(loginType)) {
            mView.closeCreateVisitor();
        }

        boolean isSetPwdOpen = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        if (isSetPwdOpen) {
            // hasPassword is a numeric flag, and only 1 counts as set.
            boolean isSetPwd = msLoginResultBean.getAccount().getHasPassword() == 1;
            mView.setPasswordState(isSetPwd);
            // Even with the switch on, the set-password row is hidden unless the login type
            // matches one of two values.
            if (!NPStringFog.decode("").equals(loginType) && !NPStringFog.decode("").equals(loginType)) {
                mView.hideSetPassword();
            }
        } else {
            mView.hideSetPassword();
        }

        boolean realName = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        if (realName) {
            String realNameMsg = msLoginResultBean.getRealName();
            // Verified state comes from the login logic, while the shown text is the raw real name
            // passed through RealNameFormatUtil.
            boolean isRealName = MsLoginApiLogic.getInstance().isRealName(msLoginResultBean);
            mView.setAuthenticationState(isRealName, RealNameFormatUtil.format(realNameMsg));
        } else {
            mView.closeAuthentication();
        }

        boolean switchAccount = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        mView.setSwichAccountStatus(switchAccount);

        boolean wechatAuth = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        // The WeChat row gets its switch together with whether the player lacks an avatar.
        mView.setWeChatAuthStatus(wechatAuth, TextUtils.isEmpty(image));

        boolean deleteAccountOn = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        MSLog.i(TAG, NPStringFog.decode("") + deleteAccountOn);
        mView.setDeleteAccountStatus(deleteAccountOn);
    }
}
