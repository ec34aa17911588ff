/*
 * A switch-account dialog: it shows the chosen saved account, a drop-down list of other saved
 * accounts, and buttons to log in or use another account, and it acts as the view of a presenter.
 * beginTask stores the task, builds the views, shows the dialog and starts a
 * SwitchAccountPresenter; after that, clicks are passed to mPresenter and the presenter calls back
 * into the view methods. Those methods refresh the list, toggle the buttons, show loading bars or
 * toasts, or finish by setting a result code on the shared task. The popup list is tracked by
 * popupWindowIsShow, so only one list is open at a time.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.switchaccount;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.UsernameLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.confirm.ConfirmDialog;
import com.ms.sdk.plugin.login.ledou.ui.view.MaxHeightListView;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.TimeFormatUtil;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

import obfuse.NPStringFog;

public class SwitchAccountDialog extends BaseDialog<NormalTask> implements ISwitchAccountContract.ISwitchAccountView, View.OnClickListener {

    private static final String TAG = "";

    private MaxHeightListView lvSwitchAccount;

    private ImageButton ibClose;

    private Button btnNext;

    private Button btnLoginByOtherAccount;

    /**
     * True from the moment the popup is shown until its dismiss listener runs; it stops a second
     * tap from opening another popup.
     */
    boolean popupWindowIsShow = false;

    /**
     * Inflated apart from the dialog's content view and used as the popup's content, so the list
     * view inside it is found on this view, not through findViewById.
     */
    private View layoutAccountList;

    private RelativeLayout rlBoard;

    private ImageView imgLogo;

    private RelativeLayout layoutSelectedAccount;
    private ImageView ivIcon;
    private TextView tvPhone, tvRecentTime;
    private ImageView ivOperating;
    private PopupWindow popupWindow;

    private ISwitchAccountContract.ISwitchAccountPresenter mPresenter;

    private NormalTask mTask;

    /**
     * The list handed over by showAccountList and shared with the adapter, so refreshListData
     * shows any changes made to it.
     */
    private ArrayList<DatabaseUserBean> mUserList;

    private Context mContext;
    private SwitchAccountAdapter lvAdapter;

    public SwitchAccountDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void beginTask(NormalTask task) {
        // The task is stored on every call, but mPresenter is assigned only through setPresenter,
        // so once it is set the views are not rebuilt and the dialog is not shown again.
        mTask = task;
        if (mPresenter == null) {
            initView();
            show();
            SwitchAccountPresenter presenter = new SwitchAccountPresenter(this);
            presenter.start();
        }
    }

    @Override
    public void show() {
        super.show();
        MSLog.i(NPStringFog.decode(""), "");
    }

    @Override
    public void onAttachedToWindow() {
        MSLog.i(NPStringFog.decode(""), "");
        super.onAttachedToWindow();
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        // A null root means the inflated layout is not attached to any parent, so the popup can
        // adopt it as its content.
        layoutAccountList = LayoutInflater.from(mContext).inflate(
                ResourceToolsUtils.getLayout(NPStringFog.decode("")), null);
        lvSwitchAccount = (MaxHeightListView) layoutAccountList.findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ibClose = (ImageButton) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        btnNext = (Button) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        btnLoginByOtherAccount = (Button) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        rlBoard = (RelativeLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        imgLogo = (ImageView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        layoutSelectedAccount = (RelativeLayout) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ivIcon = (ImageView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvPhone = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvRecentTime = (TextView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ivOperating = (ImageView) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        layoutSelectedAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early while a popup is open, so repeated taps never stack popups.
                if (popupWindowIsShow) {
                    return;
                }
                popupWindow = new PopupWindow(mContext);
                // The presenter hears about the opening before the popup is set up and shown; the
                // dismiss listener below calls pullUp to match.
                mPresenter.pullDown();
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setContentView(layoutAccountList);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(0);

                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The flag is reset before pullUp, so the next tap can open a popup
                        // however the popup was dismissed.
                        popupWindowIsShow = false;
                        mPresenter.pullUp();
                    }
                });
                int xOff = 0;
                int yOff = 0;
                Resources resources = mContext.getResources();
                // The offset is the negative of a dimension, so the popup overlaps the anchor:
                // with a 12px dimension, yOff is -12 and the list starts 12px above the anchor's
                // lower edge.
                yOff = yOff - resources.getDimensionPixelSize(ResourceToolsUtils.getDimen(NPStringFog.decode("")));
                popupWindow.showAsDropDown(layoutSelectedAccount, xOff, yOff);

                popupWindowIsShow = true;
            }
        });
        ibClose.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnLoginByOtherAccount.setOnClickListener(this);
        rlBoard.setOnClickListener(this);
        // With the dialog not cancelable, the back key and outside taps do not dismiss it; closing
        // goes through the close button and the presenter's tryToClose.
        setCancelable(false);
    }

    @Override
    public void closePopupWindow() {
        // Dismissing fires the listener set when the popup opened, which clears the flag and calls
        // pullUp.
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The ids are checked one after another, in this order: close, next (login), other
        // account, then the board area, which calls pullUp.
        int id = view.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.tryToClose();
        }
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.login();
        }
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.loginByOtherAccount();
        }
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            mPresenter.pullUp();
        }
    }

    @Override
    public void selectAccountFinish() {
        // The task gets result code 6 before it is handed on, so whatever receives it from
        // assembler.finish can tell this path from the other-account one.
        mTask.setCode(6);
        assembler.finish(mTask);
    }

    @Override
    public void otherAccountLoginFinish() {
        // Same handoff as selectAccountFinish, but with result code 5.
        mTask.setCode(5);
        assembler.finish(mTask);
    }

    @Override
    public void usernameLogin(String username) {
        new UsernameLoginAssembler(mContext).startUserlogin(username);
    }

    @Override
    public void phoneLogin(String phone_num) {
        new PhoneLoginAssembler(mContext, phone_num).init();
    }

    @Override
    public void refreshListData() {
        // Relies on showAccountList having already created lvAdapter.
        lvAdapter.notifyDataSetChanged();
    }

    @Override
    public void setButtonVisibility(Boolean visible) {
        // GONE rather than INVISIBLE, so the hidden buttons also take no layout space.
        if (visible) {
            btnNext.setVisibility(View.VISIBLE);
            btnLoginByOtherAccount.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
            btnLoginByOtherAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissSelf() {
        dismiss();
    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.showShort(toast);
    }

    @Override
    public void setSelectedAccount(DatabaseUserBean user) {
        // A null user is logged and ignored, and the views keep whatever they showed before.
        if (user == null) {
            MSLog.w(NPStringFog.decode(""), "");
            return;
        }
        // The icon depends only on whether a phone number is present.
        if (TextUtils.isEmpty(user.getPhone())) {
            ivIcon.setImageResource(ResourceToolsUtils.getMipmap(NPStringFog.decode("")));
        } else {
                ivIcon.setImageResource(ResourceToolsUtils.getMipmap(NPStringFog.decode("")));
        }
        // 手机用户显示格式化后的手机号，否则显示 playerId
        if (!TextUtils.isEmpty(user.getPhone())) {
            String userName = user.getPhone();
            // Only numbers of seven or more characters are formatted; a six-character value such
            // as "123456" is shown unchanged.
            if (userName.length() >= 7) {
                userName = PhoneNumberFormatUtil.format(userName);
            }
            tvPhone.setText(userName);
        } else {
            tvPhone.setText(mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))) + user.getPlayerId());
        }
        // The last login time is turned into text by TimeFormatUtil and shown after a label taken
        // from string resources.
        String recentTime = TimeFormatUtil.millis2String(user.getLastLoginTime());
        tvRecentTime.setText(mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))) + recentTime);
    }

    @Override
    public void showAccountList(ArrayList<DatabaseUserBean> userList) {
        mUserList = userList;
        // A new adapter is built on every call and given the presenter, so actions on list rows
        // can reach the presenter directly.
        lvAdapter = new SwitchAccountAdapter(mContext, mPresenter, mUserList);
        lvSwitchAccount.setAdapter(lvAdapter);
        lvAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteAccountConfirmDialog(String playerId) {
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onFinish(int state, String info) {
                // The listener reads the id from the task rather than from playerId, which is why
                // setPlayerId runs before beginTask below.
                mPresenter.deleteAccountConfirmed(mTask.getPlayerId());
            }
        });
        mTask.setPlayerId(playerId);
        // The confirm type 9 is stored on the shared task before that task is passed to the
        // ConfirmDialog.
        mTask.setConfirmType(9);
        dialog.beginTask(mTask);
    }

    @Override
    public void setPresenter(ISwitchAccountContract.ISwitchAccountPresenter presenter) {
        // The only place mPresenter is assigned; beginTask and every click handler depend on it
        // being set.
        mPresenter = presenter;
    }

}
