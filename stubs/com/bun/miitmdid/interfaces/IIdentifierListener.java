// Stand-in for the device's OAID service (MSA SDK, a device service): where the ids arrive.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
