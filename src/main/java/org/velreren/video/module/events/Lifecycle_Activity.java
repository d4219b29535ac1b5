/*
 * Event payload that holds an Activity through a WeakReference, so keeping the event does not keep
 * the Activity alive; the setter returns this for chaining.
 */
package org.velreren.video.module.events;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

@Keep
public class Lifecycle_Activity {
    public WeakReference<Activity> mActivityRef;

    @Nullable
    public Activity getActivity() {
        // setActivity must be called first, because mActivityRef starts null; after that, this
        // returns null once the Activity has been collected.
        return mActivityRef.get();
    }

    public Lifecycle_Activity setActivity(Activity activity) {
        this.mActivityRef=new WeakReference<Activity>(activity);
        return this;
    }
}
