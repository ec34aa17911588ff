/*
 * Applies a configured sampling rate, defaulting to 100, to every ReportQueue whenever the
 * registered configuration changes.
 */
package com.tencent.upload.report.sender;

import com.tencent.upload.common.Config;

import obfuse.NPStringFog;

final class ConfigCallback implements Config.Callback {

    ConfigCallback(ReportQueue queue) {
    }

    @Override
    public final void onConfigChanged() {
        long rate = Config.getInstance().getLong(NPStringFog.decode(""), 100);
        ReportQueue.setSampleRate((int) rate);
    }

}
