package com.ms.sdk.plugin.adtrack.cl.request;

import org.json.JSONObject;

/**
 * Stand-in for the request API of the outside ad-tracking service that AdsTrackManager reports to.
 * The service can't be had: the events are accepted and go nowhere.
 */
public class API {

    public void open() {
    }

    public void flushCache() {
    }

    public void packages() {
    }

    public void login(String playId) {
    }

    public void purchase(String playId, float amount) {
    }

    public void customEvent(String eventId, JSONObject extras) {
    }

    public void adClick(int platform, int adType) {
    }
}
