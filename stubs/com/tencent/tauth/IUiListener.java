// Stand-in for QQ connect's (com.tencent.tauth) sign-in listener, which is not served: the calls the login's
// QQ code makes, no more.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
