package com.iqiyi.flag.media.local;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import app.device.util.ImageSaver;
import app.device.util2.MediaUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A picture the app saves to the gallery (a goal card's save, ImageSaver.saveBitmapToGallery) is kept by the device's MediaStore and found there by its name. */
@RunWith(RobolectricTestRunner.class)
public class GallerySaveTest {
    @Test
    public void savedPictureIsInTheGallery() {
        MediaStoreSeed.install();
        Bitmap card = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.GREEN);
        File saved = ImageSaver.INSTANCE.saveBitmapToGallery(card);
        assertEquals(saved.getAbsolutePath(), MediaUtils.queryDataPath(RuntimeEnvironment.getApplication(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_display_name = ?", new String[] {saved.getName()}));
    }
}
