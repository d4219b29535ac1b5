package app.ixvelia;

import account.settings.AccountTestSupport;
import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/** Half-screen profile: a signed-in user saves the picture the page opened with: it is uploaded to passport_headpic_upload and the session keeps the served picture's URL. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AvatarEditFragmentTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void pictureIsUploaded() throws Exception {
        AppSession.smsSignIn(AppSession.passport, "13800138004");
        AccountTestSupport.startImageLoader();
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        File picture = new File(sheet.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AvatarEditFragment.launch(sheet, picture.getPath());
        AppSession.idle();
        sheet.findViewById(R.id.psdk_half_info_save).performClick();
        AppSession.await(() -> AppSession.passport.hits("passport_headpic_upload") == 1);
        AppSession.await(() -> String.valueOf(SessionHelper.getUserName()).startsWith(AppSession.passport.baseUrl() + "/headpic/"));
    }
}
