/*
 * Turns response text or bytes into a JSONObject, and hands byte parsing to
 * PluginUtils.parseJsonBytes.
 */
package app.net.parser;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.Logger2;
import app.plugin.util.PluginUtils;

public class JsonParser extends AbstractParser<JSONObject> {

    @Override
    public Object parseText(String text, String charset) {
        JSONObject jsonObject = null;
        if (text != null) {
            try {
                jsonObject = new JSONObject(text);
            } catch (JSONException e) {
                // Malformed JSON is only logged, so the method returns null, just as it does for
                // null text.
                Logger2.log("parseNetworkResponse JSONException:%s", e.getMessage());
            }
        }
        return jsonObject;
    }

    @Override
    public Object parseBytes(byte[] data, String charset) {
        return PluginUtils.parseJsonBytes(data, charset);
    }
}
