/*
 * Turns a JSON string into a DomainHosts holder with three host fields, returning null instead of
 * throwing when the input cannot be used.
 */
package app.upload;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.iqiyi.hcim.http.ResponseParser;
import com.iqiyi.hcim.manager.DomainManager;

/**
 * Reads the IM host set ({"connector","api","history"}) from the data string of a hosts reply.
 */
public class DomainResponseParser implements ResponseParser<DomainManager.DomainHosts> {

    @Override
    public DomainManager.DomainHosts parse(String data) {
        // Null or empty input yields null without any parse attempt.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            DomainManager.DomainHosts hosts = new DomainManager.DomainHosts();
            // optString gives an empty string for a missing key, so a reply lacking a field still
            // produces a hosts object with that field empty.
            hosts.connector = json.optString("connector");
            hosts.api = json.optString("api");
            hosts.history = json.optString("history");
            return hosts;
        } catch (JSONException e) {
            return null;
        }
    }

}
