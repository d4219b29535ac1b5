package start;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import com.iqiyi.flag.R;
import com.iqiyi.flag.goal.create.GoalCreateEditActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** On the start's device: the goal editor takes the cap typed into it when the soft keyboard hides (KeyboardWatcher), as on a phone. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = Device.PhoneDisplay.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoalKeyboardTest {
    @Test
    public void capIsTakenWhenTheKeyboardHides() throws Exception {
        new Device(RuntimeEnvironment.getApplication()).setUp();
        GoalCreateEditActivity edit = Robolectric.buildActivity(GoalCreateEditActivity.class).setup().get();
        EditText cap = edit.findViewById(R.id.et_allow_num);
        Device.touchField(cap);
        cap.setText("250");
        AppSession.idle();
        Device.hideKeyboard(edit.getWindow().getDecorView());
        AppSession.idle();
        assertEquals("200", cap.getText().toString());
    }
}
