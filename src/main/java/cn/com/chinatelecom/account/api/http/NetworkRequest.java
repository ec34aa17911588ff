/*
 * Pluggable transport: the caller supplies the url, body, method flag and per-request config, and
 * gets back a RequestResult.
 */
package cn.com.chinatelecom.account.api.http;

/**
 * One request to a telecom server: url, body, method (0 GET, else POST) and the request's settings.
 */
public interface NetworkRequest {
    RequestResult request(String url, String body, int method, RequestConfig config);
}
