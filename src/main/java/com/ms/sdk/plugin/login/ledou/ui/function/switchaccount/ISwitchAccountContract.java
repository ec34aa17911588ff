/*
 * Contract for the saved-account switcher: the presenter selects, logs in with or deletes accounts
 * keyed by playerId and opens or closes the list, while the view shows the list and selection and
 * can start username or phone login.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.switchaccount;

import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import java.util.ArrayList;

/**
 * 界面与逻辑的约定：View 由弹窗实现，Presenter 由对应的 Presenter 实现
 */
public interface ISwitchAccountContract {

    interface ISwitchAccountView {
        void closePopupWindow();
        void selectAccountFinish();
        void otherAccountLoginFinish();
        void usernameLogin(String username);
        void phoneLogin(String phone_num);
        void refreshListData();
        /**
         * Takes a boxed Boolean rather than a primitive, so an implementation that unboxes it must
         * not receive null.
         */
        void setButtonVisibility(Boolean visible);
        void dismissSelf();
        void showLoadingBar();
        void closeLoadingBar();
        void showToast(String toast);
        void setSelectedAccount(DatabaseUserBean user);
        void showAccountList(ArrayList<DatabaseUserBean> userList);
        void showDeleteAccountConfirmDialog(String playerId);
        void setPresenter(ISwitchAccountPresenter presenter);
    }

    interface ISwitchAccountPresenter {
        void login();
        void loginByOtherAccount();
        /**
         * Deletion has two entry points taking the same playerId, a request and its confirmed
         * form, and the view's confirm dialog takes that id too.
         */
        void deleteAccount(String playerId);
        void deleteAccountConfirmed(String playerId);
        void tryToClose();
        /**
         * A query paired with pullDown and pullUp, which change the state it reports.
         */
        boolean isPullDown();
        void pullDown();
        void pullUp();
        void selectAccount(String playerId);
        void start();
    }
}
