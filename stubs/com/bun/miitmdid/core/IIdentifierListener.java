// Stand-in for the MSA OAID SDK (device identifier service), not served: told the supplier once it is ready.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
