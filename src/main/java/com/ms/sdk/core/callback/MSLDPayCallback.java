/*
 * Adapts the generic MSLDCallback to payment results: success calls onComplete, failure code
 * -15006 calls onCancel, and every other failure goes to the two-argument onFail.
 */
package com.ms.sdk.core.callback;

import android.support.annotation.Nullable;

public abstract class MSLDPayCallback implements MSLDCallback<String> {

    @Override
    public void onSuccess(String data, @Nullable String areaCode) {
        onComplete();
    }

    @Override
    public void onFail(int code, String msg, @Nullable Object data) {
        // Only this one code counts as cancellation, and the data argument is dropped in both
        // branches.
        if(code==-15006){
            onCancel();
        }else{
            onFail(code, msg);
        }

    }

    public abstract void onCancel();

    public abstract void onComplete();

    public abstract void onFail(int code, String msg);
}
