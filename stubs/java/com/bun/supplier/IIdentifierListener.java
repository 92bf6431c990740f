// Stand-in for the MSA OAID SDK 1.0.13 interface com.bun.supplier.IIdentifierListener (no
// registry serves it): whether the device supports the OAID, and its ids.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
