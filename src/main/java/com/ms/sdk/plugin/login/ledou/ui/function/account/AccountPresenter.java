/*
 * Validates the account and password from the view and runs the account login call through
 * MsLoginApiLogic. While the call runs it shows a loading bar, and it reports the outcome back
 * through the view's login() or showTips().
 */
package com.ms.sdk.plugin.login.ledou.ui.function.account;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

import obfuse.NPStringFog;

public class AccountPresenter implements IAccoutnContract.IAccountPresenter {
  private IAccoutnContract.IAccountView iView;

  public AccountPresenter(@NonNull IAccoutnContract.IAccountView view) {
    this.iView = view;
    // Registers itself with the view so the view can forward login clicks here.
    iView.setPresenter(this);
  }

  /**
   * 点击登录按钮
   */
  @Override
  public void login() {
    // Guards against an empty account or password even though the button is disabled then, and
    // shows a localized tip instead of calling the network.
    if (TextUtils.isEmpty(iView.getAccount()) || TextUtils.isEmpty(iView.getPwd())) {
      this.iView.showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
    } else {
      accountLogin(iView.getAccount(), iView.getPwd());
    }
  }

  @Override
  public void start() {}

  private void accountLogin(String acount, String pwd) {
    // The loading bar is closed on both the success and the failure path of the callback, so it
    // never outlives the request.
    iView.showLoadingBar();
    MsLoginApiLogic.getInstance()
        .accountLogin(false, acount, pwd, new MsAccountCallback() {
          @Override
          public void onSuccess(int code, String msg, Object data) {
            iView.closeLoadingBar();
            // On success the view finishes the task with code 1 and closes itself.
            iView.login();
          }

          @Override
          public void onFailure(int code, String msg, Object data) {
            // Hide progress
            iView.closeLoadingBar();
            iView.showTips(msg);
          }
        });
  }
}
