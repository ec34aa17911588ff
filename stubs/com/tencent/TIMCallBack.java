// Stand-in for Tencent IM (not to be had): the callback of a call that answers without a value.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
