/*
 * Reads the "member" array of a JSON response into a list of strings, keeping only the part of
 * each entry before its first '@'; the service argument is ignored.
 */
package app.mimerix.response;

import com.iqiyi.hcim.http.GroupInfoService;
import com.iqiyi.hcim.http.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupMembersParser implements ResponseParser {
    public GroupMembersParser(GroupInfoService groupInfoService) {
    }

    public Object parse(String response) {
        List<String> list;
        Exception e;
        try {
            JSONArray members = new JSONObject(response).optJSONArray("member");
            list = new ArrayList();
            for (int i = 0; i < members.length(); i++) {
                String member = members.optString(i);
                // strip everything from '@' on, if present
                int index = member.indexOf("@");
                // Without an '@', indexOf gives -1, so the cut point moves to the end and the
                // entry is kept whole; "u1@x@y" gives "u1".
                if (index == -1) {
                    index = member.length();
                }
                list.add(member.substring(0, index));
            }
        } catch (Exception e2) {
            // A missing "member" array or malformed JSON ends here: the stack trace is printed and
            // the caller gets null.
            e = e2;
            list = null;
            e.printStackTrace();
            return list;
        }
        return list;
    }
}
