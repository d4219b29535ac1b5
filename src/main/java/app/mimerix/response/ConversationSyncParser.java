/*
 * Turns a JSON response body into a ConversationSync tagged with the conversation id given at
 * construction; the service argument is not kept.
 */
package app.mimerix.response;

import app.util.StringUtils;

import com.iqiyi.hcim.entity.ConversationSync;
import com.iqiyi.hcim.http.HistoryServiceImple;
import com.iqiyi.hcim.http.ResponseParser;
import com.iqiyi.hcim.utils.L;

import org.json.JSONObject;

public class ConversationSyncParser implements ResponseParser {
	public final String conversationId;

	public ConversationSyncParser(HistoryServiceImple historyServiceImple, String str) {
		this.conversationId = str;
	}

	/**
	 * Any failure, whether malformed JSON or an exception from fill, is logged with its message
	 * and yields null instead of propagating.
	 */
	public Object parse(String str) {
		Exception e;
		ConversationSync conversationSync = null;
		try {
			conversationSync = ConversationSync.fill(new JSONObject(str), this.conversationId);
		} catch (Exception e2) {
			e = e2;
			L.e(StringUtils.builderOf("HistoryServiceImple conversationSync, parse error: ").append(e.getMessage()).toString());
			return conversationSync;
		}
		return conversationSync;
	}
}
