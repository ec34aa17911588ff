/*
 * Builder.build always returns a new config, and the builder carries no settings into it.
 */
package com.cmic.sso.sdk;

/**
 * The look of the carrier's auth page (LoginAuthActivity); the verify SDK draws its own page over it.
 */
public class AuthThemeConfig {
    public static class Builder {
        public AuthThemeConfig build() {
            return new AuthThemeConfig();
        }
    }
}
