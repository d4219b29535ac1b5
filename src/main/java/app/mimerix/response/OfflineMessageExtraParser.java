/*
 * Builds an OfflineMessage from a JSON response body through OfflineMessage.fill; the
 * constructor's service argument is not stored.
 */
package app.mimerix.response;

import app.util.StringUtils;

import com.iqiyi.hcim.entity.OfflineMessage;
import com.iqiyi.hcim.http.HistoryServiceImple;
import com.iqiyi.hcim.http.ResponseParser;
import com.iqiyi.hcim.utils.L;

import org.json.JSONObject;

public class OfflineMessageExtraParser implements ResponseParser {
	public OfflineMessageExtraParser(HistoryServiceImple historyServiceImple) {
	}

	public Object parse(String str) {
		Exception e;
		OfflineMessage offlineMessage = null;
		try {
			offlineMessage = OfflineMessage.fill(new JSONObject(str));
		} catch (Exception e2) {
			// Every exception, from malformed JSON or from fill, is logged under a
			// getOfflineMessage tag and becomes a null result.
			e = e2;
			L.e(StringUtils.builderOf("HistoryServiceImple getOfflineMessage, parse error: ").append(e.getMessage()).toString());
			return offlineMessage;
		}
		return offlineMessage;
	}
}
