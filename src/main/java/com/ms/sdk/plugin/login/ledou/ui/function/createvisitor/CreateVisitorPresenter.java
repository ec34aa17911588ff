/*
 * Drives the visitor-creation dialog: it asks MsLoginApiLogic for a new visitor account, reads the
 * name and password from the JSON response and hands them to the view, which then shows itself.
 * The constructor wires itself into the view, and start triggers the request at once. copy puts
 * both values on the system clipboard as one formatted string and confirms with a toast.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.createvisitor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.annotation.NonNull;

import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateVisitorPresenter implements ICreateVisitorContract.ICreateVisitorPresenter {

    private ICreateVisitorContract.ICreateVisitorView iView;

    public CreateVisitorPresenter(@NonNull ICreateVisitorContract.ICreateVisitorView iView){
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        //创建游客数据请求
        createVisitor();
    }

    @Override
    public void createVisitor() {
        // The loading bar opened here is closed first in both callbacks, so neither a failed
        // request nor a failed parse leaves it showing.
        iView.showLoadingBar();
        MsLoginApiLogic.getInstance().createVisitor(new MsAccountCallback<String>(){
            @Override
            public void onSuccess(int code, String message, String response) {
                iView.closeLoadingBar();
                // If either key is missing or the response is not valid JSON, getString or the
                // constructor throws, only the stack trace is printed, and the dialog is never
                // shown.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String visitorName = jsonObject.getString(NPStringFog.decode(""));
                    String password = jsonObject.getString(NPStringFog.decode(""));
                    iView.show(visitorName, password);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message, Object response) {
                iView.closeLoadingBar();
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    public void copy(String visitorName, String password) {
        ClipboardManager cm = (ClipboardManager)ApplicationCache.get().getSystemService(NPStringFog.decode(""));
        ClipData mClipData = ClipData.newPlainText(NPStringFog.decode(""), String.format(ResourceToolsUtils.getString(""),visitorName, password));
        cm.setPrimaryClip(mClipData);
        ToastUtils.showShort(ResourceToolsUtils.getString(NPStringFog.decode("")));
    }
}
