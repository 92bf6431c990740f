// Stand-in for the MSA OAID SDK 1.0.25 interface com.bun.miitmdid.interfaces.IIdentifierListener
// (no registry serves it): whether the device supports the OAID, and its ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
