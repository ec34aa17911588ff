/*
 * One shared CtAuth hands each startAuth call to the AccessCodeFetcher singleton built from the
 * application context. initialize runs before requestWithParam, so the listener and the debug flag
 * are in place when the login parameter is sent.
 */
package com.ct.auth;

import android.content.Context;

import com.ct.auth.accesscode.AccessCodeFetcher;

/**
 * The CT auth SDK's entry: fetches an access code for the given login parameter through AccessCodeFetcher.
 */
public class CtAuth {
    private static final CtAuth instance = new CtAuth();

    public static CtAuth getInstance() {
        return instance;
    }

    public void startAuth(Context context, GetAccessCodeListener listener, String loginParam, boolean debug) {
        AccessCodeFetcher fetcher = AccessCodeFetcher.getInstance(context.getApplicationContext());
        fetcher.initialize(listener, debug);
        fetcher.requestWithParam(loginParam);
    }
}
