// Stand-in for the MSA OAID SDK (device identifier service), not served: the ids a supplier gives.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
