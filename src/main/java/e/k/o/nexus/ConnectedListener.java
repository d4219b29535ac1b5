/*
 * Callback run after a connection is set up; it receives that connection.
 */
package e.k.o.nexus;

public interface ConnectedListener {
     public void onConnected(ItemCallback itemCallback);
}
