package cynetec;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.iqiyi.flag.R;
import com.velreren.share.helper.SharePanelActivity;
import flags.ShareFlags;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.share.bean.ShareParams;
import start.AppSession;

/**
 * The spring-animation debug screen: with the share panel's debug switch on, its title opens the
 * chain's settings, and saving them sets the values the next chain starts from.
 */
@RunWith(RobolectricTestRunner.class)
public class SpringDebugTest {
    @Test
    public void savedSettingsTuneTheChain() {
        ShareFlags.attachEnabled = true;
        ShareParams params = new ShareParams.Builder().dialogTitle("Share").build();
        Robolectric.buildActivity(SharePanelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SharePanelActivity.class).putExtra("bean", params)).setup();
        AppSession.idle();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tex_left_title).performClick();

        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("120", ((TextView) settings.findViewById(R.id.et__2)).getText().toString());
        ((EditText) settings.findViewById(R.id.et__2)).setText("150");
        settings.findViewById(R.id.bt_cynetec).performClick();
        assertEquals(150, CyneTecHelper.tension);
    }
}
