package com.iqiyi.flag.profile;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import app.profile.actions.EnterKeyListener;
import app.pelvibex.LoginManager;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.data.remote.JResponse;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/** Edit profile: a new nickname, self-intro and gender are saved from the edit page, which closes, and the next profile call answers them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ModifyProfileTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void savedProfileIsAnsweredNextTime() throws Exception {
        AppSession.signIn("13800138022");
        ModifyProfileActivity edit = Robolectric.buildActivity(ModifyProfileActivity.class).setup().get();
        AppSession.idle();
        ((TextView) edit.findViewById(R.id.et_modify_profile_nickname)).setText("Bo");
        ((TextView) edit.findViewById(R.id.et_modify_profile_signature)).setText("Runner");
        edit.findViewById(R.id.rb_male).performClick();
        android.support.v7.widget.Toolbar bar = edit.findViewById(R.id.tb_modify_profile);
        bar.getMenu().performIdentifierAction(R.id.menu_item, 0);
        AppSession.await(edit::isFinishing);

        JResponse<UserModel> me = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> LoginManager.INSTANCE.fetchSelfProfile(c));
        assertEquals("Bo", me.getData().getNickname());
        assertEquals("Runner", me.getData().getSignature());
        assertEquals(Integer.valueOf(1), me.getData().getGender());
    }

    /** The keyboard's action button on the self-intro field brings no key event; the action passes on, no crash. */
    @Test
    @Config(application = android.app.Application.class)
    public void keyboardActionOnSelfIntroPassesOn() {
        EditText signature = new EditText(RuntimeEnvironment.getApplication());
        signature.setOnEditorActionListener(EnterKeyListener.INSTANCE);
        signature.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }
}
