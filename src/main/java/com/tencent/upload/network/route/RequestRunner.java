/*
 * Decides what a Connection does when one of its candidate sessions finishes its handshake. The
 * first to arrive while CONNECTING wins, and every other candidate is disconnected. A TCP winner,
 * or one with no redirect route, becomes the current session and moves the Connection to READY.
 * Otherwise a new session starts on the redirect route with the Connection as its listener and
 * becomes the only pending candidate, so its own success runs this logic again.
 */
package com.tencent.upload.network.route;

import com.tencent.upload.common.Config;
import com.tencent.upload.network.connection.ConnectionInfo;

import obfuse.NPStringFog;

final class RequestRunner implements Runnable {
    private Connection manager;
    private SessionApi request;

    RequestRunner(Connection manager, SessionApi request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void run() {
        // A session that is no longer pending was already abandoned, so it is just closed.
        if (!this.manager.pendingSessions.remove(this.request)) {
            this.request.disconnect();
        } else if (this.manager.state == Connection.State.READY || this.manager.state != Connection.State.CONNECTING) {
            this.request.disconnect();
        } else {
            while (this.manager.pendingSessions.size() > 0) {
                ((SessionApi) this.manager.pendingSessions.remove(0)).disconnect();
            }
            // TCP sessions are adopted as they are; a redirect is followed only for other
            // transports.
            if (this.request.isTcp()) {
                this.manager.currentSession = this.request;
                this.manager.setState(Connection.State.READY);
                Config.ReportLogger.info(this.manager.getLogTag(), new StringBuilder(NPStringFog.decode("")).append(this.manager.currentSession.hashCode()).append(NPStringFog.decode("")).append(this.manager.currentSession.getCurrentInfo()).toString());
                return;
            }
            // Follow the redirect route with a new session, if the handshake gave one
            ConnectionInfo route = this.request.getPendingInfo();
            if (route != null) {
                SessionApi session = new UploadSession(this.manager.fileType, false, this.manager.thread.getLooper(), this.manager);
                // If the redirect connect is refused at once, the session that just succeeded is
                // kept rather than failing the attempt.
                if (!session.connect(route)) {
                    this.manager.currentSession = this.request;
                    this.manager.setState(Connection.State.READY);
                    Config.ReportLogger.info(this.manager.getLogTag(), new StringBuilder(NPStringFog.decode("")).append(this.manager.currentSession.hashCode()).append(NPStringFog.decode("")).append(this.manager.currentSession.getCurrentInfo()).toString());
                    return;
                }
                this.manager.pendingSessions.add(session);
                return;
            }
            this.manager.currentSession = this.request;
            this.manager.setState(Connection.State.READY);
            Config.ReportLogger.info(this.manager.getLogTag(), new StringBuilder(NPStringFog.decode("")).append(this.manager.currentSession.hashCode()).append(NPStringFog.decode("")).append(this.manager.currentSession.getCurrentInfo()).toString());
        }
    }
}
