/*
 * Parses a JSON response into a HistoryReceipt through HistoryReceipt.fill; the constructor's
 * service argument is not stored.
 */
package app.mimerix.response;

import com.iqiyi.hcim.entity.HistoryReceipt;
import com.iqiyi.hcim.http.HistoryServiceImple;
import com.iqiyi.hcim.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryReceiptEntityParser implements ResponseParser {
	public HistoryReceiptEntityParser(HistoryServiceImple historyServiceImple) {
	}

	public Object parse(String str) {
		Exception e;
		HistoryReceipt historyReceipt = null;
		try {
			historyReceipt = HistoryReceipt.fill(new JSONObject(str));
		} catch (JSONException e2) {
			// Only JSONException is caught here, printed, and turned into null; any other
			// exception from fill propagates to the caller.
			e = e2;
			e.printStackTrace();
			return historyReceipt;
		}
		return historyReceipt;
	}
}
