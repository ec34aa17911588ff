/*
 * Subclasses supply their JSON form. md5Hex returns the lowercase hex MD5 of the text's UTF-8
 * bytes, or a fixed fallback when hashing fails.
 */
package com.cmic.sso.sdk.net;

import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * A request body of the carrier's servers: its JSON form, and the digest its signatures use.
 */
public abstract class BaseRequest {
    public abstract JSONObject toJson();

    protected static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, so -1 prints as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
