// Stand-in for the Tencent IM network layer (QAL, not to be had): told of a user's status.
package com.tencent.qalsdk;

public interface QALUserStatusListener {
    void onForceOffline(String identifier);

    void onRegisterFail(String identifier, int code, String message);

    void onRegisterSucc(String identifier);
}
