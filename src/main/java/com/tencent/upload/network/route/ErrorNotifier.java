/*
 * Reports a transport failure on an UploadSession to the given listener, after translating the raw
 * code into a return code.
 */
package com.tencent.upload.network.route;

import com.tencent.upload.Const;
import com.tencent.upload.common.Config;
import com.tencent.upload.network.base.TransportListener;

import obfuse.NPStringFog;

final class ErrorNotifier implements Runnable {
    private UploadSession owner;
    private int code;
    private TransportListener listener;

    ErrorNotifier(UploadSession owner, int code, TransportListener listener) {
        this.owner = owner;
        this.code = code;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Config.ReportLogger.debug(this.owner.getLogTag(), new StringBuilder(NPStringFog.decode("")).append(this.owner.hashId).append(NPStringFog.decode("")).append(this.code).toString());
        // Codes 113, 101 and 100 all map to NETWORK_NOT_AVAILABLE, 526 maps to
        // SESSION_DIVIDE_PACKET_ERROR, and any other code passes through unchanged. Example: 101
        // is reported as the network code, while the message built next still carries the raw 101.
        int httpError = this.code != 113 && this.code != 101 && this.code != 100 ? this.code == 526 ? Const.RetCode.SESSION_DIVIDE_PACKET_ERROR.getCode() : this.code : Const.RetCode.NETWORK_NOT_AVAILABLE.getCode();
        this.owner.onTransportError(this.listener, httpError, new StringBuilder(NPStringFog.decode("")).append(this.code).toString());
    }
}
