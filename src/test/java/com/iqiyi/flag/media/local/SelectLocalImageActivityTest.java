package com.iqiyi.flag.media.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.crop.model.CropInfo;
import app.eventbus.ViewIds;
import com.iqiyi.flag.home.scan.ScanLocalPreviewActivity;
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity;
import com.iqiyi.flag.media.imagecut.ImageCutProfileActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/** The one-image picker lists MediaStore's pictures, and extra_from picks what a tap on one opens: the crop screens for 0–3, the QR scan preview for 4, whose OK hands the picture's path back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelectLocalImageActivityTest {

    private static Intent tapFirstImage(Intent picker, ActivityController<SelectLocalImageActivity>[] out) throws Exception {
        ActivityController<SelectLocalImageActivity> controller = Robolectric.buildActivity(SelectLocalImageActivity.class, picker).setup();
        out[0] = controller;
        RecyclerView grid = controller.get().findViewById(ViewIds.rv_select_image);
        for (int i = 0; i < 50 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void eachPurposeOpensItsScreenAndTheQrScanGetsThePathBack() throws Exception {
        MediaStoreSeed.install();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        dir.mkdirs();
        String path = MediaStoreSeed.addImage(dir, "qr.png", Color.BLACK, 60, 40, 100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectLocalMediaActivityTest.Host host = Robolectric.buildActivity(SelectLocalMediaActivityTest.Host.class).setup().get();
        @SuppressWarnings("unchecked") ActivityController<SelectLocalImageActivity>[] picker = new ActivityController[1];

        SelectLocalImageActivity.ImageLauncher.checkAndPickWithCallback(host);
        Intent next = tapFirstImage(shadowOf(host).getNextStartedActivity(), picker);
        assertEquals(ImageCutPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("extra_from_type", -1));
        assertEquals(path, ((CropInfo) next.getParcelableExtra("extra_image")).getOriginPath());

        SelectLocalImageActivity.ImageLauncher.checkAndPickCamera(host);
        next = tapFirstImage(shadowOf(host).getNextStartedActivity(), picker);
        assertEquals(ImageCutProfileActivity.class.getName(), next.getComponent().getClassName());

        SelectLocalImageActivity.ImageLauncher.checkAndPickAlbum(host);
        assertEquals(2, tapFirstImage(shadowOf(host).getNextStartedActivity(), picker).getIntExtra("extra_from_type", -1));

        SelectLocalImageActivity.ImageLauncher.checkAndPickVideo(host);
        assertEquals(3, tapFirstImage(shadowOf(host).getNextStartedActivity(), picker).getIntExtra("extra_from_type", -1));

        SelectLocalImageActivity.ImageLauncher.startForResult(host, 7);
        ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, forResult.requestCode);
        next = tapFirstImage(forResult.intent, picker);
        assertEquals(ScanLocalPreviewActivity.class.getName(), next.getComponent().getClassName());
        ShadowActivity.IntentForResult scan = shadowOf(picker[0].get()).getNextStartedActivityForResult();
        assertEquals(4889, scan.requestCode);
        shadowOf(picker[0].get()).receiveResult(scan.intent, Activity.RESULT_OK, new Intent());
        assertTrue(picker[0].get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker[0].get()).getResultCode());
        assertEquals(path, shadowOf(picker[0].get()).getResultIntent().getStringExtra("extra_qr_code_pic"));
    }
}
