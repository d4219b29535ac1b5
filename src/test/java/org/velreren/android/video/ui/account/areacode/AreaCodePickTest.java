package org.velreren.android.video.ui.account.areacode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/**
 * The lite SMS sheet's area code opens AreaCodeListActivity, which lists the areas of
 * get_support_areacode; the tapped one comes back as the "region" extra and the sheet takes its code.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AreaCodePickTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void pickedAreaComesBackToTheSheet() {
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        TextView region = sheet.findViewById(R.id.phone_my_account_region_choice);
        region.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals(AreaCodeListActivity.class.getName(), asked.intent.getComponent().getClassName());

        AreaCodeListActivity list = Robolectric.buildActivity(AreaCodeListActivity.class, asked.intent).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        AppSession.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 5);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 20000);
        TextView japan = null; // served only by get_support_areacode, not among the built-in areas
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView code = rows.getChildAt(i).findViewById(R.id.phone_register_area_code);
            if ("+81".equals(code.getText().toString())) japan = code;
        }
        ((android.view.View) japan.getParent()).performClick();
        assertTrue(list.isFinishing());

        shadowOf(sheet).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("+81", region.getText().toString());
        ((EditText) sheet.findViewById(R.id.et_phone)).setText("9012345678");
        assertTrue(sheet.findViewById(R.id.tv_submit).isEnabled());
    }
}
