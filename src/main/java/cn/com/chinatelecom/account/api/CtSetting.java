/*
 * Stores three time-outs and resolves each one to a default when the settings object is absent or
 * the value is not positive.
 */
package cn.com.chinatelecom.account.api;

/**
 * The time-outs of one telecom request, in milliseconds; without settings the defaults apply.
 */
public class CtSetting {
    private final int connTimeout;
    private final int readTimeout;
    private final int totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }

    /**
     * Null settings or a value of 0 or less give the default. For example, new CtSetting(0, 5000,
     * -1) resolves to 3000 connect, 5000 read and 10000 total.
     */
    public static int getConnTimeout(CtSetting settings) {
        return settings == null || settings.connTimeout <= 0 ? 3000 : settings.connTimeout;
    }

    public static int getReadTimeout(CtSetting settings) {
        return settings == null || settings.readTimeout <= 0 ? 3000 : settings.readTimeout;
    }

    public static int getTotalTimeout(CtSetting settings) {
        return settings == null || settings.totalTimeout <= 0 ? 10000 : settings.totalTimeout;
    }
}
