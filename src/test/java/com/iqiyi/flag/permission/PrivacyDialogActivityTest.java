package com.iqiyi.flag.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.PrefSettings;

/** Privacy consent: the dialog is built from the raw privacy JSON; agreeing stores consent, a first disagree only warns, a second exits. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogActivityTest {

    private static View button(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void agreeStoresConsentAndSecondDisagreeExits() {
        PrefSettings.INSTANCE.setPRIVACY_POLICY_AGREED(false);
        ActivityController<PrivacyDialogActivity> controller = Robolectric.buildActivity(PrivacyDialogActivity.class).setup();
        PrivacyDialogActivity activity = controller.get();
        Dialog dialog = activity.getDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertTrue(button(content, activity.getString(R.string.privacy_title)) != null);

        button(content, activity.getString(R.string.privacy_disagree)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.privacy_toast_exit), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            button(content, activity.getString(R.string.privacy_disagree)).performClick();
            fail("a second disagree exits");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(PrefSettings.INSTANCE.getPRIVACY_POLICY_AGREED());

        PrivacyDialogActivity again = Robolectric.buildActivity(PrivacyDialogActivity.class).setup().get();
        button(again.getDialog().getWindow().getDecorView(), again.getString(R.string.privacy_agree)).performClick();
        assertTrue(PrefSettings.INSTANCE.getPRIVACY_POLICY_AGREED());
        assertTrue(again.isFinishing());
    }
}
