/*
 * Base of the CT requests: each subclass names a RequestType and adds string pairs to one JSON
 * body, which getBody returns as text.
 */
package com.ct.auth.communication.request;

import org.json.JSONObject;

/**
 * A request of the CT auth SDK: its type and its JSON body.
 */
public abstract class Request {
    public enum RequestType {
        /**
         * The numeric codes are 1 and 2, read through getCode.
         */
        AUTH_LOGIN_URL(1), GET_ACCESS_CODE_DAILY(2);

        private final int code;

        RequestType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    protected final JSONObject body = new JSONObject();

    public abstract RequestType getType();

    public String getBody() {
        return body.toString();
    }

    protected void put(String key, String value) {
        try {
            body.put(key, value);
        } catch (Exception e) {
            // A failing put is only printed, so the body simply lacks that pair.
            e.printStackTrace();
        }
    }
}
