/*
 * Fires when a request sent over an UploadSession has waited too long. It acts only if it is still
 * the timeout registered for that request id. It then removes the entry, cancels its scheduled
 * callback, and reports by session state: a connected session notifies the request's callback, and
 * a handshaking one reports HANDSHAKE_TIMEOUT to the session listener. Every timeout that passes
 * the staleness check ends by completing the request as failed.
 */
package com.tencent.upload.network.route;

import android.util.SparseArray;

import com.tencent.upload.Const;
import com.tencent.upload.request.UploadRequest;
import com.tencent.upload.common.Config;

import obfuse.NPStringFog;

final class TimeoutRunner implements Runnable {
    private int requestId;
    private UploadSession owner;
    private UploadRequest callback;

    TimeoutRunner(UploadSession owner, int id, UploadRequest request) {
        this.owner = owner;
        this.requestId = id;
        this.callback = request;
    }

    @Override
    public final void run() {
        SparseArray list = this.owner.timeoutTasks;
        UploadSession.PendingRequest pending = (UploadSession.PendingRequest) list.get(this.requestId);
        // A missing entry, or one whose timeoutTask is another runner, means the request finished
        // or was rescheduled; the run is logged and then ignored, without completing the request.
        if (pending == null || pending.timeoutTask != this) {
            Config.ReportLogger.debug(this.owner.getLogTag(), new StringBuilder(NPStringFog.decode("")).append(this.requestId).append(NPStringFog.decode("")).append(this.owner.hashId).toString());
            return;
        }
        Config.ReportLogger.debug(this.owner.getLogTag(), new StringBuilder(NPStringFog.decode("")).append(pending.request.getCommand()).append(NPStringFog.decode("")).append(this.requestId).append(NPStringFog.decode("")).append(pending.request.getTimeout()).append(NPStringFog.decode("")).append(this.owner.hashId).append(NPStringFog.decode("")).append(this.owner.state.toString()).toString());
        list.remove(this.requestId);
        // Cancelling this runner's pending posts guards against a second firing for the same
        // entry.
        this.owner.handler.removeCallbacks(pending.timeoutTask);
        pending.timeoutTask = null;
        if (this.owner.state == SessionApi.SessionState.CONNECTED) {
            // Both route types notify the request's callback the same way; nothing is sent when
            // the request or its callback is null.
            if (this.owner.currentInfo == null || this.owner.currentInfo.getType() != 1) {
                if (!(this.callback == null || this.callback.getCallback() == null)) {
                    this.callback.getCallback().onRequestTimeout(this.callback);
                }
            } else if (!(this.callback == null || this.callback.getCallback() == null)) {
                this.callback.getCallback().onRequestTimeout(this.callback);
            }
        } else if (this.owner.state == SessionApi.SessionState.HANDSHAKING) {
            // A timeout while HANDSHAKING counts as a session failure with HANDSHAKE_TIMEOUT
            // rather than as a request timeout.
            this.owner.setHandshakeTask(null);
            SessionListener l = (SessionListener) this.owner.listener.get();
            if (l != null) {
                l.onSessionFailed(this.owner, Const.RetCode.HANDSHAKE_TIMEOUT.getCode(), Const.RetCode.HANDSHAKE_TIMEOUT.getDesc());
            }
        }
        // Runs for every state, including states that neither branch above handles.
        this.owner.completeRequest(this.callback, false);
    }
}
