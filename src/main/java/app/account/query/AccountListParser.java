/*
 * Turns an account-list JSON response into an AccountInfo. Only code A00000 sets success and fills
 * message, phone and the account list; any other code returns an AccountInfo with success false
 * and every other field null.
 */
package app.account.query;

import app.passport.helper.PassportUtilsKt;
import app.passport.http.api.AbsVipParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountListParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject object) {
        AccountInfo info = new AccountInfo();
        info.success = false;

        // Check response code
        String code = getString(object, "code");
        if ("A00000".equals(code)) {
            info.success = true;
            info.message = getString(object, "msg");
            JSONObject data = PassportUtilsKt.optJSONObjectSafe(object, "data");
            getString(data, "area_code");
            info.phone = getString(data, "phone");
            JSONArray list = PassportUtilsKt.optJSONArraySafe(data, "list");
            // A missing list leaves accounts null rather than empty, so callers must check before
            // iterating.
            if (list != null) {
                info.accounts = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    AccountInfo.AccountEntry entry = new AccountInfo.AccountEntry();
                    JSONObject item = PassportUtilsKt.at(list, i);
                    entry.name = getString(item, "name");
                    entry.token = getString(item, "token");
                    getString(item, "vipType");
                    // Each entry takes the top-level phone, so all entries from one response share
                    // it.
                    entry.phone = info.phone;
                    info.accounts.add(entry);
                }
            }
        }

        return info;
    }
}
