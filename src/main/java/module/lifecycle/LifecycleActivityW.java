/*
 * Declares a Lifecycle_Activity subclass whose constructor only calls super.
 */
package module.lifecycle;

import org.velreren.video.module.events.Lifecycle_Activity;

public class LifecycleActivityW extends Lifecycle_Activity {
    public LifecycleActivityW() {
        super();
    }
}
