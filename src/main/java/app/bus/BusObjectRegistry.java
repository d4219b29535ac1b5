/*
 * A single public map from string keys to BusObject instances.
 */
package app.bus;

import java.util.HashMap;

public final class BusObjectRegistry {
    public final HashMap<String, BusObject> registry = new HashMap();
}
