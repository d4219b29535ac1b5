package fingerprint.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.util.Base64;
import fingerprint.dns2.FingerPrintState;
import fingerprint.dns2.FingerPrintUtils;
import fingerprint.error.FingerPrintException;
import java.io.File;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The stored device fingerprint (dfp) is reused from its file until it expires, then refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerPrintStoreTest {

    private static void store(Context context, String dfp, long expTime, long ttl, long lastTime) throws Exception {
        JSONObject record = new JSONObject().put("dfp", dfp).put("exp_time", String.valueOf(expTime))
                .put("ttl", String.valueOf(ttl)).put("last_time", lastTime);
        String dir = context.getFilesDir() + File.separator + "finger";
        FingerPrintUtils.writeFile(dir, "fingerprint", Base64.encodeToString(record.toString().getBytes("UTF-8"), Base64.NO_WRAP), false);
    }

    @Test
    public void aValidFingerprintIsReadBackAndAnExpiredOneIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FingerPrintStore store = new FingerPrintStore(context);
        long now = System.currentTimeMillis();

        store(context, "dfp-1", now + 3_600_000L, 3_600_000L, now);
        assertEquals("dfp-1", store.readFingerPrintFromFile());
        assertEquals("dfp-1", FingerPrintState.fingerprint);

        store(context, "dfp-2", now - 1, 3_600_000L, now - 7_200_000L);
        try {
            store.readFingerPrintFromFile();
            fail("an expired fingerprint was returned");
        } catch (FingerPrintException expected) {
            assertEquals("dfp-1", FingerPrintState.fingerprint);
        }
    }
}
