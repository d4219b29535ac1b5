/*
 * Response parser that passes the raw body to the stored HistoryServiceImple's parseReceipt and
 * returns that result unchanged.
 */
package app.mimerix.response;

import com.iqiyi.hcim.http.HistoryServiceImple;
import com.iqiyi.hcim.http.ResponseParser;

public class HistoryReceiptServiceAltParser implements ResponseParser {
	public final HistoryServiceImple service;

	public HistoryReceiptServiceAltParser(HistoryServiceImple historyServiceImple) {
		this.service = historyServiceImple;
	}

	public Object parse(String str) {
		return this.service.parseReceipt(str);
	}
}
