/*
 * Builds a LoginResponse with no user details from a response whose data is a bare VIP array.
 */
package passport.request.parser;

import app.passport.http.api.AbsVipParser;
import app.device.model.UserInfo2;
import app.passport.helper.PassportUtilsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultOnlyParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject json) {
        UserInfo2.LoginResponse loginResponse = new UserInfo2.LoginResponse();
        UserInfo2.Vip vip = new UserInfo2.Vip();
        UserInfo2.TennisVip tennisVip = new UserInfo2.TennisVip();
        UserInfo2.FunVip funVip = new UserInfo2.FunVip();
        UserInfo2.SportVip sportVip = new UserInfo2.SportVip();
        loginResponse.vip = vip;
        loginResponse.tennisVip = tennisVip;
        loginResponse.funVip = funVip;
        loginResponse.sportVip = sportVip;
        // Every tier starts with code A00301 before parseVipList runs, so any tier it leaves unset
        // keeps that code.
        vip.code = "A00301";
        tennisVip.code = "A00301";
        funVip.code = "A00301";
        sportVip.code = "A00301";
        String temp = getString(json, "code");
        // Reads message, not msg, and stores it in avatarUrl beside the top-level code in
        // resultCode.
        String temp2 = getString(json, "message");
        JSONArray vipList = PassportUtilsKt.optJSONArraySafe(json, "data");
        loginResponse.resultCode = temp;
        loginResponse.avatarUrl = temp2;
        parseVipList(vipList, loginResponse);
        return loginResponse;
    }
}
