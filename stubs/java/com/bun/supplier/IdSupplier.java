// Stand-in for the MSA OAID SDK 1.0.13 interface com.bun.supplier.IdSupplier (no registry serves
// it): the device's ids.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
