/*
 * Response-header values extracted by ResponseParser; valid flags a stored switch change.
 */
package cn.com.chinatelecom.account.api.http;

import obfuse.NPStringFog;

public class HeaderInfo {
    public String ticket = NPStringFog.decode("");
    public String redirectUrl = null;
    public String cookie = null;
    public boolean valid;
}
