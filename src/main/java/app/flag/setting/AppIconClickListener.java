/*
 * Counts taps on the settings app icon and opens DemoHomeActivity from the fragment once the count
 * reaches five, then resets the counter.
 */
package app.flag.setting;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import app.demo.flags.ProgressState;

import com.iqiyi.flag.demo.DemoHomeActivity;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class AppIconClickListener
    implements View.OnClickListener
{

    public final SettingFragment fragment;

    @Override
    public final void onClick(View view)
    {
        // debugTools is null on online packages, so there the click does nothing.
        ProgressState debugTools = SettingFragment.access$getDebugTools(fragment);
        if (debugTools != null)
        {
            android.support.v4.app.Fragment host = fragment;
            if (host == null)
            {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "fragment");
                throw null;
            }
            // Five taps, each within five seconds of the previous one, open the demo screen
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long lastTapTime = debugTools.lastUpdateTime;
            // A tap more than 5 s after the previous one is not counted, but the count is not
            // reset either; -1, set after a launch, lets the next tap count. Starting from that
            // reset state, taps at 0 s, 3 s and 10 s leave progress at 2.
            if (lastTapTime < 0L || elapsedRealtime - lastTapTime <= TimeUnit.SECONDS.toMillis(5L))
            {
                debugTools.progress++;
            }
            debugTools.lastUpdateTime = elapsedRealtime;
            if (debugTools.progress >= 5)
            {
                host.startActivity(new Intent(host.getContext(), DemoHomeActivity.class));
                debugTools.progress = 0;
                debugTools.lastUpdateTime = -1L;
            }
        }
    }

    public AppIconClickListener(SettingFragment fragment1)
    {
        fragment = fragment1;
    }
}
