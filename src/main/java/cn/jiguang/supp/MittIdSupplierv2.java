/*
 * An adapter that passes the listener callback, whether ids are supported and the supplier,
 * unchanged to the oaid2 OaidFetcher given at construction.
 */
package cn.jiguang.supp;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import cn.jiguang.oaid2.OaidFetcher;

/**
 * Hands the older OAID service's supplier to the fetcher that asked.
 */
public class MittIdSupplierv2 implements IIdentifierListener {

    private final OaidFetcher fetcher;

    public MittIdSupplierv2(OaidFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        fetcher.onIdsAvailable(isSupport, supplier);
    }
}
