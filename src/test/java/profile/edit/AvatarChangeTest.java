package profile.edit;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import account.settings.AccountTestSupport;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import java.io.InputStream;
import java.net.URL;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * On the personal-info page (actionid 2) the avatar row's album choice picks a picture, the crop step's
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
        PhoneAccountActivity activity = AccountTestSupport.openProfile();
        activity.findViewById(R.id.psdk_ll_avatar_real).performClick();
        AccountTestSupport.pickAndCrop(activity);
        AccountTestSupport.await(() -> String.valueOf(SessionHelper.getUserName()).startsWith(AccountTestSupport.server.baseUrl() + "/headpic/"));
        // the served picture is the cropped one (the app re-encodes it before the upload)
        try (InputStream in = new URL(SessionHelper.getUserName()).openStream()) {
            Bitmap served = android.graphics.BitmapFactory.decodeStream(in);
            assertEquals(20, served.getWidth());
        }
    }
}
