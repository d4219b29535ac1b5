package localserver.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** For tests: another user's phone, calling the API stand-in with its own device id, signed as the app signs a POST. */
public final class OtherDevice {
    private final String baseUrl, deviceId;

    public OtherDevice(String baseUrl, String deviceId) {
        this.baseUrl = baseUrl;
        this.deviceId = deviceId;
    }

    /** Logs in under the nickname and answers the new uid. */
    public long logIn(String nickname) throws Exception {
        return post("v1/user/auth/login", "nickname=" + URLEncoder.encode(nickname, StandardCharsets.UTF_8), null).getAsJsonObject().get("uid").getAsLong();
    }

    /** POSTs query (k=v&...) and an optional JSON body; answers data, or throws on any code but A00000. */
    public JsonElement post(String path, String query, String json) throws Exception {
        String ts = String.valueOf(System.currentTimeMillis());
        String sign = ApiServer.md5("app_key=flag&method=POST&ts=" + ts + "&uri=/" + path + "&" + ApiServer.SIGN_SECRET);
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "/" + path + "?" + (query == null ? "" : query + "&")
                + "device_id=" + deviceId + "&app_key=flag&ts=" + ts + "&sign=" + sign).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!"A00000".equals(reply.get("code").getAsString())) throw new IllegalStateException(reply.toString());
        return reply.get("data");
    }
}
