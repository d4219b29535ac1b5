package app.pingback.input;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The nickname field's length limit (profile edit): typed text is cut to fit, and the caller hears of the cut. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MaxLengthInputFilterTest {
    @Test
    public void typingPastTheLimitKeepsWhatFitsAndReports() {
        List<String> cuts = new ArrayList<>();
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[] {new MaxLengthInputFilter(5, s -> { cuts.add(s); return Unit.INSTANCE; })});
        field.setText("abc");
        field.append("defgh");
        assertEquals("abcde", field.getText().toString());
        field.append("x");
        assertEquals("abcde", field.getText().toString());
        assertEquals(List.of("de", ""), cuts);
    }

    @Test
    public void aSurrogatePairIsNotCutInHalf() {
        MaxLengthInputFilter filter = new MaxLengthInputFilter(3, null);
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[] {filter});
        field.setText("ab");
        field.append("\uD83D\uDE00");
        assertEquals("ab", field.getText().toString());
    }
}
