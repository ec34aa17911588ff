/*
 * Carries a title and an untyped result list. setItems and getItems store and return the same
 * reference without copying it.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import obfuse.NPStringFog;

public final class ResultHolder {
    private List items;
    public String title;

    public final List getItems() {
        return this.items;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    /**
     * Embeds the title and the list between fixed pieces, printing "null" for either one when it
     * is unset.
     */
    @Override
    public final String toString() {
        return new StringBuilder(NPStringFog.decode("")).append(this.title).append(NPStringFog.decode("")).append(this.items).append(NPStringFog.decode("")).toString();
    }
}
