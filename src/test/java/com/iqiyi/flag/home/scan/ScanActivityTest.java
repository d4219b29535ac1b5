package com.iqiyi.flag.home.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import com.iqiyi.flag.R;
import com.iqiyi.flag.link.AppLinkActivity;

/** A scanned QR code with a goal_id opens that goal through the app link (to=13), any other code shows the failure hint, and a local picture's preview hands it back on confirm. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanActivityTest {

    @Test
    public void goalCodeOpensTheGoalAndOtherCodesShowTheHint() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertTrue(scan.onScanResult("https://www.example.com/join?goal_id=42"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        Intent link = shadowOf(scan).getNextStartedActivity();
        assertEquals(AppLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("iqiyi-flag://inner?to=13&key=42&login=0", link.getDataString());

        ScanActivity other = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertFalse(other.onScanResult(""));
        assertTrue(other.onScanResult("https://www.example.com/join?goal_id=abc"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, other.findViewById(R.id.gp_fail_hint).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.tv_scan_title).getVisibility());

        // the local picture's preview: confirming hands it back to the scan screen
        Intent preview = new Intent(other, ScanLocalPreviewActivity.class).putExtra("extra_image_path", "/none.png");
        ScanLocalPreviewActivity confirm = Robolectric.buildActivity(ScanLocalPreviewActivity.class, preview).setup().get();
        confirm.findViewById(R.id.btn_ok).performClick();
        assertTrue(confirm.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }
}
