// Stand-in for the older MSA OAID SDK (device identifier service), not served: told the supplier once it is ready.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
