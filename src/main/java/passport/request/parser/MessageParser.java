/*
 * Maps a response code to a message the same way as ErrorMessageParser, except that P00600 has no
 * case of its own and takes the generic msg path.
 */
package passport.request.parser;

import app.util.StringUtils;
import app.passport.http.api.AbsVipParser;

import org.json.JSONObject;

public class MessageParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject json) {
        String str;
        String temp = getString(json, "code");
        char c = 65535;
        switch (temp.hashCode()) {
            case 1906701455:
                if (temp.equals("A00000")) {
                    c = 0;
                    break;
                }
                break;
            case 1906701461:
                if (temp.equals("A00006")) {
                    c = 1;
                    break;
                }
                break;
        }
        // Example: code P00181 without msg gives P00181# followed by the default text, while code
        // A00006 ignores msg entirely.
        if (c == 1) {
            str = "输入的昵称或个性签名不合法";
        } else if (c != 0) {
            if (json.has("msg")) {
                str = getString(json, "msg");
            } else {
                str = "服务器异常";
            }
            if ("P00181".equals(temp)) {
                str = StringUtils.concat("P00181#", str);
            }
        } else {
            str = "success";
        }
        return str;
    }
}
