/*
 * Gives a new default Gson on each call rather than sharing one instance.
 */
package com.ms.sdk.base.gson.custom;

import com.google.gson.Gson;

/**
 * The Gson of the SDK.
 */
public class MSGson {

    public static Gson newGson() {
        return new Gson();
    }
}
