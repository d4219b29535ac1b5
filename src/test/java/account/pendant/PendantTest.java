package account.pendant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.settings.AccountTestSupport;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * Avatar pendants: the pendant page (actionid 45) opens with the payload its caller hands in
 * key_bundle, here a newly cropped avatar (PSDK_AVATAR_PATH); it lists the stand-in's pendants after its "no pendant"
 * entry, and saving without a pendant uploads that avatar and sets it as the icon (modify_icon); tapping a pendant
 * downloads, unpacks and selects it, and saving then sends it with the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class PendantTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void pendantsAreListedAndTheAvatarSaved() throws Exception {
        AccountTestSupport.logIn("13800138070");
        // the device is on Wi-Fi (the page asks before the list)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ByteArrayOutputStream sample = new ByteArrayOutputStream(), zip = new ByteArrayOutputStream();
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, sample);
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("star.png"));
            out.write(sample.toByteArray());
        }
        AccountTestSupport.server.pendant("star", zip.toByteArray(), sample.toByteArray());
        // a caller's picture outside the edit page's temporary folder, which nothing has made yet (a fresh phone):
        // the save with a pendant makes it (storage mounted)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bundle payload = new Bundle();
        payload.putString("PSDK_AVATAR_PATH", avatar.getPath());
        PassportUtilsKt.startPhoneAccount(RuntimeEnvironment.getApplication(), 45, payload);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, started).setup().get();

        AccountTestSupport.await(() -> activity.findViewById(R.id.psdk_pendant_list_rv) != null
            && ((RecyclerView) activity.findViewById(R.id.psdk_pendant_list_rv)).getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.psdk_pendent_save_tex).performClick();
        AccountTestSupport.await(() -> String.valueOf(SessionHelper.getUserName()).startsWith(AccountTestSupport.server.baseUrl() + "/headpic/"));
        try (InputStream in = new URL(SessionHelper.getUserName()).openStream()) {
            assertEquals(30, BitmapFactory.decodeStream(in).getWidth());
        }

        // Again with a pendant: tapping it downloads and unpacks its package into the cache, then selects it;
        // saving sends the pendant with the avatar.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PassportUtilsKt.startPhoneAccount(RuntimeEnvironment.getApplication(), 45, payload);
        PhoneAccountActivity again = Robolectric.buildActivity(PhoneAccountActivity.class,
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = again.findViewById(R.id.psdk_pendant_list_rv);
        AccountTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 500);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.psdk_pendant_preview_img).performClick();
        PendantAdapter adapter = (PendantAdapter) list.getAdapter();
        AccountTestSupport.await(() -> adapter.selectedIndex == 1);
        assertTrue(new File(adapter.resolvePendantUrl(adapter.pendants.get(1).zipUrl), "star.png").isFile());
        again.findViewById(R.id.psdk_pendent_save_tex).performClick();
        String cookie = "authcookie=" + SessionHelper.getAuthcookie();
        AccountTestSupport.await(() -> {
            try {
                return AccountTestSupport.post("ext/icon/pendant_conf.action", cookie).contains("star.zip");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Saving the avatar the caller kept (PSDK_ORIGIN_AVATAR_URL) without a pendant leaves the page at once.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Bundle kept = new Bundle();
        kept.putString("PSDK_ORIGIN_AVATAR_URL", SessionHelper.getUserName());
        PassportUtilsKt.startPhoneAccount(RuntimeEnvironment.getApplication(), 45, kept);
        PhoneAccountActivity third = Robolectric.buildActivity(PhoneAccountActivity.class,
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        AccountTestSupport.await(() -> third.findViewById(R.id.psdk_pendent_save_tex) != null);
        third.findViewById(R.id.psdk_pendent_save_tex).performClick();
        assertTrue(third.isFinishing());
    }
}
