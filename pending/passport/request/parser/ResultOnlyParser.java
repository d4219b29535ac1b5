package passport.request.parser;

import app.passport.http.api.AbsVipParser;
import app.sdk.passport.model.UserInfo;
import app.passport.helper.PassportUtilsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultOnlyParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject json) {
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        UserInfo.Vip vip = new UserInfo.Vip();
        UserInfo.TennisVip tennisVip = new UserInfo.TennisVip();
        UserInfo.FunVip funVip = new UserInfo.FunVip();
        UserInfo.SportVip sportVip = new UserInfo.SportVip();
        loginResponse.vip = vip;
        loginResponse.tennisVip = tennisVip;
        loginResponse.funVip = funVip;
        loginResponse.sportVip = sportVip;
        vip.code = "A00301";
        tennisVip.code = "A00301";
        funVip.code = "A00301";
        sportVip.code = "A00301";
        String temp = getString(json, "code");
        String temp2 = getString(json, "message");
        JSONArray vipList = PassportUtilsKt.optJSONArraySafe(json, "data");
        loginResponse.resultCode = temp;
        loginResponse.avatarUrl = temp2;
        parseVipList(vipList, loginResponse);
        return loginResponse;
    }
}
