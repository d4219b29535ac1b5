package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.google.gson.Gson;
import com.iqiyi.flag.data.model.HistoryMessage;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A message's text names fields of the message as ${storeId} or ${user.nickname}; a system notice has no sender, so that name is empty. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonPathLookupTest {
    @Test
    public void placeholdersTakeTheMessagesValues() throws Exception {
        HistoryMessage notice = new HistoryMessage(99, 2, "Welcome", 7L, 0, null, null, null);
        Ref.ObjectRef<JSONObject> raw = new Ref.ObjectRef<>();
        raw.element = new JSONObject(new Gson().toJson(notice));
        Regex placeholder = new Regex("\\$\\{([\\.\\w]+)\\}");
        assertEquals("7", new JsonPathLookup(0, raw, notice).invoke(placeholder.find("${storeId}", 0)));
        assertEquals("", new JsonPathLookup(1, raw, notice).invoke(placeholder.find("${user.nickname}", 0)));
    }
}
