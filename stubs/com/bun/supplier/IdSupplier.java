// Stand-in for the older MSA OAID SDK (device identifier service), not served: the ids a supplier gives.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
