/*
 * Empty marker type; BridgeHolder keeps the current instance.
 */
package e.q.f.a.h.bridge;

public interface Bridge {
}
