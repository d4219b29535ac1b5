package profile.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;

import account.settings.AccountTestSupport;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * Job 10: on the personal-info page (actionid 2) the avatar row's album choice picks a picture, the crop step's
 * output is uploaded to passport_headpic_upload and set as the icon; the session keeps the served picture's URL.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarChangeTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void albumPictureIsCroppedAndUploaded() throws Exception {
        AccountTestSupport.logIn("13800138010");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // a gallery and a crop app on the device
        for (String action : new String[] {Intent.ACTION_GET_CONTENT, "com.android.camera.action.CROP"}) {
            ComponentName app = new ComponentName("com.example.gallery", action);
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_OPENABLE);
            filter.addDataType("image/*");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AccountTestSupport.await(() -> activity.findViewById(R.id.psdk_ll_avatar_real) != null);
        activity.findViewById(R.id.psdk_ll_avatar_real).performClick();
        AccountTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.avatar_popup_menu_choice_two).performClick();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // the crop app writes to the app's file provider URI (here under its "cache" root)
        Uri output = crop.intent.getParcelableExtra("output");
        File cropped = new File(activity.getCacheDir(), output.getPath().substring("/cache/".length()));
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        AccountTestSupport.await(() -> String.valueOf(SessionHelper.getUserName()).startsWith(AccountTestSupport.server.baseUrl() + "/headpic/"));
        // the served picture is the cropped one (the app re-encodes it before the upload)
        try (InputStream in = new URL(SessionHelper.getUserName()).openStream()) {
            Bitmap served = android.graphics.BitmapFactory.decodeStream(in);
            assertEquals(20, served.getWidth());
        }
    }
}
