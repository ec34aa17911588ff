/*
 * Handles the failure of one candidate session while a Connection is still trying routes, and
 * records the error it should report.
 */
package com.tencent.upload.network.route;

import com.tencent.upload.Const;
import com.tencent.upload.common.Global;
import com.tencent.upload.common.NetworkHelper;

final class FailureRunner implements Runnable {
    private Connection manager;
    private SessionApi request;
    private int errorCode;
    private String errorMessage;
    private boolean networkAvailable;

    FailureRunner(Connection manager, SessionApi request, int errorCode, String errorMessage, boolean networkAvailable) {
        this.manager = manager;
        this.request = request;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.networkAvailable = networkAvailable;
    }

    @Override
    public final void run() {
        NetworkHelper.isNetworkAvailable(Global.context);
        // The failed session is always disconnected, but the Connection is only updated when that
        // session was still pending, so late failures of dropped candidates are ignored.
        boolean remove = this.manager.pendingSessions.remove(this.request);
        this.request.disconnect();
        if (!remove) {
            return;
        }
        // Errors are recorded only during CONNECTING; if the network was down when the failure was
        // seen, the generic network error replaces the session's own code and message.
        if (this.manager.state == Connection.State.CONNECTING) {
            this.manager.errorCode = this.errorCode;
            this.manager.errorMessage = this.errorMessage;
            if (!this.networkAvailable) {
                this.manager.errorCode = Const.RetCode.NETWORK_NOT_AVAILABLE.getCode();
                this.manager.errorMessage = Const.RetCode.NETWORK_NOT_AVAILABLE.getDesc();
            }
            // Only the failure of the last pending candidate ends the connect attempt.
            if (this.manager.pendingSessions.size() == 0) {
                this.manager.resetConnecting(false);
            }
        }
    }
}
