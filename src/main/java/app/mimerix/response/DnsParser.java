/*
 * Collects the string elements of the "dns" array in a JSON response into a list.
 */
package app.mimerix.response;

import com.iqiyi.hcim.http.ImBaseService;
import com.iqiyi.hcim.http.ResponseParser;
import com.iqiyi.hcim.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsParser implements ResponseParser {
	public DnsParser(ImBaseService imBaseService) {
	}

	public Object parse(String str) {
		List arrayList = new ArrayList();
		try {
			// A missing or non-array "dns" key makes optJSONArray return null, so the loop guard
			// skips it; unparsable JSON is logged; both cases return an empty list.
			JSONArray optJSONArray = new JSONObject(str).optJSONArray("dns");
			for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
				arrayList.add(optJSONArray.optString(i));
			}
		} catch (JSONException e) {
			L.e("ImBaseService dns", e);
		}
		return arrayList;
	}
}
