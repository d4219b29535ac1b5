/*
 * Serializable type with no fields, only a fixed serialVersionUID.
 */
package app.device.model;

import java.io.Serializable;

public class SerializableMarker implements Serializable {
    public static final long serialVersionUID = -6632686273932716798L;
}
