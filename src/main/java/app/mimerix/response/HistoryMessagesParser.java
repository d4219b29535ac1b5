/*
 * Response parser that forwards the raw body to the stored service's parseMessages and returns
 * whatever it produces.
 */
package app.mimerix.response;

import com.iqiyi.hcim.http.HistoryServiceImple;
import com.iqiyi.hcim.http.ResponseParser;

public class HistoryMessagesParser implements ResponseParser {
	public final HistoryServiceImple service;

	public HistoryMessagesParser(HistoryServiceImple historyServiceImple) {
		this.service = historyServiceImple;
	}

	public Object parse(String str) {
		return this.service.parseMessages(str);
	}
}
