package com.ms.sdk.plugin.login.ledou.ui.function.phone;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.blankj.utilcode.util.KeyboardUtils;

import obfuse.NPStringFog;

/**
 * Dialog for entering a phone number.
 */
public class PhoneDialog extends BaseDialog<NormalTask> implements IPhoneContract.IPhoneView, View.OnClickListener {

    /**
     * dialog presenter
     */
    private IPhoneContract.IPhonePresenter iPresenter;
    /**
     * Log tag
     */
    private String TAG = NPStringFog.decode("") + this.getClass().getName();
    private Activity activity;
    private ImageButton ibBack;
    private EditText editTextPhone;
    private Button button;

    public PhoneDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        activity = (Activity) context;
    }

    @Override
    public void beginTask(NormalTask task) {
        initView(task);
        new PhonePresenter(activity, this, task).start();
        show();
    }

    private void initView(NormalTask task) {
        setContentView(ResourceToolsUtils.getLayout(NPStringFog.decode("")));

        editTextPhone = (EditText) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        //Phone number input box change listening Determine if the phone number has an enable button
        addTextChangedListener(editTextPhone);

        button = (Button) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        button.setOnClickListener(this);

        if (task.getPhone() != null) {
            editTextPhone.setText(task.getPhone());
        } else {
            //No phone number yet: disable the button
            button.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
            button.setClickable(false);
        }


        //Back button
        ibBack = (ImageButton) findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
        ibBack.setOnClickListener(this);

        //Close the button
        findViewById(ResourceToolsUtils.getid(NPStringFog.decode(""))).setOnClickListener(this);
    }


    /**
     * Display prompt box
     */
    @Override
    public void showLoadingBar() {


        LoadingDialogUtil.getInstance().showLoadingBar(activity);


    }

    /**
     * Close the prompt box
     */
    @Override
    public void closeLoadingBar() {

        LoadingDialogUtil.getInstance().closeLoadingBar();

    }

    @Override
    public void showTips(final String info) {

        Toast.makeText(activity, info, Toast.LENGTH_LONG).show();

    }

    @Override
    public void hindBackButton() {

        //Hide the back key
        ibBack.setVisibility(View.GONE);

    }

    /**
     * Turn off the dialog
     */
    @Override
    public void closeDialog() {

        dismiss();

    }

    @Override
    public void gotoNextStep(NormalTask task) {

        //Continue with the next task
        safeNext(task);
        //Turn off the dialog
        closeDialog();

    }

    @Override
    public void gotoAlternative(NormalTask task) {

        assembler.finish(task);
        //Turn off the dialog
        closeDialog();

    }

    /**
     * Get the entered phone number
     *
     * @return the text of the phone input box
     */
    @Override
    public String getPhone() {

        return editTextPhone.getText().toString();

    }

    /**
     * set up Presenter
     *
     * @param presenter the presenter of this view
     */
    @Override
    public void setPresenter(@NonNull IPhoneContract.IPhonePresenter presenter) {

        this.iPresenter = presenter;

    }


    /**
     * Watches the input box text
     */
    private void addTextChangedListener(final EditText editText) {
        //Set the text change monitor
        editText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //Modify the button color based on the number of input characters
                if (s.length() == 11) {
                    button.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
                    button.setClickable(true);
                } else {
                    button.setBackgroundResource(ResourceToolsUtils.getDrawable(NPStringFog.decode("")));
                    button.setClickable(false);
                }

                if (editText != null && s.length() == 11) {

                    //Hide soft keyboard once the number is complete
                    KeyboardUtils.hideSoftInput(editText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //Close the dialog
            dismiss();
            //Return to the previous task
            safeLast(iPresenter.getTask());

        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            //Close the dialog
            dismiss();

            iPresenter.getTask().setCode(0);
            //Return the current result to the API
            assembler.finish(iPresenter.getTask());

        } else if (id == ResourceToolsUtils.getid(NPStringFog.decode(""))) {
            iPresenter.next();

        }
    }

}
