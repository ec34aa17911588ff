// Stand-in for Tencent IM (not to be had): told when the user is forced offline (logged in elsewhere) or the
// signature expired.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
