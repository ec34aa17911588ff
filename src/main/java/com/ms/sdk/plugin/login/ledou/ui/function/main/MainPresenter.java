/*
 * Presenter for a phone-login screen. It reads the phone number and agreement state from the view,
 * validates them, and tells the view to proceed, show a tip, open an agreement dialog or go back.
 * The view and presenter hold each other, linked in the constructor through setPresenter. start()
 * should only be called once the view's widgets exist, since it toggles the back button depending
 * on whether any users are stored locally.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;

import java.util.ArrayList;

import obfuse.NPStringFog;

public class MainPresenter implements IMainContract.IMainPresenter {
    private static final String TAG = "";
    private IMainContract.IMainView iView;

    public MainPresenter(@NonNull IMainContract.IMainView iView) {
        this.iView = iView;
        // Registering here lets the view call the presenter as soon as it is constructed, with no
        // separate wiring step.
        iView.setPresenter(this);
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainPresenter
    public void next() {
        if (PhoneNumberFormatUtil.isPhone(this.iView.getPhone())) {
            if (this.iView.isCheckAgreementStatus()) {
                this.iView.clickNext();
            } else {
                this.iView.showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            }
        } else {
            this.iView.showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
        }
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainPresenter
    public void userAgreement() {
        this.iView.showUserAgreementDialog();
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainPresenter
    public void privateAgreement() {
        this.iView.showPrivateAgreementDialog();
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainPresenter
    public void operatorAgreement() {
        this.iView.showOperatorAgreementDialog();
    }

    @Override // com.ms.sdk.plugin.login.ledou.ui.function.main.IMainContract.IMainPresenter
    public void back() {
        MSLog.i(NPStringFog.decode(""), "");
        // Navigation is requested before the dialog is closed, so the view is still open while it
        // hands over.
        this.iView.backToSwitchAccountAssember();
        this.iView.closeDialog();
    }

    @Override
    public void start() {
        ArrayList<DatabaseUserBean> userList = MsLoginApiLogic.getInstance().queryAllUser();
        // With no stored users (a null or empty list) there is no account to go back to, so the
        // back button is hidden.
        if (userList == null || userList.size() == 0) {
            MSLog.i(NPStringFog.decode(""), "");
            this.iView.isShowBackButton(false);
            return;
        }
        MSLog.i(NPStringFog.decode(""), "");
        this.iView.isShowBackButton(true);
    }
}
