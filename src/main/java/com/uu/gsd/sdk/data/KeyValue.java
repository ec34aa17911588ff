/*
 * A plain pair of strings whose toString places the key and the value between fixed text pieces.
 */
package com.uu.gsd.sdk.data;

import obfuse.NPStringFog;

public final class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValue() {
    }

    /**
     * StringBuilder.append writes a null key or value as the text "null".
     */
    @Override
    public final String toString() {
        return new StringBuilder(NPStringFog.decode("")).append(this.key).append(NPStringFog.decode("")).append(this.value).append(NPStringFog.decode("")).toString();
    }
}
