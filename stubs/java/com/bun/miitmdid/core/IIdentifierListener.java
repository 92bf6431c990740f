// Stand-in for the MSA OAID SDK 1.0.10 interface com.bun.miitmdid.core.IIdentifierListener (no
// registry serves it): whether the device supports the OAID, and its ids.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
