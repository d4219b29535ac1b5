package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import localserver.collector.CollectorServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * A generic request as the app's start sets the client up (AppBootstrap.init2 → HttpClientHolder →
 * app.network.HttpClient → OkHttpEngine), sent once with execute and once with enqueue to a local server, its
 * answer parsed into a JSONObject and handed to the callback.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HttpRequestTest {
    @Test
    public void executeAndEnqueueParseTheAnswer() throws Exception {
        CollectorServer server = CollectorServer.start(0);
        HttpRequest.Builder<JSONObject> builder = new HttpRequest.Builder<JSONObject>().addParam("p1", "2_22_222");
        builder.url = server.baseUrl() + "/act";
        builder.responseType = JSONObject.class;
        HttpResponse<JSONObject> sync = builder.build().execute();
        assertNull(String.valueOf(sync.exception), sync.exception);

        builder.method = HttpRequest.HttpMethod2.POST;
        AtomicReference<Object> answer = new AtomicReference<>();
        builder.build().enqueue(new Callback<JSONObject>() {
            @Override public void onSuccess(JSONObject data) { answer.set(data); }
            @Override public void onError(Exception e) { answer.set(e); }
        });
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof JSONObject);
        assertEquals("A00000", ((JSONObject) answer.get()).getString("code"));
        assertEquals("2_22_222", server.received("/act").get(1).params.get("p1"));
        server.stop();
    }
}
