// Stand-in for the device's OAID service (MSA SDK, a device service): the ids it supplies.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();
    String getOAID();
}
