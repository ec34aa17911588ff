/*
 * Returns a fixed client type of 0 through a static getter; no code here changes it.
 */
package cn.com.chinatelecom.account.api;

/**
 * The kind of client this telecom SDK build is (its logs tell the server).
 */
public class ClientUtils {
    private static final int SDK_TYPE = 0;

    public static int getSdkType() {
        return SDK_TYPE;
    }
}
