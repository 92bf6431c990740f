// Stand-in for the MSA OAID SDK 1.0.25 interface com.bun.miitmdid.interfaces.IdSupplier (no
// registry serves it): the device's ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
