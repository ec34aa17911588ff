/*
 * A modal account-and-password login dialog for a NormalTask. beginTask stores the task and
 * creates an AccountPresenter, which registers itself through setPresenter. It then builds the
 * views and shows the dialog. Text watchers on both fields keep the login button disabled until
 * both fields hold text. A login click goes to the presenter, and on success the presenter calls
 * back login(), which hands the task to the inherited assembler with code 1. The other buttons
 * dismiss this dialog and either open another flow or end the task with code 0.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.account;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.assembler.HelpAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SwitchAccountAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;

import obfuse.NPStringFog;

public class AccountDialog
    extends BaseDialog<NormalTask>
    implements IAccoutnContract.IAccountView, View.OnClickListener {
  private static final String TAG = "";

  private EditText editTextAccount, editTextPwd;
  private Button login;
  private NormalTask task;
  /**
   * Set by the AccountPresenter constructor during beginTask, so it is non-null before any click
   * can reach onClick.
   */
  private IAccoutnContract.IAccountPresenter iPresenter;

  private Activity activity;

  public AccountDialog(@NonNull Context context) {
    super(context);
    setCancelable(false);
    // The context must be an Activity, or this cast throws ClassCastException. The Activity is
    // later passed to the loading bar, toasts and the assemblers of the next flows.
    activity = (Activity) context;
  }

  @Override
  public void beginTask(NormalTask task) {
    this.task = task;
    // The presenter is created before initView, so iPresenter is already set when the listeners
    // are attached. Its start() does nothing.
    new AccountPresenter(this).start();
    initView();
    this.show();
  }

  private void initView() {
    setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
    findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
    findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
    findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
    login = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
    login.setOnClickListener(this);
    // The button starts disabled. A prefilled username alone does not enable it, because the
    // password is still empty and the watchers only run on later edits.
    login.setClickable(false);
    login.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
    editTextAccount = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
    editTextPwd = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
    // The username is prefilled before the watchers are attached, so it does not trigger
    // setButtonClickable.
    if (!TextUtils.isEmpty(task.getUserName())) {
      editTextAccount.setText(task.getUserName());
    }
    editTextAccount.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            setButtonClickable();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
    editTextPwd.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            setButtonClickable();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
  }

  @Override
  public void showLoadingBar() {
    LoadingDialogUtil.getInstance().showLoadingBar(activity);
  }

  @Override
  public void closeLoadingBar() {
    LoadingDialogUtil.getInstance().closeLoadingBar();
  }

  @Override
  public void showTips(String msg) {
    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
  }

  @Override
  public void closeDialog() {
    dismiss();
  }

  @Override
  public void login() {
    // Code 1 marks a successful login for the assembler; the cancel path uses 0.
    task.setCode(1);
    assembler.finish(task);
    closeDialog();
  }

  @Override
  public String getAccount() {
    return editTextAccount.getText().toString();
  }

  @Override
  public String getPwd() {
    return editTextPwd.getText().toString();
  }

  @Override
  public void setPresenter(@NonNull IAccoutnContract.IAccountPresenter presenter) {
    this.iPresenter = presenter;
  }

  @Override
  public void onClick(View view) {
    // This button leaves for another login flow. A user-name login type of 16 opens the
    // switch-account flow, and any other value opens phone login.
    if (view.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
      dismiss();
      if (task.getUserNameLoginType() == 16) {
        new SwitchAccountAssembler(activity).init();
      } else {
        new PhoneLoginAssembler(activity).init();
      }
    } else if (view.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
      // Ends the task without logging in by reporting code 0 to the assembler.
      task.setCode(0);
      assembler.finish(task);
      dismiss();
    } else if (view.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
      // The presenter checks both fields again before calling the network.
      iPresenter.login();
    } else if (view.getId() == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
      dismiss();
      new HelpAssembler(activity).init();
    }
  }

  /**
   * Runs on every keystroke in either field, so the button state always matches the current
   * contents. For example, clearing the password disables the button and swaps in the disabled
   * drawable.
   */
  private void setButtonClickable() {
    String account = getAccount();
    String pwd = getPwd();
    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
      login.setClickable(false);
      login.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
    } else {
      login.setClickable(true);
      login.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
    }
  }
}
