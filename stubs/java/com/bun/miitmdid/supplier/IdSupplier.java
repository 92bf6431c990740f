// Stand-in for the MSA OAID SDK 1.0.10 interface com.bun.miitmdid.supplier.IdSupplier (no
// registry serves it): the device's ids.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();
}
