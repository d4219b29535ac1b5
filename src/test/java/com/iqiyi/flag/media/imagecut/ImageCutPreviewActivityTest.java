package com.iqiyi.flag.media.imagecut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import app.crop.model.CropInfo;
import app.eventbus.ViewIds;
import com.iqiyi.flag.media.local.SelectLocalMediaActivityTest;
import com.iqiyi.flag.profile.ProfilePhotoShowActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The crop screen rotates a picture a quarter turn and returns the saved crop with its angle; the profile crop screen saves its crop and opens the profile photo screen with it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImageCutPreviewActivityTest {

    @Test
    public void rotateThenCropReturnsTheTurnedPictureAndProfileCropOpensThePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        SelectLocalMediaActivityTest.Host host = Robolectric.buildActivity(SelectLocalMediaActivityTest.Host.class).setup().get();

        CropInfo info = new CropInfo(picture.getPath(), "", 0, 1f, 1f, 0f, 0f, new android.graphics.RectF());
        ImageCutPreviewActivity.Access.startForResult(host, info, 3);
        ImageCutPreviewActivity cut = Robolectric.buildActivity(ImageCutPreviewActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        cut.findViewById(ViewIds.iv_imagecut_rotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cut.findViewById(ViewIds.iv_imagecut_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        CropInfo result = shadowOf(cut).getResultIntent().getParcelableExtra("extra_image");
        assertEquals(90, result.getAngle());
        Bitmap cropped = BitmapFactory.decodeFile(result.getCropPath());
        assertEquals(2.0, cropped.getHeight() / (double) cropped.getWidth(), 0.05);

        ImageCutProfileActivity.Launcher.launchWithPath(host, picture.getPath());
        ImageCutProfileActivity profile = Robolectric.buildActivity(ImageCutProfileActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        android.widget.ImageView profileView = profile.findViewById(ViewIds.image_cut_view);
        for (int i = 0; i < 100 && profileView.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        profile.findViewById(ViewIds.iv_imagecut_confirm).performClick();
        Intent show = shadowOf(profile).getNextStartedActivity();
        assertEquals(ProfilePhotoShowActivity.class.getName(), show.getComponent().getClassName());
        assertTrue(new File(show.getStringExtra("extra_image_path")).isFile());
    }
}
