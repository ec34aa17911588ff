/*
 * Outcome of one request; statusCode -1 makes processResult return body unparsed.
 */
package cn.com.chinatelecom.account.api.http;

import obfuse.NPStringFog;

public class RequestResult {
    public String body = null;
    public int statusCode = -1;
    public String signature = NPStringFog.decode("");
    public boolean fromCache = false;
    public boolean cacheable = false;
}
