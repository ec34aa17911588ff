// Stand-in for the Tencent IM core's user (not to be had): syncing messages and cache from the server after a
// registration. In this one process the messages are already here, so there is nothing to sync.
package com.tencent.imcore;

public class IMCoreUser {
    public void loginSyncMsg() {
    }

    public void loginSyncCache() {
    }
}
