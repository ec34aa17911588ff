/*
 * Receives the handshake result for an UploadSession and passes the outcome to the session's
 * listener.
 */
package com.tencent.upload.network.route;

import com.tencent.upload.common.Config;
import com.tencent.upload.common.Global;
import com.tencent.upload.network.connection.ConnectionInfo;
import com.tencent.upload.task.impl.HandshakeTask;

import obfuse.NPStringFog;

final class HandshakeListener implements HandshakeTask.IListener {
    private UploadSession owner;

    HandshakeListener(UploadSession owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int error, String msg) {
        Config.ReportLogger.error(this.owner.getLogTag(), new StringBuilder(NPStringFog.decode("")).append(error).append(NPStringFog.decode("")).append(msg).append(NPStringFog.decode("")).append(this.owner.hashId).toString());
        // The listener reference can yield null, in which case the failure is only logged.
        SessionListener l = (SessionListener) this.owner.listener.get();
        if (l != null) {
            l.onSessionFailed(this.owner, error, msg);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        HandshakeTask.HandShakeResult res = (HandshakeTask.HandShakeResult) result;
        ConnectionInfo redirectTo = res.getRedirectRoute();
        Config.ReportLogger.debug(this.owner.getLogTag(), new StringBuilder(NPStringFog.decode("")).append(this.owner.hashId).append(NPStringFog.decode("")).append(redirectTo != null ? redirectTo.toString() : NPStringFog.decode("")).append(NPStringFog.decode("")).append(res.clientIp).toString());
        if (res.clientIp != null) {
            // The client IP returned by the server is stored both as this session's key and as the
            // process-wide Global.clientIP.
            this.owner.sessionKey = Global.clientIP = res.clientIp;
        }
        // A redirect route takes the current route's type, so the follow-up connection uses the
        // same kind of transport.
        if (!(redirectTo == null || this.owner.currentInfo == null)) {
            redirectTo.setType(this.owner.currentInfo.getType());
        }
        // The state becomes CONNECTED and the redirect route (null when there is none) is stored
        // before the listener runs, so onSessionReady can already read both.
        this.owner.setState(SessionApi.SessionState.CONNECTED);
        this.owner.pendingInfo = redirectTo;
        SessionListener l = (SessionListener) this.owner.listener.get();
        if (l != null) {
            l.onSessionReady(this.owner);
        }
    }
}
