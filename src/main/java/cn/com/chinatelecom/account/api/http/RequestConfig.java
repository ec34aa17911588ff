/*
 * Carries per-request options, which the nested builder fills field by field; build returns the
 * builder's single instance.
 */
package cn.com.chinatelecom.account.api.http;

import android.net.Network;

/**
 * The settings of one telecom request: network to bind, SNI with a cached address, time-outs, redirects followed,
 * the session whose log it writes to and an extra header.
 */
public class RequestConfig {
    /**
     * The network chosen for the request; it stays null unless setNetwork is called.
     */
    public Network network;
    public boolean useSni;
    /**
     * resolvedIp and host are set together with useSni by setSni, never one at a time.
     */
    public String resolvedIp;
    public String host;
    public String originalUrl;
    /**
     * Set from setSessionId.
     */
    public String cacheKey;
    public String extraHeader;
    public boolean noCache;
    public int redirectCount;
    /**
     * Both time-outs are private with getters only, so only the builder can set them; if never set
     * they stay 0.
     */
    private int connectTimeout;
    private int readTimeout;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static class RequestConfigBuilder {
        /**
         * One config per builder: build returns this same object, so builder calls made after
         * build still change a config that is already in use.
         */
        private final RequestConfig config = new RequestConfig();

        /**
         * setRequestId and setOption both write extraHeader, so whichever is called later replaces
         * the other's value.
         */
        public RequestConfigBuilder setRequestId(String requestId) {
            config.extraHeader = requestId;
            return this;
        }

        public RequestConfigBuilder setOption(String option) {
            config.extraHeader = option;
            return this;
        }

        public RequestConfigBuilder setSni(boolean useSni, String resolvedIp, String host) {
            config.useSni = useSni;
            config.resolvedIp = resolvedIp;
            config.host = host;
            return this;
        }

        public RequestConfigBuilder setSessionId(String sessionId) {
            config.cacheKey = sessionId;
            return this;
        }

        public RequestConfigBuilder setNetwork(Network network) {
            config.network = network;
            return this;
        }

        public RequestConfigBuilder setConnectTimeout(int timeout) {
            config.connectTimeout = timeout;
            return this;
        }

        public RequestConfigBuilder setReadTimeout(int timeout) {
            config.readTimeout = timeout;
            return this;
        }

        public RequestConfigBuilder setCacheable(boolean cacheable) {
            config.noCache = cacheable;
            return this;
        }

        public RequestConfig build() {
            return config;
        }
    }
}
