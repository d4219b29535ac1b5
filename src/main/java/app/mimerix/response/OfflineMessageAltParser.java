/*
 * Builds an OfflineMessage from a JSON response body through OfflineMessage.fill; the service
 * passed to the constructor is ignored, and the parser keeps no state.
 */
package app.mimerix.response;

import app.util.StringUtils;

import com.iqiyi.hcim.entity.OfflineMessage;
import com.iqiyi.hcim.http.HistoryServiceImple;
import com.iqiyi.hcim.http.ResponseParser;
import com.iqiyi.hcim.utils.L;

import org.json.JSONObject;

public class OfflineMessageAltParser implements ResponseParser {
    public OfflineMessageAltParser(HistoryServiceImple historyServiceImple) {
    }

    public Object parse(String response) {
        Exception e;
        OfflineMessage offlineMessage = null;
        try {
            offlineMessage = OfflineMessage.fill(new JSONObject(response));
        } catch (Exception e2) {
            // Any exception, from bad JSON or from fill, is logged under a getOfflineMessage tag,
            // and null is returned in place of a message.
            e = e2;
            L.e(StringUtils.builderOf("HistoryServiceImple getOfflineMessage, parse error: ").append(e.getMessage()).toString());
            return offlineMessage;
        }
        return offlineMessage;
    }
}
