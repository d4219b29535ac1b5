/*
 * Reduces a response to one message string chosen by its code.
 */
package passport.request.parser;

import app.util.StringUtils;
import app.passport.http.api.AbsVipParser;

import org.json.JSONObject;

public class ErrorMessageParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject json) {
        String temp = getString(json, "code");
        char c = 65535;
        // hashCode only narrows the choice and equals confirms it, and c stays 65535 when nothing
        // matches. A00000 gives success, A00006 a fixed text and P00600 the code itself. Anything
        // else gives msg when present or the fixed default, with P00181# prefixed for P00181.
        switch (temp.hashCode()) {
            case -1958822810:
                if (temp.equals("P00600")) {
                    c = 2;
                    break;
                }
                break;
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
        String temp2 = "服务器异常";
        if (c == 1) {
            temp2 = "输入的昵称或个性签名不合法";
        } else if (c == 2) {
            temp2 = "P00600";
        } else if (c != 0) {
            if (json.has("msg")) {
                temp2 = getString(json, "msg");
            }
            if ("P00181".equals(temp)) {
                temp2 = StringUtils.concat("P00181#", temp2);
            }
        } else {
            temp2 = "success";
        }
        return temp2;
    }
}
