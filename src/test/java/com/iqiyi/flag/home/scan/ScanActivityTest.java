package com.iqiyi.flag.home.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import start.AppSession;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.File;
import java.io.FileOutputStream;

import com.iqiyi.flag.R;
import com.iqiyi.flag.link.AppLinkActivity;
import com.iqiyi.flag.media.local.SelectLocalImageActivity;

/** A scanned QR code with a goal_id opens that goal through the app link (to=13), any other code shows the failure hint, a local picture's preview hands it back on confirm, and a picked picture of a code is decoded. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanActivityTest {

    @Test
    public void goalCodeOpensTheGoalAndOtherCodesShowTheHint() throws Exception {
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
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // a picked picture of a goal's code is decoded and opens the goal
        BitMatrix code = new QRCodeWriter().encode("https://www.example.com/join?goal_id=42", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        ScanActivity picker = Robolectric.buildActivity(ScanActivity.class).setup().get();
        File file = new File(picker.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        shadowOf(picker.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        picker.findViewById(R.id.iv_scan_local).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(SelectLocalImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("extra_qr_code_pic", file.getPath()));
        // the decode runs off the main thread, where the scanner finishes first and then opens the goal
        AppSession.await(() -> picker.isFinishing() && shadowOf(picker).peekNextStartedActivity().getData() != null);
        assertEquals("iqiyi-flag://inner?to=13&key=42&login=0", shadowOf(picker).getNextStartedActivity().getDataString());
    }
}
