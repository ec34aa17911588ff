/*
 * Starts the phone login chain of a main dialog followed by a verification dialog, both pointed at
 * this assembler. The first task is preset with code 13 when isExternal is true, which is the
 * default for the one-argument and phone constructors. A phone is also preset when a non-empty one
 * was passed in. finish reports only code 0, as -13001, to the one-time callback.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;

import obfuse.NPStringFog;

public class PhoneLoginAssembler extends BaseAssembler<NormalTask> {

    private static final String TAG = "";

    /**
     * Held and exposed only through the getter and setter; nothing else in this class reads it.
     */
    private PhoneLoginAssembler assembler;


    public PhoneLoginAssembler getAssembler() {
        return assembler;
    }



    public void setAssembler(PhoneLoginAssembler assembler) {
        this.assembler = assembler;
    }

    private Context context;
    /**
     * Boxed, but every constructor assigns it, so unboxing it in init never meets null.
     */
    private Boolean isExternal;

    private String mParamPhone;

    public PhoneLoginAssembler(Context context) {
        this.context = context;
        isExternal=true;
    }

    public PhoneLoginAssembler(Context context,boolean isExternal) {
        this.context = context;
        this.isExternal=isExternal;
    }
    public PhoneLoginAssembler(Context context,String phone) {
        this.context = context;
        isExternal=true;
        this.mParamPhone = phone;
    }

    @Override
    public void init() {
        //实例化所有类
        MainDialog mainDialog = new MainDialog(context);
        VerificationDialog verificationDialog = new VerificationDialog(context);
        //初始化链表
        mainDialog.setNextDialog(verificationDialog);
        verificationDialog.setLastDialog(mainDialog);
        //绑定自己
        mainDialog.setAssembler(this);
        NormalTask task = new NormalTask();
        // Code 13 is preset only when isExternal is true; otherwise the task starts with its
        // default code.
        if(isExternal)task.setCode(13);
        // A null or empty phone from the constructor leaves the task's phone unset.
        if(!TextUtils.isEmpty(mParamPhone))task.setPhone(mParamPhone);
        mainDialog.beginTask(task);

        verificationDialog.setAssembler(this);
    }

    @Override
    public void finish(NormalTask task) {
        if (task.getCode() == 0){
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(-13001,NPStringFog.decode(""),null));
        }else {
            task.getCode();
        }
    }
}
