/*
 * Runs a four-step account-deletion dialog: steps 1 to 3 show notice text and an agreement
 * checkbox, and step 4 collects verification input and submits the deletion. Which inputs and
 * which endpoint are used depends on isChannel, which is read once in the constructor. Channel
 * logins submit an image captcha by GET; the others POST real name, ID number, phone and SMS code
 * as JSON. onClick advances curStep and redraws through changeViewByStep, while one shared
 * TextWatcher enables the next button once the required fields are filled. Callers must call
 * beginTask after construction, because views are looked up there.
 */
package com.ms.sdk.plugin.deleteaccount.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ImageLoader;
import com.ms.sdk.base.utils.Map2JsonUtil;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.deleteaccount.utils.DeleteAccountUtil;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

/**
 * Reports to the caller's SDKRouterCallBack: onFail when the user closes the dialog, onSuccess
 * once the server accepts the deletion.
 */
public class DeleteAccountDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "";
    /**
     * Runs from 1 to 4. It is raised only by the next button, and step 4 submits instead of
     * advancing further.
     */
    private int curStep; //当前注销流程的步骤数
    private Context mContext;
    private SDKRouterCallBack callBack;
    private View ibClose;
    private Button btnNext;
    private TextView tvTips;
    private View layoutTip1, layoutAgreement, layoutTip4, layoutTip5;
    /**
     * Only some of these are read at step 4. etYzm is used for channel logins, and the other four
     * are used otherwise.
     */
    private EditText etRealName, etIdCard, etPhone, etCode, etYzm;
    private TextView tvGetcode;
    private TextView imageButtonIsCheck;//勾选按钮
    private boolean isChannel;    //是否渠道登录
    private boolean isCheck = false;// 是否勾选
    private ImageView ivYzm; // 验证码图片

    public DeleteAccountDialog(@NonNull Context context, SDKRouterCallBack callBack) {
        super(context, ResourceToolsUtils.getStyle(NPStringFog.decode("")));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Android requires window features to be requested before setContentView, which happens
        // later in initView, so this must stay in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        curStep = 1;
        // Runs before any ResourceToolsUtils lookup in this class, because the style, layout and
        // ids below are all resolved through that helper.
        DeleteAccountUtil.setResourcesConfig(context);
        mContext = context;
        this.callBack = callBack;
        // Fixed for the dialog's lifetime. The same value picks the step-4 layout, the button
        // rule, the submit endpoint and the post-deletion route.
        isChannel = DeleteAccountUtil.isChannel(mContext);
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + isChannel);
    }

    /**
     * initView must run before show(). Every view field stays null until then, so no click or
     * watcher can fire earlier.
     */
    public void beginTask() {
        initView();
        show();
    }

    /**
     * Inflates the layout, wires every clickable view to onClick, attaches the shared text
     * watcher, then draws the view for step 1.
     */
    private void initView() {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));
        ibClose = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        btnNext = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        layoutTip1 = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        layoutAgreement = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        layoutTip4 = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        layoutTip5 = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        imageButtonIsCheck = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        imageButtonIsCheck.setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
        ivYzm = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

        ibClose.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        tvTips = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvTips.setMovementMethod(ScrollingMovementMethod.getInstance());//内容可以滚动

        etRealName = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        etIdCard = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        etPhone = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        etCode = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvGetcode = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        tvGetcode.setOnClickListener(this);

        etYzm = findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

        // One watcher shared by all five inputs. Any keystroke re-runs setButtonClickable, so the
        // next button's state always follows the current text.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                setButtonClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etRealName.addTextChangedListener(textWatcher);
        etIdCard.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
        etYzm.addTextChangedListener(textWatcher);
        // With back and outside-touch dismissal off, the dialog closes only through the close view
        // or a successful deletion, so the caller always hears a result on those paths.
        setCancelable(false);
        changeViewByStep();
    }

    /**
     * 设置下一步按钮的可点击状态
     */
    private void setButtonClickable(){

        // A channel login needs only the image captcha. Otherwise all four real-name, ID, phone
        // and SMS fields must be non-empty, and one blank field, such as an empty phone, keeps the
        // button disabled.
        if (isChannel){
            if (TextUtils.isEmpty(etYzm.getText().toString())){
                btnNext.setClickable(false);
                btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
            }else{
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
            }
        }else{
            String realName = etRealName.getText().toString();
            String idCard = etIdCard.getText().toString();
            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();

            if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard) ||
                    TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                // 设置按钮不可点击
                btnNext.setClickable(false);
                btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
            } else {
                // 设置按钮可点击
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
            }
        }
    }

    /**
     * 根据步骤改变界面布局
     */
    public void changeViewByStep() {
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + curStep);
        // Steps 2 and 3 reuse the layoutTip1 block with new text and reset scrolling. Step 1 keeps
        // whatever text the layout provides.
        if (curStep == 1) {
            layoutTip1.setVisibility(View.VISIBLE);
            layoutTip4.setVisibility(View.GONE);
            layoutTip5.setVisibility(View.GONE);
        } else if (curStep == 2) {
            layoutTip1.setVisibility(View.VISIBLE);
            tvTips.setText(mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            // Resets the scroll position so the new text starts at the top instead of keeping the
            // previous step's offset.
            tvTips.scrollTo(0, 0);
            layoutAgreement.setVisibility(View.VISIBLE);
            layoutAgreement.scrollTo(0, 0);
            layoutTip4.setVisibility(View.GONE);
            layoutTip5.setVisibility(View.GONE);
        } else if (curStep == 3) {
            layoutTip1.setVisibility(View.VISIBLE);
            tvTips.setText(mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            tvTips.scrollTo(0, 0);
            // INVISIBLE rather than GONE keeps the agreement row's space, so the layout does not
            // shift between steps 2 and 3.
            layoutAgreement.setVisibility(View.INVISIBLE);
            layoutTip4.setVisibility(View.GONE);
            layoutTip5.setVisibility(View.GONE);
        } else if (curStep == 4) {
            // Swaps the notice for the input form that matches the login type. A channel login
            // fetches a fresh captcha image right away.
            layoutTip1.setVisibility(View.GONE);
            if (isChannel){
                layoutTip5.setVisibility(View.VISIBLE);
                layoutTip5.scrollTo(0, 0);
                getYzmBitmap();
            }else{
                layoutTip4.setVisibility(View.VISIBLE);
                layoutTip4.scrollTo(0, 0);
            }
            btnNext.setText(mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            // Sets the button state at once for the newly shown form. Otherwise it would stay as
            // it was until the first keystroke.
            setButtonClickable();
        }
    }


    @Override
    public void onClick(View view) {
        // Ids are resolved by name on every click, and the first matching branch handles the view.
        int id = view.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //回调
            callBack.onFail(ErrCode.ERROR_CLOSE_WINDOW, NPStringFog.decode(""), null);
            // The failure callback fires before dismissal, so the caller learns of the
            // cancellation even though no request was made.
            dismissSelf();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // 查看协议
            new DeleteAccountAgreementDialog(mContext).beginTask();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // 获取验证码
            getVerificationCode();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // 刷新图形验证码
            getYzmBitmap();
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode("")) || id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // Either of the two views toggles the same flag, and the check view's background is
            // swapped to reflect the new value.
            isCheck = !isCheck;
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + isCheck);
            imageButtonIsCheck.setBackgroundResource(ResourceToolsUtils.getMipmap(isCheck ? NPStringFog.decode("") : NPStringFog.decode("")));
        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            // At step 2 the flow cannot advance until the agreement is checked; a toast is shown
            // and curStep stays at 2. Step 4 submits and returns, so curStep never passes 4.
            if (curStep == 2) {
                if (!isCheck) {
                    DeleteAccountUtil.showToast(mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
                    return;
                }
            } else if (curStep == 4) {
                // 提交注销申请
                deleteAccount();
                return;
            }
            curStep++;
            changeViewByStep();
        }
    }

    /**
     * 获取图形验证码bitmap
     */
    private void getYzmBitmap() {
        // Sends no parameters. The response data is taken as a string and handed to ImageLoader to
        // draw into ivYzm. Failures show the server message only when it is non-empty.
        Map<String, String> map = new HashMap<>(0);
        MsRequest.get(mContext, DeleteAccountUtil.URL_VERIFY_PHOTO_CODE, map,  new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + data);
                if (data != null) {
                    String base64Url = (String)data;
                    ImageLoader.load(base64Url, ivYzm);
                }
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + message);
                if (!TextUtils.isEmpty(message)) {
                    DeleteAccountUtil.showToast(message);
                }
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void getVerificationCode() {
        String phone = etPhone.getText().toString();
        // An empty phone field stops here with a toast, before any timer or request is created.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            return;
        }

        // 60000 ms counted in 1000 ms ticks gives a 60-second cooldown. A new timer is built per
        // request, and it starts only once the server answers with success.
        MyCountDownTimer countDownTimer = new MyCountDownTimer(60000, 1000);

        Map<String, String> map = new HashMap<>(2);
        map.put(NPStringFog.decode(""), phone);
        map.put(NPStringFog.decode(""), "");
        String url = DeleteAccountUtil.URL_GET_CODE_NEED_TOKEN;
        MsRequest.get(mContext, url, map, true, new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                countDownTimer.start();
                if (data != null){
                    String devMsg = (String)data; //返回给测试的开发者信息
                    MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + devMsg);
                    // The returned developer message is shown only outside the official
                    // environment. In production it is logged only.
                    if (!TextUtils.isEmpty(devMsg) && !DeleteAccountUtil.isOfficialEnvironment()){
                        ToastUtils.showLong(devMsg);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + message + NPStringFog.decode("") + code);
                // Calling onFinish directly, without starting the timer, restores the label,
                // colour and clickability so the user can retry at once.
                countDownTimer.onFinish();
                DeleteAccountUtil.showToast(message);
            }
        });

    }

    /**
     * 提交注销申请
     */
    private void deleteAccount() {
        // The loading bar is closed in both callbacks, so it never outlives the request whatever
        // the outcome.
        DeleteAccountUtil.showLoadingBar(mContext);
        MsRequestCallback callback = new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + message);
                DeleteAccountUtil.closeLoadingBar();
                DeleteAccountUtil.showToast(mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
                // The order matters: the caller is notified first, then the post-deletion router
                // action runs, then the dialog closes.
                callBack.onSuccess(NPStringFog.decode(""), null);

                afterDeleteAccount();
                dismissSelf();
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + message + NPStringFog.decode("") + code);
                DeleteAccountUtil.closeLoadingBar();
                DeleteAccountUtil.showToast(message);
                if (isChannel){
                    //渠道登录注销失败，需要刷新图形验证码
                    getYzmBitmap();
                }
            }
        };
        String url;
        // A channel login sends the single captcha value as a GET parameter. Otherwise five fields
        // go as a JSON body in a POST, so the two paths use different endpoints and request
        // shapes.
        if (isChannel){
            //渠道登录，提交图形验证码
            String yzm = etYzm.getText().toString();
            Map<String, String> map = new HashMap<>(1);
            map.put(NPStringFog.decode(""), yzm);
            url = DeleteAccountUtil.URL_DELETE_ACCOUT_CHANNEL;
            MsRequest.get(mContext, url, map, callback);
        }else{
            //非渠道登录，提交实名信息和短信验证码
            String realName = etRealName.getText().toString();
            String idCard = etIdCard.getText().toString();
            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();
            Map<String, String> map = new HashMap<>(5);
            map.put(NPStringFog.decode(""), idCard);
            map.put(NPStringFog.decode(""), realName);
            map.put(NPStringFog.decode(""), "");
            map.put(NPStringFog.decode(""), phone);
            map.put(NPStringFog.decode(""), code);
            // The map is serialised to a JSON string because MsRequest.post here takes the body as
            // a string, not as a map.
            String json = Map2JsonUtil.mapToJsonStr(map);
            url = DeleteAccountUtil.URL_DELETE_ACCOUT_LEDOU;
            MsRequest.post(mContext, url, json, callback);
        }

    }

    /**
     * 注销成功之后
     */
    private void afterDeleteAccount() {
        // Triggers a router action that differs by login type. Both callbacks are empty, so the
        // result of that action is ignored and does not affect the dialog's own success report.
        if (isChannel){
            SDKRouter.getInstance().action(mContext, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String message, Object data) {

                }

                @Override
                public void onFail(int errorCode, String message, Object data) {

                }
            });
        }else{
            SDKRouter.getInstance().action(mContext, NPStringFog.decode(""), null, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String message, Object data) {

                }

                @Override
                public void onFail(int errorCode, String message, Object data) {

                }
            });
        }
    }

    public void dismissSelf(){
        this.dismiss();
    }

    /**
     * Non-static so the ticks can update tvGetcode. It keeps the code button unclickable while
     * counting down.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetcode.setClickable(false);
            // Shows whole seconds left; for example, 45300 ms remaining gives 45300 / 1000 = 45.
            tvGetcode.setText(millisUntilFinished / 1000L + NPStringFog.decode(""));
            tvGetcode.setTextColor(Color.parseColor(NPStringFog.decode("")));
        }

        @Override
        public void onFinish() {
            // Restores the default label and colour and makes the button clickable again. This
            // runs when the countdown ends or when the SMS request fails.
            tvGetcode.setText(mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode(""))));
            tvGetcode.setClickable(true);
            tvGetcode.setTextColor(Color.parseColor(NPStringFog.decode("")));
        }
    }
}
