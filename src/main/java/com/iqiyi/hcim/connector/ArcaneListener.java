/*
 * Callback that receives an Arcane; implementations may throw the nano protobuf parse exception.
 */
package com.iqiyi.hcim.connector;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

public interface ArcaneListener {
    void onArcaneReceive(Arcane arcane) throws InvalidProtocolBufferNanoException;
}
