/*
 * Shows the phone number together with two player records: the task's old player ID and login
 * time, and the bound player from the stored login result with the recent user's last login time.
 * Of its four buttons, one returns to phone binding, one ends the task with code 0, and two open
 * ConfirmDialog with confirm type 11 or 10. The listener set on ConfirmDialog writes the chosen
 * code and phone type into the task and requests a token-based verification code. On success it
 * dismisses this dialog and passes the task on through safeNext.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.alternative;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AlternativeBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.assembler.BindPhoneAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.confirm.ConfirmDialog;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.TimeFormatUtil;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

/**
 * 修改手机号后被替换的账号提示
 */
public class AlternativeDialog extends BaseDialog<NormalTask> implements View.OnClickListener {
  private static final String TAG = "";

  private TextView tvPhone, tvOldId, tvOldTime, tvBindId, tvBindTime;
  private ConfirmDialog confirmDialog;
  NormalTask task;
  private MsLoginResultBean msLoginResultBean;
  private Activity activity;

  public AlternativeDialog(@NonNull Context context) {
    super(context);
    setCancelable(false);
    activity = (Activity) context;
  }

  @Override
  public void beginTask(NormalTask data) {
    task = data;
    // The stored login result may be null, and then the bound ID and time views are left as the
    // layout defines them.
    msLoginResultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();
    // Created before initView, because initView attaches the confirm listener to it.
    confirmDialog = new ConfirmDialog(activity);
    // Here show() runs before initView, so the content view is set on a dialog that is already
    // showing.
    this.show();
    initView();
  }

  private void initView() {

    setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
    tvPhone = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
    // The number is formatted only when the task carries a non-empty phone.
    if (!TextUtils.isEmpty(task.getPhone())) {
      tvPhone.setText(PhoneNumberFormatUtil.format(task.getPhone()));
    }

    tvOldId = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
    tvOldTime = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
    tvBindId = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
    tvBindTime = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

    MSLog.d(
        NPStringFog.decode(""),
        NPStringFog.decode("")
            + task.getPlayerId()
            + NPStringFog.decode("")
            + task.getLoginTime());
    tvOldId.setText(
        getContext().getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")))
            + task.getPlayerId());
    // The task's login time is multiplied by 1000 to get milliseconds and then appended to a
    // prefix string before formatting. For example, 1,500 becomes 1,500,000.
    String oldTime = TimeFormatUtil.millis2String(NPStringFog.decode("") + task.getLoginTime() * 1000L);
    tvOldTime.setText(
        getContext().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))) + oldTime);

    if (msLoginResultBean != null) {
      // Assumes getPlayer() returns non-null whenever the result bean exists.
      String bindPlayerId = String.valueOf(msLoginResultBean.getPlayer().getPlayerId());
      tvBindId.setText(
          getContext().getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")))
              + bindPlayerId);
      // The recent user's last login time is passed to the formatter unscaled, unlike the task
      // time above.
      String bindTime =
          TimeFormatUtil.millis2String(
              MsLoginApiLogic.getInstance().queryRecentUser().getLastLoginTime());
      MSLog.d(
          NPStringFog.decode(""),
          NPStringFog.decode("") + bindPlayerId + NPStringFog.decode("")
              + oldTime);
      tvBindTime.setText(
          getContext().getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))) + bindTime);
    }

    findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
    findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
    findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
    findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);

    confirmDialog.setListener(
        (code, phoneType) -> {
          // The confirm result overwrites the task's code and phone type before the task is sent
          // with the verification request.
          task.setCode(code);
          task.setPhoneType(phoneType);
          MsLoginApiLogic.getInstance()
              .sendVerificationCodeNeedToken(
                  task,
                  new MsAccountCallback() {

                    @Override
                    public void onSuccess(int errorCode, String successJson, Object value) {
                      MSLog.i(TAG, NPStringFog.decode(""));
                      AlternativeDialog.this.dismiss();
                      // Dismisses this dialog first and then passes the same mutated task onward.
                      safeNext(task);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, Object data) {
                      MSLog.e(TAG, NPStringFog.decode(""));
                      // On failure the dialog stays open, so the user can pick a confirm option
                      // again.
                      ToastUtils.showLong(errorMsg);
                    }
                  });
        });
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
      dismiss();
      backBindPhone();
    } else if (view.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
      // Ends the task without proceeding by reporting code 0 to the assembler.
      task.setCode(0);
      assembler.finish(task);
      dismiss();
    } else if (view.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
      // The confirm type tells ConfirmDialog which of the two choices it is confirming. This
      // button sets 11 and the next one sets 10.
      task.setConfirmType(11);
      confirmDialog.beginTask(task);
    } else if (view.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
      task.setConfirmType(10);
      confirmDialog.beginTask(task);
    }
  }

  /**
   * 绑定 新手机号
   */
  private void backBindPhone() {
    // Only the phone number is carried into the new bind-phone flow; the task itself is not passed
    // on.
    AlternativeBean alternativeBean = new AlternativeBean();
    alternativeBean.setPhone(task.getPhone());
    new BindPhoneAssembler(activity, alternativeBean).init();
  }
}
