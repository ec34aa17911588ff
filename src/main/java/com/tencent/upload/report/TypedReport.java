/*
 * Builds typed report items: a ReportItem subclass appends one retry count to the superclass JSON,
 * and five nested final subclasses each set appId and return a fixed type from 0 to 4. TypedReport
 * itself is concrete and reports type 2, the same value as Type2Report.
 */
package com.tencent.upload.report;

import com.tencent.upload.log.Logger;
import com.tencent.upload.report2.ReportItem;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class TypedReport extends ReportItem {
    /**
     * Starts at -1 and is written as it stands, so a report that never set it carries -1 in its
     * JSON.
     */
    public int retryCount2 = -1;

    public TypedReport() {
        userId = NPStringFog.decode("");
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = super.toJson();
        if (jSONObject == null) {
            return null;
        }
        try {
            jSONObject.put(NPStringFog.decode(""), this.retryCount2);
            return jSONObject;
        } catch (Throwable th) {
            Logger.error(NPStringFog.decode(""), "", th);
            return null;
        }
    }

    /**
     * Overrides the non-final getType and closes it with final, replacing the default of 2 with 0.
     */
    public static final class Type0Report extends TypedReport {
        public Type0Report() {
            appId = NPStringFog.decode("");
        }

        @Override
        public final int getType() {
            return 0;
        }
    }

    public static final class Type1Report extends TypedReport {
        public Type1Report() {
            appId = NPStringFog.decode("");
        }

        @Override
        public final int getType() {
            return 1;
        }
    }

    public static final class Type2Report extends TypedReport {
        public Type2Report() {
            appId = NPStringFog.decode("");
        }

        @Override
        public final int getType() {
            return 2;
        }
    }

    public static final class Type3Report extends TypedReport {
        public Type3Report() {
            appId = NPStringFog.decode("");
        }

        @Override
        public final int getType() {
            return 3;
        }
    }

    public static final class Type4Report extends TypedReport {
        public Type4Report() {
            appId = NPStringFog.decode("");
        }

        @Override
        public final int getType() {
            return 4;
        }
    }
}
