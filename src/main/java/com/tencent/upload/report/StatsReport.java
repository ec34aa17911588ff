/*
 * Builds statistics report items: an abstract ReportItem subclass appends three integer counters
 * to the superclass JSON, and five nested final subclasses each set appId and fix getType at 0, 1,
 * 2, 3 or 4. The base constructor runs first, so userId is set before each subclass sets appId.
 */
package com.tencent.upload.report;

import com.tencent.upload.log.Logger;
import com.tencent.upload.report2.ReportItem;

import obfuse.NPStringFog;

import org.json.JSONObject;

public abstract class StatsReport extends ReportItem {
    /**
     * The counters start at zero and toJson writes them as they stand; nothing in this class
     * changes them.
     */
    public int failCount = 0;
    public int successCount = 0;
    public int timeoutCount = 0;

    public StatsReport() {
        userId = NPStringFog.decode("");
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = super.toJson();
        if (jSONObject == null) {
            return null;
        }
        try {
            jSONObject.put(NPStringFog.decode(""), this.successCount);
            jSONObject.put(NPStringFog.decode(""), this.failCount);
            jSONObject.put(NPStringFog.decode(""), this.timeoutCount);
            return jSONObject;
        } catch (Throwable th) {
            Logger.error(NPStringFog.decode(""), "", th);
            return null;
        }
    }

    /**
     * getType is final here, so this report's type stays fixed at 0.
     */
    public static final class Kind0Report extends StatsReport {
        public Kind0Report() {
            appId = NPStringFog.decode("");
        }

        @Override
        public final int getType() {
            return 0;
        }
    }

    public static final class Kind1Report extends StatsReport {
        public Kind1Report() {
            appId = NPStringFog.decode("");
        }

        @Override
        public final int getType() {
            return 1;
        }
    }

    public static final class Kind2Report extends StatsReport {
        public Kind2Report() {
            appId = NPStringFog.decode("");
        }

        @Override
        public final int getType() {
            return 2;
        }
    }

    public static final class Kind3Report extends StatsReport {
        public Kind3Report() {
            appId = NPStringFog.decode("");
        }

        @Override
        public final int getType() {
            return 3;
        }
    }

    public static final class Kind4Report extends StatsReport {
        public Kind4Report() {
            appId = NPStringFog.decode("");
        }

        @Override
        public final int getType() {
            return 4;
        }
    }
}
