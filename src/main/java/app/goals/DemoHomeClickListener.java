/*
 * Click handler that builds an intent for DemoHomeActivity and starts it from the main activity it
 * holds.
 */
package app.goals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.iqiyi.flag.demo.DemoHomeActivity;
import com.iqiyi.flag.main.MainActivity;

public final class DemoHomeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View v) {
        Activity $this$toSureSdkActivity = activity;
        Intent sdkIntent = new Intent($this$toSureSdkActivity, DemoHomeActivity.class);
        // NEW_TASK is added only when the starting context is not an Activity, because starting an
        // activity from a non-Activity context needs its own task.
        if (!($this$toSureSdkActivity instanceof Activity)) {
            sdkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        $this$toSureSdkActivity.startActivity(sdkIntent);
    }

    public DemoHomeClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
