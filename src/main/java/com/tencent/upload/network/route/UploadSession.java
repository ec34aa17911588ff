/*
 * Runs one upload connection as a state machine that moves from IDLE through CONNECTING and
 * HANDSHAKING to CONNECTED, and to DISCONNECTED on a close, a disconnect call or repeated
 * failures. connect builds a TCP or UDP transport, and every transport callback is posted as a
 * runnable onto a Handler, so the session's queues, maps and receive buffer are worked on from the
 * callback looper's thread. sendRequest queues requests, sendNextRequest sends them one at a time,
 * and each sent notice pulls the next one. Incoming bytes are split into length-prefixed packets
 * and matched by request id to a pending entry; unmatched responses go to TaskCenter. Entering
 * DISCONNECTED fails every queued or outstanding request with SESSION_DISCONNECT.
 */
package com.tencent.upload.network.route;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.tencent.upload.Const;
import com.tencent.upload.request.ResponseDecoder;
import com.tencent.upload.request.UploadRequest;
import com.tencent.upload.common.UploadConfig;
import com.tencent.upload.common.UploadGlobal;
import com.tencent.upload.common.UploadGlobal.ReportLogger;
import com.tencent.upload.impl.TaskCenter;
import com.tencent.upload.log.Logger;
import com.tencent.upload.network.connection.ConnectionInfo;
import com.tencent.upload.network.base.Transport;
import com.tencent.upload.network.base.TransportListener;
import com.tencent.upload.network.base.TcpTransport;
import com.tencent.upload.network.base.UdpTransport;
import com.tencent.upload.task.impl.HandshakeTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import obfuse.NPStringFog;

/**
 * Serves callers through SessionApi and its own transport through TransportListener. Only
 * callbacks from the transport it currently holds are acted on; callbacks from a replaced
 * transport either close that transport or are ignored.
 */
public final class UploadSession implements SessionApi, TransportListener
{
    /* The request send queue. */
    private ConcurrentLinkedQueue<UploadRequest> sendQueue;

    /* current used connInfo */
    ConnectionInfo           currentInfo;

    /* pending used connInfo */
    ConnectionInfo           pendingInfo;

    /* Network Transport */
    Transport                transport;

    /* Current Session State */
    volatile SessionApi.SessionState state         = SessionApi.SessionState.IDLE;

    /* The fail count. */
    private int              failCount             = 0;

    /* Callback handler */
    Handler                  handler;

    /* Upload Session file type*/
    final Const.FileType     fileType;

    /* The session id. */
    String                   sessionId;

    /* The session key. */
    String                   sessionKey;

    /* The listener. */
    final WeakReference<SessionListener> listener;

    /**
     * Set while a handshake is in progress. While it is non-null, sent notices go to it instead of
     * to request callbacks. Responses and errors during HANDSHAKING are routed to it once, and it
     * is cleared afterwards.
     */
    HandshakeTask            handshakeTask;

    /* Send Request Map */
    SparseArray<UploadRequest> sentRequests;

    /* The timeout tasks. */
    SparseArray<PendingRequest> timeoutTasks;

    /* The receive buffer. */
    ByteBuffer               receiveBuffer;
    
    /**
     * Handed to each HandshakeTask created after a successful connect.
     */
    boolean keepAlive;

    /* session hash id*/
    final int hashId;

    /**
     * Starts with empty queues and a 128-byte receive buffer. The listener is held weakly, so
     * every notification first checks it for null. hashId is taken once from hashCode and is used
     * to tag log lines.
     */
    public UploadSession(Const.FileType type, boolean keep, Looper callbackLooper, SessionListener listener)
    {
        fileType = type;
        hashId = hashCode();
        keepAlive = keep;

        // All transport callbacks and request timeouts run through this handler, so they are
        // serialized on the given looper's thread.
        handler = new Handler(callbackLooper);

        // Grown in handleReceive when incoming data would not fit, and never shrunk.
        receiveBuffer = ByteBuffer.allocate(128);
        sendQueue = new ConcurrentLinkedQueue<UploadRequest>();
        sentRequests = new SparseArray<UploadRequest>();
        timeoutTasks = new SparseArray<PendingRequest>();

        this.listener = new WeakReference<SessionListener>(listener);

        // state already starts as IDLE, so this call returns at once and logs nothing.
        setState(SessionApi.SessionState.IDLE);
    }

    // Drops the handshake task reference
    final HandshakeTask clearHandshakeTask(HandshakeTask task)
    {
        handshakeTask = null;
        return null;
    }

    // Completes the handshake with the given response, or reports a handshake failure
    private void handleHandshake(ResponseDecoder rspDecoder)
    {
        // The response goes to the handshake task only when a task is waiting, a response exists
        // and its description matches the expected value. Every other case, including the null
        // passed after a packet split failure, is reported to the listener as HANDSHAKE_FAILED.
        if (handshakeTask != null && rspDecoder != null && NPStringFog.decode("").equals(rspDecoder.getDescription())) {
            handshakeTask.onResponse(null, rspDecoder);
        } else {
            SessionListener listener = this.listener.get();
            if (listener != null) {
                listener.onSessionOpenFailed(this, Const.RetCode.HANDSHAKE_FAILED.getCode(), Const.RetCode.HANDSHAKE_FAILED.getDesc());
            }
        }
        // The task is dropped on both paths, so any later response in HANDSHAKING finds no task
        // and fails the open.
        handshakeTask = null;
    }

    // Set state machine state
    private void setState(SessionApi.SessionState targetState)
    {
        // A transition to the current state is ignored, so onDisconnected runs once per entry into
        // DISCONNECTED, even when disconnect and a close notice both arrive.
        if (this.state == targetState)
            return;

        ReportLogger.warn(getLogTag(), NPStringFog.decode("") + hashId + NPStringFog.decode("") + state.toString()
                + NPStringFog.decode("") + targetState.toString());

        this.state = targetState;

        // Entering DISCONNECTED is the one place where queued and outstanding requests are failed
        // and the receive buffer is reset.
        if (targetState == SessionApi.SessionState.DISCONNECTED)
        {
            onDisconnected();
        }
    }

    // Starts the response timeout of a sent request
    final void startRequestTimeout(int requestId)
    {
        // Only requests still waiting for their sent notice can be armed. Once handleRequestSent
        // has removed a request from sentRequests, this call finds nothing and does nothing.
        UploadRequest request = sentRequests.get(requestId);
        if (request != null)
        {
            int id = request.getRequestId();
            // A second call for the same id keeps the first timer rather than restarting it.
            if (timeoutTasks.get(id) != null)
            {
                ReportLogger.warn(getLogTag(), NPStringFog.decode("") + id + NPStringFog.decode("") + hashId);
                return;
            }
            PendingRequest pendingRequest = new PendingRequest(request);
            RequestTimeoutRunner timeoutRunner = new RequestTimeoutRunner(this, id, request);
            handler.removeCallbacks(pendingRequest.timeoutTask);
            pendingRequest.timeoutTask = timeoutRunner;
            timeoutTasks.put(id, pendingRequest);
            int timeout = UploadConfig.getTimeout();
            // The runner fires after UploadConfig.getTimeout milliseconds unless it is removed
            // first, either by a matching response in handleReceive, by handleRequestSent for a
            // request that needs no response, or by clearTimeouts.
            handler.postDelayed(timeoutRunner, timeout);
        }
    }

    /**
     * Each fired request timeout counts as one consecutive failure toward the three that force a
     * disconnect.
     */
    final void handleRequestTimeout(UploadRequest request, boolean retry)
    {
        recordSendResult(false);
    }

    /**
     * The package-level way into setState. This class never sets CONNECTED itself, so reaching
     * CONNECTED depends on a caller of this method.
     */
    final void updateState(SessionApi.SessionState targetState)
    {
        setState(targetState);
    }

    final void handleSessionClosed(TransportListener caller)
    {
        // A close from a transport that is no longer current is answered by closing that transport
        // and is otherwise ignored, so an old connection cannot tear down the new one.
        if (caller != this.transport)
        {
            ((Transport) caller).close();
            return;
        }
        ReportLogger.debug(getLogTag(), NPStringFog.decode("") + hashId + NPStringFog.decode("") + state.toString());
        SessionListener listener = this.listener.get();
        if (listener != null)
        {
            // An established session reports a disconnect and a session that was still connecting
            // reports an open failure. During HANDSHAKING no listener call is made here.
            if (state == SessionApi.SessionState.CONNECTED)
            {
                listener.onSessionDisconnected(this);
            } else if (state != SessionApi.SessionState.HANDSHAKING)
            {
                listener.onSessionOpenFailed(this, Const.RetCode.SESSION_DISCONNECT.getCode(), Const.RetCode.SESSION_DISCONNECT.getDesc());
            }
        }
        // DISCONNECTED is set after the listener call, so pending requests are failed only once
        // the listener has heard of the close.
        setState(SessionApi.SessionState.DISCONNECTED);
    }

    final void handleSendFailed(TransportListener caller, int id, int remain)
    {
        if (caller != this.transport)
        {
            ((Transport) caller).close();
            return;
        }
        ReportLogger.warn(getLogTag(), NPStringFog.decode("") + hashId + NPStringFog.decode("") + id
                + NPStringFog.decode("") + remain + NPStringFog.decode("") + state.toString());
        // In CONNECTED a send failure is treated like a timeout of that one request and counts
        // toward the three-failure disconnect. It is counted only when the request is still in
        // sentRequests and has a callback.
        if (state == SessionApi.SessionState.CONNECTED)
        {
            UploadRequest r = sentRequests.get(id);
            if (r != null && r.getCallback() != null)
            {
                r.getCallback().onRequestTimeout(r);
                recordSendResult(false);
            }
            return;
        }
        // During the handshake a send failure fails the open with HANDSHAKE_TIMEOUT. In every
        // other state it is only logged.
        if (state == SessionApi.SessionState.HANDSHAKING)
        {
            SessionListener listener = this.listener.get();
            if (listener != null)
            {
                listener.onSessionOpenFailed(this, Const.RetCode.HANDSHAKE_TIMEOUT.getCode(), Const.RetCode.HANDSHAKE_TIMEOUT.getDesc());
            }
        }
    }

    final void handleTransportError(TransportListener caller, int code, String desc)
    {
        onTransportError(caller, code, desc);
    }

    final void handleConnectResult(TransportListener caller, boolean success, int code, String desc)
    {
        // Results from a replaced transport are logged, and that transport is closed.
        if (caller != this.transport)
        {
            Transport other = (Transport) caller;
            ReportLogger.debug(getLogTag(), NPStringFog.decode("") + hashId + NPStringFog.decode("") + success
                    + NPStringFog.decode("") + code + NPStringFog.decode("") + desc + NPStringFog.decode("")
                    + other.hashCode());
            other.close();
            return;
        }
        ReportLogger.info(getLogTag(), NPStringFog.decode("") + hashId + NPStringFog.decode("") + success
                + NPStringFog.decode("") + code + NPStringFog.decode("") + desc + NPStringFog.decode("")
                + state.toString());
        // Results are acted on only while CONNECTING, so a late or second result arriving in
        // another state is dropped.
        if (state == SessionApi.SessionState.CONNECTING)
        {
            if (success)
            {
                // On success the transport's desc carries the session id, which is also stored on
                // the current connection info.
                sessionId = desc;
                currentInfo.sessionId = sessionId;
                HandshakeTask task = new HandshakeTask(fileType, keepAlive, UploadGlobal.getInstance().getAccount(),
                        new HandshakeCallback(this));
                // sendRequest accepts requests only in CONNECTED or HANDSHAKING, so the state is
                // switched and the task is recorded before the task is handed this session.
                setState(SessionApi.SessionState.HANDSHAKING);
                handshakeTask = task;
                // If the task cannot start sending, the open fails with HANDSHAKE_FAILED while the
                // state stays HANDSHAKING.
                if (!task.onSend(this))
                {
                    ReportLogger.error(getLogTag(), NPStringFog.decode("") + hashId);
                    SessionListener listener = this.listener.get();
                    if (listener != null)
                    {
                        listener.onSessionOpenFailed(this, Const.RetCode.HANDSHAKE_FAILED.getCode(), Const.RetCode.HANDSHAKE_FAILED.getDesc());
                    }
                }
                return;
            }
            SessionListener listener = this.listener.get();
            if (listener != null)
            {
                // A failed connect passes the transport's code through to the listener.
                listener.onSessionOpenFailed(this, code, NPStringFog.decode(""));
            }
        }
    }

    // Appends received data and dispatches every complete packet
    final void handleReceive(TransportListener caller, byte[] data)
    {
        if (data != null)
        {
            // Example: with 100 bytes buffered in a 128-byte buffer and 50 bytes arriving,
            // required is 150. A 150-byte buffer is allocated, the old contents are copied in
            // through flip and put, and then the new data is appended.
            int required = receiveBuffer.position() + data.length;
            if (receiveBuffer.capacity() < required)
            {
                ByteBuffer buffer = ByteBuffer.allocate(required);
                ((Buffer) receiveBuffer).flip();
                buffer.put(receiveBuffer);
                receiveBuffer = buffer;
            }
            receiveBuffer.put(data);
        }
        boolean failed;
        // Each pass extracts at most one packet. The loop ends with failed false when the buffered
        // bytes do not yet hold a whole packet. It ends with failed true when the length header is
        // out of range.
        while (true)
        {
            failed = true;
            UploadRequest request = null;
            byte[] packet;
            if (receiveBuffer.position() != 0)
            {
                // Fewer than 4 buffered bytes cannot hold the length header yet, so parsing waits
                // for more data.
                if (receiveBuffer.position() < 4)
                {
                    ReportLogger.warn(getLogTag(), NPStringFog.decode("") + hashId);
                    packet = null;
                } else
                {
                    // big-endian packet length in the first 4 bytes
                    byte[] raw = receiveBuffer.array();
                    // The length counts the whole packet including these 4 header bytes, because
                    // the packet is read from the start of the buffer and compared against
                    // everything buffered.
                    int length = (raw[0] & 0xff) << 24 | (raw[1] & 0xff) << 16 | (raw[2] & 0xff) << 8 | raw[3] & 0xff;
                    if (length <= UploadConfig.getMaxPacketSize() && length > 0)
                    {
                        // Example: with 10 bytes buffered and a header of 6, a 6-byte packet is
                        // read out, and compact moves the other 4 bytes to the front for the next
                        // pass. A header of 12 makes parsing wait for more data.
                        if (length > receiveBuffer.position())
                        {
                            packet = null;
                        } else
                        {
                            // flip sets the limit to the end of the buffered data and rewinds for
                            // reading. compact then moves the unread bytes to the front and leaves
                            // the position after them, ready for the next put.
                            packet = new byte[length];
                            ((Buffer) receiveBuffer).flip();
                            receiveBuffer.get(packet);
                            receiveBuffer.compact();
                        }
                    } else
                    {
                        ReportLogger.warn(getLogTag(), NPStringFog.decode("") + length + NPStringFog.decode("") + hashId);
                        // A length of zero or less, or one above UploadConfig.getMaxPacketSize,
                        // means the stream cannot be split. The empty packet signals that case to
                        // the checks below.
                        packet = new byte[0];
                    }
                }
            } else
            {
                packet = null;
            }
            if (packet == null)
            {
                failed = false;
                break;
            }
            if (packet.length == 0)
            {
                break;
            }
            ResponseDecoder response = new ResponseDecoder();
            response.decode(packet);
            // Responses are matched to requests by id through timeoutTasks, so only requests armed
            // by startRequestTimeout get their callback here. Responses with no matching entry go
            // to TaskCenter.
            PendingRequest pendingRequest = timeoutTasks.get(response.getRequestId());
            if (pendingRequest != null)
            {
                // The decoder takes the command of the matched request.
                response.setCommand(pendingRequest.request.getCommand());
                int key = response.getRequestId();
                SparseArray<PendingRequest> tasks = timeoutTasks;
                PendingRequest finished = tasks.get(key);
                if (finished != null)
                {
                    // The timer is cancelled and the entry removed before dispatch, so the request
                    // cannot also time out.
                    handler.removeCallbacks(finished.timeoutTask);
                    tasks.delete(key);
                }
                ReportLogger.info(getLogTag(), NPStringFog.decode("") + hashId + NPStringFog.decode("") + response.getCommand()
                        + NPStringFog.decode("") + response.getRequestId() + NPStringFog.decode("") + response.getDescription()
                        + NPStringFog.decode("")
                        + (pendingRequest != null ? System.currentTimeMillis() - pendingRequest.startTime : -999L)
                        + NPStringFog.decode("") + receiveBuffer.position() + NPStringFog.decode("") + state.toString());
                if (pendingRequest != null)
                {
                    request = pendingRequest.request;
                }
                // In CONNECTED a delivered response resets the consecutive-failure count. During
                // HANDSHAKING the response completes or fails the handshake. In other states it is
                // dropped.
                if (state == SessionApi.SessionState.CONNECTED)
                {
                    if (request != null && request.getCallback() != null)
                    {
                        request.getCallback().onResponse(request, response);
                        recordSendResult(true);
                    }
                    continue;
                }
                if (state == SessionApi.SessionState.HANDSHAKING)
                {
                    handleHandshake(response);
                }
                continue;
            }
            TaskCenter.handleResponse(response);
        }
        // Reached only after an out-of-range length header. In CONNECTED the listener gets
        // SESSION_DIVIDE_PACKET_ERROR, and in HANDSHAKING the handshake is failed.
        if (failed)
        {
            ReportLogger.error(getLogTag(), NPStringFog.decode("") + state.toString() + NPStringFog.decode("") + hashId);
            if (state == SessionApi.SessionState.CONNECTED)
            {
                byte[] head = new byte[512];
                byte[] raw = receiveBuffer.array();
                System.arraycopy(raw, 0, head, 0, Math.min(raw.length, 512));
                SessionListener listener = this.listener.get();
                if (listener != null)
                {
                    listener.onSessionError(this, Const.RetCode.SESSION_DIVIDE_PACKET_ERROR.getCode(),
                            Const.RetCode.SESSION_DIVIDE_PACKET_ERROR.getDesc());
                }
                return;
            }
            if (state == SessionApi.SessionState.HANDSHAKING)
            {
                handleHandshake(null);
            }
        }
    }

    // deal Session disconnect, if failcount >= 3
    private void recordSendResult(boolean success)
    {
        // Example: two timeouts raise the count to 2 and a response resets it to 0. Only three
        // failures with no success between them call disconnect.
        if (success)
        {// reset counter
            this.failCount = 0;
        } else
        {// sending failed
            this.failCount += 1;
            if (this.failCount >= 3)
            {
                ReportLogger.error(getLogTag(), NPStringFog.decode("") + this.failCount + NPStringFog.decode("") + hashId);
                disconnect();
            }
        }
    }

    // deal transport error (handshaking or connected)
    private void onTransportError(TransportListener transport, int code, String desc)
    {
        // Errors from a transport other than the current one are ignored. sendNextRequest passes a
        // null transport, which matches only when this.transport is also null.
        if (transport != this.transport)
            return;

        ReportLogger.warn(getLogTag(), NPStringFog.decode("") + hashId + NPStringFog.decode("") + code
                + NPStringFog.decode("") + desc + NPStringFog.decode("") + state.toString());

        // In CONNECTED the error goes to the listener without changing state. In HANDSHAKING it
        // goes to the handshake task, or fails the open if no task remains. Other states ignore
        // it.
        if (state == SessionApi.SessionState.CONNECTED)
        {
            SessionListener listener = this.listener.get();
            if (listener != null)
            {
                listener.onSessionError(this, code, desc);
            }
        } else if (state == SessionApi.SessionState.HANDSHAKING)
        {
            if (handshakeTask != null)
            {
                // The last argument tells the task whether the failure code is
                // NETWORK_NOT_AVAILABLE.
                handshakeTask.onError(code, desc, code == Const.RetCode.NETWORK_NOT_AVAILABLE.getCode());
                handshakeTask = null;
            } else
            {
                SessionListener listener = this.listener.get();
                if (listener != null)
                {
                    listener.onSessionOpenFailed(this, code, desc);
                }
            }
        }
    }

    // A request has been written out by the transport
    final void handleRequestSent(int requestId)
    {
        // sentRequests holds requests handed to the transport but not yet confirmed as sent. An
        // unknown id is only logged.
        UploadRequest r = sentRequests.get(requestId);
        if (r == null)
        {
            ReportLogger.warn(getLogTag(), NPStringFog.decode("") + requestId + NPStringFog.decode("") + hashId);
            return;
        }
        ReportLogger.info(getLogTag(), NPStringFog.decode("") + hashId + NPStringFog.decode("") + r.getRequestId());
        sentRequests.delete(requestId);
        // While a handshake runs, its task receives sent notices in place of the request's own
        // callback.
        if (handshakeTask != null)
        {
            handshakeTask.onRequestSended(r);
        } else if (r.getCallback() != null)
        {
            r.getCallback().onRequestSended(r);
        }
        PendingRequest pendingRequest = timeoutTasks.get(requestId);
        // A request that expects no response has its timer cancelled here. Its entry stays in
        // timeoutTasks, so a matching response is still routed to it and a disconnect still
        // reports it.
        if (pendingRequest != null && pendingRequest.request != null && !pendingRequest.request.needsResponse())
        {
            if (pendingRequest.timeoutTask != null)
            {
                handler.removeCallbacks(pendingRequest.timeoutTask);
            }
            pendingRequest.timeoutTask = null;
        }
        // Chains the queue: each confirmed send pulls the next queued request.
        sendNextRequest();
    }

    /**
     * Cancels every pending timer on the current handler and empties the map. Callers must deliver
     * any errors first, because the entries are gone afterwards.
     */
    private void clearTimeouts()
    {
        for (int i = 0; i < timeoutTasks.size(); ++i)
        {
            int key = timeoutTasks.keyAt(i);
            PendingRequest pendingRequest = timeoutTasks.get(key);
            if (pendingRequest != null)
            {
                handler.removeCallbacks(pendingRequest.timeoutTask);
                pendingRequest.timeoutTask = null;
            }
        }
        timeoutTasks.clear();
    }
    
    /**
     * Called only from setState, on entry into DISCONNECTED.
     */
    private void onDisconnected()
    {
        ReportLogger.debug(getLogTag(), NPStringFog.decode("") + hashId);

        // clear receive buffer
        ((Buffer) receiveBuffer).clear();

        // clear send queue
        for (UploadRequest r : sendQueue)
        {
            if (r != null && r.getCallback() != null)
            {
                r.getCallback().onRequestError(r, Const.RetCode.SESSION_DISCONNECT.getCode(), Const.RetCode.SESSION_DISCONNECT.getDesc());
            }
        }
        sendQueue.clear();

        // clear sent queue
        for (int i = 0; i < sentRequests.size(); ++i)
        {
            // just invoke sent requests which has not timeout task
            int key = sentRequests.keyAt(i);
            // Requests that are skipped here are reported by the timeout loop below, so no request
            // is failed twice.
            PendingRequest pendingRequest = timeoutTasks.get(key);
            if (pendingRequest == null || pendingRequest.request == null)
            {
                UploadRequest r = sentRequests.get(key);
                if (r != null && r.getCallback() != null)
                {
                    r.getCallback().onRequestError(r, Const.RetCode.SESSION_DISCONNECT.getCode(), Const.RetCode.SESSION_DISCONNECT.getDesc());
                }
            }
        }
        sentRequests.clear();

        // clear timeout queue
        for (int i = 0; i < timeoutTasks.size(); ++i)
        {
            int key = timeoutTasks.keyAt(i);
            PendingRequest pendingRequest = timeoutTasks.get(key);
            UploadRequest r = pendingRequest != null ? pendingRequest.request : null;
            if (r != null && r.getCallback() != null)
            {
                r.getCallback().onRequestError(r, Const.RetCode.SESSION_DISCONNECT.getCode(), Const.RetCode.SESSION_DISCONNECT.getDesc());
            }
        }
        // Timers are cancelled only after the errors are delivered, because clearTimeouts empties
        // the map that the loop above reads.
        clearTimeouts();
    }

    final void sendNextRequest()
    {
        if (sendQueue.isEmpty())
            return;

        UploadRequest r = null;
        try
        {
            // remove throws on an empty queue. That case is logged and the call ends without
            // sending.
            r = sendQueue.remove();
        }
        catch (Exception e)
        {
            Logger.warn(getLogTag(), NPStringFog.decode(""), e);
        }
        if (null == r)
        {
            return;
        }

        ReportLogger.info(getLogTag(), NPStringFog.decode("") + hashId + NPStringFog.decode("") + r.toString()
                + NPStringFog.decode("") + sentRequests.size() + NPStringFog.decode("") + sendQueue.size());
        // The request is recorded as waiting for its sent notice before any check. The null-packet
        // and send-failure paths delete it again.
        sentRequests.put(r.getRequestId(), r);

        Transport transport = this.transport;
        if (transport == null)
        {
            ReportLogger.error(getLogTag(),
                    NPStringFog.decode("") + r.getCommand() + NPStringFog.decode("") + r.getRequestId()
                    + NPStringFog.decode("") + hashId);
            // Without a transport, the error follows onTransportError's per-state handling.
            onTransportError(transport, Const.RetCode.SESSION_WITHOUT_CONN.getCode(), Const.RetCode.SESSION_WITHOUT_CONN.getDesc());
            return;
        }

        // Encode data from protocol Body
        byte[] packet = null;
        try
        {
            packet = r.encode();
        }
        catch (IOException e)
        {
            if (r.getCallback() != null)
            {
                r.getCallback().onRequestError(r, Const.RetCode.IO_EXCEPTION.getCode(), Const.RetCode.IO_EXCEPTION.getDesc());
            }
            Logger.warn(getLogTag(), NPStringFog.decode(""), e);
            return;
        }
        catch (OutOfMemoryError e)
        {
            if (r.getCallback() != null)
            {
                r.getCallback().onRequestError(r, Const.RetCode.OOM.getCode(), Const.RetCode.OOM.getDesc());
            }
            Logger.warn(getLogTag(), NPStringFog.decode(""), e);
            return;
        }

        if (packet == null)
        {
            ReportLogger.error(getLogTag(),
                    NPStringFog.decode("") + r.getCommand() + NPStringFog.decode("") + r.getRequestId()
                    + NPStringFog.decode("") + r.getAttempt() + NPStringFog.decode("") + hashId);
            sentRequests.delete(r.getRequestId());
            if (r.getCallback() != null)
            {
                r.getCallback().onRequestError(r, Const.RetCode.SESSION_REQUEST_ENCODE_ERROR.getCode(),
                        Const.RetCode.SESSION_REQUEST_ENCODE_ERROR.getDesc());
            }
            return;
        }

        // use configurable Timeout
        int timeout = UploadConfig.getTimeout();
        // The same configured timeout is passed for both timeout arguments. A false return removes
        // the request and reports SESSION_CONN_SEND_FAILED through the per-state error path.
        if(!transport.send(packet, r.getRequestId(), timeout, timeout)) {
            ReportLogger.error(getLogTag(), NPStringFog.decode("") + hashId);
            sentRequests.delete(r.getRequestId());
            onTransportError(transport, Const.RetCode.SESSION_CONN_SEND_FAILED.getCode(), Const.RetCode.SESSION_CONN_SEND_FAILED.getDesc());
            return;
        }

        // flush is called only after a send that the transport accepted.
        transport.flush();
    }

    @Override
    public final Looper getLooper()
    {
        return handler.getLooper();
    }

    @Override
    public final void setLooper(Looper looper)
    {
        // Runnables already posted, including pending request timers, stay on the previous
        // handler. Later removeCallbacks calls reach only the new handler.
        handler = new Handler(looper);
    }

    @Override
    public final boolean connect(ConnectionInfo connInfo)
    {
        // Works only from IDLE or DISCONNECTED with non-null info. true means the transport
        // accepted the connect attempt; the outcome arrives later through onConnectResult and is
        // handled while CONNECTING.
        boolean result = false;
        int timeout = UploadConfig.getConnectTimeout();
        if (connInfo == null)
        {
            ReportLogger.warn(getLogTag(), NPStringFog.decode("") + hashId);
        } else if (!(state == SessionApi.SessionState.IDLE || state == SessionApi.SessionState.DISCONNECTED))
        {
            ReportLogger.warn(getLogTag(), NPStringFog.decode("") + hashId + NPStringFog.decode("") + state.toString());
        } else
        {
            timeout = timeout <= 0 ? UploadConfig.getConnectTimeout() : timeout;
            ReportLogger.info(getLogTag(),
                    NPStringFog.decode("") + hashId + NPStringFog.decode("") + state.toString()
                    + NPStringFog.decode("") + connInfo.toString() + NPStringFog.decode("") + timeout);

            int type = connInfo.getTransportType();
            // Any previous transport is closed first. Its late callbacks are then rejected by the
            // identity checks in the handle methods.
            if (transport != null)
            {
                // close last
                transport.close();
                transport = null;
            }
            if (currentInfo != null)
            {
                currentInfo = null;
            }
            // Type 1 builds a TcpTransport and type 2 a UdpTransport. Any other value leaves
            // transport null, and connect returns false.
            switch (type) {
            case 1:
                transport = new TcpTransport(this, fileType);
                break;
            case 2:
                transport = new UdpTransport(this, fileType);
                break;
            }

            if (transport == null)
            {
                ReportLogger.warn(getLogTag(),
                        NPStringFog.decode("") + hashId + NPStringFog.decode("") + type
                        + NPStringFog.decode("") + state.toString());
            } else if (transport.isReady())
            {
                // currentInfo and CONNECTING are set only when the transport accepted the connect.
                result = transport.connect(connInfo.getHost(), connInfo.getPort(), connInfo.getBackupHost(),
                        connInfo.getBackupPort(), timeout);
                if (result)
                {
                    currentInfo = connInfo;
                    setState(SessionApi.SessionState.CONNECTING);
                }
            } else
            {
                ReportLogger.warn(getLogTag(),
                        NPStringFog.decode("") + hashId + NPStringFog.decode("") + type
                        + NPStringFog.decode("") + state.toString());
            }
        }

        return result;
    }

    /**
     * Like every TransportListener callback here, this one only posts a runnable carrying the
     * caller and the arguments. The work therefore happens on the handler's looper rather than on
     * the transport's thread.
     */
    @Override
    public final void onTransportSendable(TransportListener caller, final int pendingLen)
    {
        handler.post(new ErrorNotifier(this, pendingLen, caller));
    }

    @Override
    public final void disconnect()
    {
        // With no transport there is nothing to close and the call does nothing, so repeated calls
        // after the first do not notify the listener again.
        if(transport == null) {
            return;
        }
        
        ReportLogger.warn(getLogTag(), NPStringFog.decode("") + hashId);

        if (transport != null)
        {
            transport.close();
            transport = null;
        }

        // The listener hears onSessionDisconnected before the state change fails the pending
        // requests.
        SessionListener l = listener.get();
        if (l != null)
            l.onSessionDisconnected(this);

        setState(SessionApi.SessionState.DISCONNECTED);
    }

    // transport Disconnect notify
    @Override
    public final void onTransportClosed(TransportListener caller)
    {
        // Only logs. Cleanup is driven by onSessionClosed and disconnect.
        if (caller != this.transport)
            return;
        ReportLogger.debug(getLogTag(), NPStringFog.decode("") + hashId);
    }

    @Override
    public final void onSessionClosed(final TransportListener caller)
    {
        handler.post(new RedeemCallback(this, caller));
    }

    @Override
    public final void onTransportSendFailed(TransportListener caller, final int id, final int remain)
    {
        handler.post(new SendFailedRunner(this, caller, id, remain));
    }

    @Override
    public final void onTransportSent(TransportListener caller, final int count)
    {
        handler.post(new SentRunner(this, count));
    }

    @Override
    public final void onConnectResult(TransportListener caller, boolean success, final int code, final String desc)
    {
        handler.post(new ExchangeCallback(this, caller, success, code, desc));
    }

    @Override
    public final void onTransportReceive(TransportListener caller, final byte[] data)
    {
        handler.post(new ReceiveRunner(this, caller, data));
    }

    @Override
    public final void onTransportPending(TransportListener caller, final int len)
    {
        handler.post(new PendingRunner(this, len));
    }

    @Override
    public final boolean sendRequest(UploadRequest request, SessionApi.RequestCallback callback)
    {
        // Requests are accepted only in CONNECTED or HANDSHAKING. The callback is attached to the
        // request, and the queue is drained later on the handler thread.
        if (state != SessionApi.SessionState.CONNECTED && state != SessionApi.SessionState.HANDSHAKING)
        {
            ReportLogger.error(getLogTag(), NPStringFog.decode("") + state.toString() + NPStringFog.decode("") + hashId);
            return false;
        } else if (request == null)
        {
            ReportLogger.error(getLogTag(), NPStringFog.decode("") + hashId);
            return false;
        }

        request.setCallback(callback);
        sendQueue.add(request);

        handler.post(new SectionClickHandler(this));
        // true means the request was queued, not that it was sent.
        return true;
    }

    @Override
    public final String getSessionId()
    {
        return sessionId;
    }

    @Override
    public final String getSessionKey()
    {
        return sessionKey;
    }

    @Override
    public final SessionState getState()
    {
        return state;
    }

    @Override
    public final ConnectionInfo getCurrentInfo()
    {
        return currentInfo;
    }

    @Override
    public final ConnectionInfo getPendingInfo()
    {
        return pendingInfo;
    }

    @Override
    public final boolean isTcp()
    {
        if (currentInfo != null && currentInfo.getProtocol() == 2)
        {
            return true;
        }

        return false;
    }

    @Override
    public final boolean isIdle()
    {
        // Counts queued requests and those waiting for their sent notice. Requests waiting only
        // for a response in timeoutTasks do not keep the session busy.
        return (sendQueue.size() == 0) && (sentRequests.size() == 0);
    }

    public final String getLogTag()
    {
        // A fixed prefix plus the file type, so sessions for different file types log under
        // different tags.
        return new StringBuilder(NPStringFog.decode("")).append(fileType).toString();
    }

    /**
     * An entry in timeoutTasks for a request awaiting its response. startTime feeds the elapsed
     * time logged when the response arrives, and timeoutTask is the runnable to cancel.
     */
    static final class PendingRequest
    {
        public final UploadRequest request;
        public long startTime;
        public Runnable timeoutTask;

        public PendingRequest(UploadRequest r)
        {
            request = r;
            this.startTime = System.currentTimeMillis();
        }
    }
}
