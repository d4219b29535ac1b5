package event.dispatch;

import org.velreren.video.module.events.Lifecycle_Activity;

public class DelayedActivityTask implements Runnable {

    public final Lifecycle_Activity activity;

    /**
     * thiz is ignored. The task always goes through the Holder singleton.
     */
    public DelayedActivityTask(EventMetroManager thiz,  Lifecycle_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posts the event on whichever thread runs this task.
        EventMetroManager.Holder.INSTANCE.getInstance().post(activity);
    }

}
