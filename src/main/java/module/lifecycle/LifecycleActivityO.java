/*
 * Declares a Lifecycle_Activity subclass whose constructor only calls super.
 */
package module.lifecycle;

import org.velreren.video.module.events.Lifecycle_Activity;

public class LifecycleActivityO extends Lifecycle_Activity {
    public LifecycleActivityO() {
        super();
    }
}
