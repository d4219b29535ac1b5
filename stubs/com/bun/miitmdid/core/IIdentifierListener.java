/*
 * Stand-in for the MSA OAID SDK's result listener (com.bun.miitmdid, not served).
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {

    void OnSupport(boolean supported, IdSupplier supplier);
}
