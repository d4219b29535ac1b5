package com.iqiyi.flag.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import com.iqiyi.flag.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import start.AppSession;

/** Contact: settings opens the contact page, whose QQ group row copies the group id and says so. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingContactTest {
    @Test
    public void qqGroupIdIsCopied() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.tv_setting_contact_us).performClick();
        SettingContactActivity contact = Robolectric.buildActivity(SettingContactActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        contact.findViewById(R.id.tv_setting_qq_group).performClick();
        AppSession.idle();
        ClipboardManager clip = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(contact.getString(R.string.settings_contact_qq_group_id), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(contact.getString(R.string.j_text_copied), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
