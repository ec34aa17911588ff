/*
 * Four byte-array constants that other code converts to text through XorDecoder before use;
 * NetworkUtils, for example, uses the code and name placeholders as targets of a string replace.
 */
package cn.com.chinatelecom.account.api.report;

import obfuse.NPStringFog;

/**
 * The XOR-coded names the telecom SDK puts into its urls: the network placeholder, the host fetched ahead, and the
 * placeholders for the operator's code and name.
 */
public class Constants {
    public static final byte[] NETWORK_PLACEHOLDER = NPStringFog.decode("").getBytes();
    public static final byte[] PREFETCH_HOST = NPStringFog.decode("").getBytes();
    public static final byte[] NAME_PLACEHOLDER = NPStringFog.decode("").getBytes();
    public static final byte[] CODE_PLACEHOLDER = NPStringFog.decode("").getBytes();
}
