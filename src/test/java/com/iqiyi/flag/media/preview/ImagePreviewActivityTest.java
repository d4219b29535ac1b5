package com.iqiyi.flag.media.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.crop.model.CropInfo;
import app.eventbus.ViewIds;
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity;
import com.iqiyi.flag.media.local.SelectLocalMediaActivityTest;
import com.iqiyi.flag.publish.PublishActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/** A camera shot's preview opens the crop screen, takes its crop back and finishes into publish with the cropped picture; reshoot closes the preview. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImagePreviewActivityTest {

    @Test
    public void cropThenFinishPublishesTheCroppedPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(shot)) { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        SelectLocalMediaActivityTest.Host camera = Robolectric.buildActivity(SelectLocalMediaActivityTest.Host.class).setup().get();

        ImagePreviewActivity.Companion.startFromCamera(camera, shot.getPath());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        preview.findViewById(ViewIds.tv_image_preview_clip).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(1, crop.requestCode);
        assertEquals(shot.getPath(), ((CropInfo) crop.intent.getParcelableExtra("extra_image")).getOriginPath());

        ImageCutPreviewActivity cut = Robolectric.buildActivity(ImageCutPreviewActivity.class, crop.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        cut.findViewById(ViewIds.iv_imagecut_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        shadowOf(preview).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cut).getResultIntent());
        String cropped = preview.getViewController().cropInfo.getCropPath();
        assertNotEquals("", cropped);
        assertTrue(new File(cropped).isFile());

        preview.findViewById(ViewIds.tv_image_preview_finish).performClick();
        Intent publish = shadowOf(preview).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        ArrayList<VideoEditModel> images = publish.getParcelableArrayListExtra("extra_image_list");
        assertEquals(cropped, images.get(0).getPath());

        preview.findViewById(ViewIds.tv_image_preview_reshoot).performClick();
        assertTrue(preview.isFinishing());
    }
}
