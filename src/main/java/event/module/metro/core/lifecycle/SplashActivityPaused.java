package event.module.metro.core.lifecycle;

import org.velreren.video.module.events.Lifecycle_Activity;

/** EventMetro lifecycle event, posted by EventMetroManager.dispatchActivityEvent. */
public class SplashActivityPaused extends Lifecycle_Activity {
}
