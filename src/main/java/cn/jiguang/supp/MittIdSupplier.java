/*
 * An adapter that passes the listener callback, whether ids are supported and the supplier,
 * unchanged to the OaidFetcher given at construction.
 */
package cn.jiguang.supp;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

import cn.jiguang.oaid.OaidFetcher;

/**
 * Hands the OAID service's supplier to the fetcher that asked.
 */
public class MittIdSupplier implements IIdentifierListener {

    private final OaidFetcher fetcher;

    public MittIdSupplier(OaidFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        fetcher.onIdsAvailable(isSupport, supplier);
    }
}
