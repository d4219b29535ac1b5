package com.iqiyi.hcim.connector;

/**
 * Marks the IM message types (BaseMessage and its subclasses) that the connector carries; it declares nothing.
 */
public interface Shadow {
}
