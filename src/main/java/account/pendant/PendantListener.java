/*
 * Observer holding a reference to the PendantFragment; it adds no behavior of its own.
 */
package account.pendant;

import callbacks.Observer;

public class PendantListener implements Observer {
        public final PendantFragment owner;

        public PendantListener(PendantFragment baseFragment) {
            owner = baseFragment;
        }
}
