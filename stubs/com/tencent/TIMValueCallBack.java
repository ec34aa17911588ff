// Stand-in for Tencent IM (not to be had): the callback of a call that answers with a value.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
