/*
 * Runs on its own thread to add up to count extra sessions, each connecting to the template
 * session's route and sharing its looper. It polls every 20 ms for at most 60 seconds. Each
 * session that reaches CONNECTED moves into the caller's list, and sessions that close are
 * dropped. Clearing the owner's running flag at the end lets ConnectionManager start another
 * warm-up.
 */
package com.tencent.upload.network.route;

import java.util.ArrayList;
import java.util.List;

import com.tencent.upload.common.Config;
import com.tencent.upload.network.connection.ConnectionInfo;

import obfuse.NPStringFog;

final class ConnectionWarmer implements Runnable {
    private ConnectionManager owner;
    private SessionApi request;
    private int count;
    /**
     * The caller's pooled list, written to directly as sessions connect.
     */
    private List results;

    ConnectionWarmer(ConnectionManager owner, SessionApi request, int count, List results) {
        this.owner = owner;
        this.request = request;
        this.count = count;
        this.results = results;
    }

    @Override
    public final void run() {
        ConnectionInfo conn = this.request.getCurrentInfo();
        List newConns = new ArrayList();
        int i = 0;
        while (i < this.count) {
            SessionApi newConn = new UploadSession(this.owner.fileType, false, this.request.getLooper(), null);
            // The return value is not checked; a session that never connects is dropped when it
            // closes or when the wait runs out.
            newConn.connect(conn);
            newConns.add(newConn);
            i++;
        }
        long waited = 60000;
        // Stops early once every new session has either connected or closed.
        while (waited > 0 && newConns.size() > 0) {
            try {
                i = newConns.size() - 1;
                // Iterates from the end so that removing by index skips no session.
                while (i >= 0) {
                    SessionApi ns = (SessionApi) newConns.get(i);
                    if (ns.getState() == SessionApi.SessionState.CONNECTED) {
                        this.results.add(ns);
                        newConns.remove(i);
                        Config.ReportLogger.debug(this.owner.getLogTag(), new StringBuilder(NPStringFog.decode("")).append(ns.hashCode()).toString());
                    } else if (ns.getState() == SessionApi.SessionState.CLOSED) {
                        newConns.remove(i);
                    }
                    i--;
                }
                waited -= 20;
                Thread.sleep(20);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.owner.running = false;
    }
}
