/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, a vendor device-id SDK that no registry serves).
 * Plain stand-in: this device has no OAID service, so no supplier is ever handed out.
 */
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
