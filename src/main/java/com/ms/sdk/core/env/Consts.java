/*
 * Package-private constants read only within the env package: settings file location and a public
 * key string.
 */
package com.ms.sdk.core.env;

/**
 * Where the environment client finds its settings file, and the key it reads them with. The values are the
 * code's hidden strings.
 */
class Consts {
    static final String CONFIG_PATH = "";
    static final String CONFIG_NAME = "";
    static final String RSA_PUBLIC_KEY = "";
}
