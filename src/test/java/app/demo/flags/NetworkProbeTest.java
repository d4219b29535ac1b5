package app.demo.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.LinearLayout;
import com.iqiyi.flag.R;
import com.iqiyi.flag.demo.DemoHomeActivity;
import com.iqiyi.flag.demo.DemoHomeNavigationTest;
import kotlinx.coroutines.Job;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * The native network probes: the demo home's "probe" entry opens DemoFragment, whose buttons start
 * the ping and the diagnosis; the diagnosis runs through ProbeWrapper into the probe library's plain stand-in
 * (stubs/native/probe_stand_in.c) and ends without failure.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetworkProbeTest {
    @Test
    public void diagnosisRunsThroughTheProbeLibrary() {
        DemoHomeActivity demo = Robolectric.setupActivity(DemoHomeActivity.class);
        DemoHomeNavigationTest.entries(demo).findViewHolderForAdapterPosition(10).itemView.performClick();
        AppSession.idle();
        DemoFragment probes = (DemoFragment) demo.getSupportFragmentManager().findFragmentById(R.id.fl_demo_container);
        LinearLayout panel = (LinearLayout) probes.getView();
        assertEquals("ping", ((Button) panel.getChildAt(0)).getText().toString());
        assertEquals("diagnosis", ((Button) panel.getChildAt(1)).getText().toString());

        Job diagnosis = probes.launchDiagnosis();
        AppSession.await(diagnosis::isCompleted);
        assertFalse(diagnosis.isCancelled());
    }
}
