/*
 * Converts the "groups" array of a JSON response into a list of Long ids, reading each element as
 * a string and parsing it with NumUtils; the service argument is ignored.
 */
package app.mimerix.response;

import app.util.StringUtils;

import com.iqiyi.hcim.http.GroupInfoService;
import com.iqiyi.hcim.http.ResponseParser;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupIdsParser implements ResponseParser {
    public GroupIdsParser(GroupInfoService groupInfoService) {
    }

    public Object parse(String response) {
        List<Long> list;
        Exception e;
        try {
            JSONArray groups = new JSONObject(response).optJSONArray("groups");
            list = new ArrayList();
            // If "groups" is absent, groups is null and length() throws; that lands in the catch
            // along with malformed JSON, which logs the message and returns null rather than an
            // empty list.
            for (int i = 0; i < groups.length(); i++) {
                list.add(Long.valueOf(NumUtils.parseLong(groups.optString(i))));
            }
        } catch (Exception e2) {
            e = e2;
            list = null;
            L.e(StringUtils.builderOf("HistoryServiceImple groups, parse error: ").append(e.getMessage()).toString());
            return list;
        }
        return list;
    }
}
