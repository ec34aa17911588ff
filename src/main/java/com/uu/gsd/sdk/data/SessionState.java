/*
 * Holds process-wide login and VIP flags in one instance that is created at class load and reached
 * through getInstance; both flags start false.
 */
package com.uu.gsd.sdk.data;

public final class SessionState {
    private static SessionState instance = new SessionState();
    public boolean loggedIn;
    public boolean vip;

    public static SessionState getInstance() {
        return instance;
    }

    private SessionState() {
    }
}
