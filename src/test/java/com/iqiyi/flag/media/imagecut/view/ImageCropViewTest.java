package com.iqiyi.flag.media.imagecut.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import imagecrop.CropEdge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Image crop: the crop box, drawn over the fitted picture, cuts the matching pixels out of the bitmap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageCropViewTest {
    @Test
    public void theCropBoxCutsTheMatchingPartOfThePicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 200; x < 400; x++) for (int y = 0; y < 200; y++) picture.setPixel(x, y, Color.BLUE);
        ImageCropView view = new ImageCropView(activity);
        view.setImageBitmap(picture);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);

        Bitmap whole = view.getCroppedImage();
        assertEquals(400, whole.getWidth());
        assertEquals(200, whole.getHeight());
        assertEquals(Color.RED, whole.getPixel(10, 100));
        assertEquals(Color.BLUE, whole.getPixel(390, 100));

        CropEdge.LEFT.position = (CropEdge.LEFT.position + CropEdge.RIGHT.position) / 2;
        Bitmap rightHalf = view.getCroppedImage();
        assertEquals(200, rightHalf.getWidth(), 1);
        assertEquals(Color.BLUE, rightHalf.getPixel(2, 100));
    }
}
