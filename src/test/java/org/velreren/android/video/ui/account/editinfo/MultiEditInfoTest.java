package org.velreren.android.video.ui.account.editinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.EditText;

import account.settings.AccountTestSupport;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import profile.edit.BirthdayFragment;
import profile.edit.GenderFragment;

/** After registering, the user fills in a nickname, whose save waits for an avatar picked from the album and uploaded, picks a gender (its checkmark shows) and saves today's date as birthday; each is saved and the guide closes. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = AccountTestSupport.PhoneAnimator.class)
public class MultiEditInfoTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void nameGenderAndBirthdayAreSaved() throws Exception {
        AccountTestSupport.logIn("13800138012");
        MultiEditInfoActivity activity = Robolectric.buildActivity(MultiEditInfoActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.tv_nickname);
        name.setText("newcomer");
        assertFalse(activity.findViewById(R.id.tv_save).isEnabled());
        activity.findViewById(R.id.iv_avatar).performClick();
        AccountTestSupport.pickAndCrop(activity);
        AccountTestSupport.await(() -> activity.findViewById(R.id.tv_save).isEnabled());
        activity.findViewById(R.id.tv_save).performClick();
        AccountTestSupport.awaitAnswer(activity);
        AccountTestSupport.awaitInTime(() -> activity.currentFragment instanceof GenderFragment && activity.findViewById(R.id.rl_boy) != null);
        // the stored user (one row, id 1) takes the new name, though the account name it was stored under changed with it
        AccountTestSupport.await(() -> "newcomer".equals(app.logout.task.UserTable.queryUser().loginResponse.uname));
        activity.findViewById(R.id.rl_boy).performClick();
        // its checkmark shows on the page, beside it
        start.AppSession.idle();
        Rect mark = new Rect(), row = new Rect();
        activity.findViewById(R.id.boy_choice).getGlobalVisibleRect(mark);
        activity.findViewById(R.id.rl_boy).getGlobalVisibleRect(row);
        assertTrue(mark.height() > 0 && mark.centerY() >= row.top && mark.centerY() <= row.bottom);
        AccountTestSupport.awaitAnswer(activity);
        AccountTestSupport.awaitInTime(() -> activity.currentFragment instanceof BirthdayFragment && activity.findViewById(R.id.datePicker) != null);
        activity.findViewById(R.id.tv_save).performClick();
        AccountTestSupport.awaitAnswer(activity);
        AccountTestSupport.awaitInTime(activity::isFinishing);

        assertEquals("newcomer", SessionHelper.getCurrentUserInfo().loginResponse.uname);
        assertEquals("1", SessionHelper.getCurrentUserInfo().loginResponse.skin);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.format(new java.util.Date()), day.format(new java.util.Date(Long.parseLong(SessionHelper.getCurrentUserInfo().loginResponse.school) * 1000)));
    }
}
