/*
 * Turns a JSON array of membership entries into VipListBean records on a LoginResponse. For
 * recognised vipType codes it also builds one typed membership object per kind. parseVipList reads
 * each array element into a bean through getString, appends the bean to loginResponse.vipList, and
 * then passes it to parseVip. parseVip picks the Vip, TennisVip, FunVip or SportVip field by the
 * bean's vType string. Both methods write only into the response they are given. When several
 * entries map to the same typed field, the last one replaces the earlier ones, while vipList keeps
 * them all.
 */
package app.passport.http.api;

import app.device.model.UserInfo2;
import app.http.request.JsonParser;
import app.passport.helper.PassportUtilsKt;
import app.plugin.util.PluginUtils;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * parse is left to subclasses, and the methods here are helpers that a subclass's parse can call
 * to fill in a LoginResponse.
 */
public abstract class AbsVipParser<T> implements JsonParser<T> {

    /**
     * Copies one bean into a typed membership object, chosen by its vType, and stores that object
     * on loginResponse. A null bean or a null response returns with nothing changed. The method is
     * final, so every subclass shares the same code-to-field mapping.
     */
    public final void parseVip(UserInfo2.VipListBean bean, UserInfo2.LoginResponse loginResponse) {
        if (bean == null || loginResponse == null) {
            return;
        }

        final String vType = bean.vType;
        // Matching is exact string equality, so "01" or " 1" falls to the default branch. Codes
        // that are not listed, such as "2", "5" or "15", leave loginResponse unchanged here.
        switch (vType) {
            // These 31 codes all produce a plain Vip and share the single vip field, so when
            // several of them appear in one list, the one parsed last wins.
            case "1":
            case "3":
            case "4":
            case "6":
            case "16":
            case "19":
            case "20":
            case "21":
            case "22":
            case "23":
            case "24":
            case "25":
            case "26":
            case "27":
            case "28":
            case "29":
            case "30":
            case "31":
            case "32":
            case "33":
            case "34":
            case "35":
            case "36":
            case "37":
            case "38":
            case "39":
            case "40":
            case "41":
            case "42":
            case "43":
            case "44": {
                UserInfo2.Vip vip = new UserInfo2.Vip();
                vip.code = bean.code;
                vip.level = bean.level;
                vip.status = bean.status;
                vip.payType = bean.payType;
                vip.name = bean.name;
                vip.vType = bean.vType;
                vip.type = bean.type;
                // A new formatter is made on each call and uses the default locale and the default
                // time zone. It keeps only the day, so the time of day in the deadline is lost.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                Date date = new Date();
                // deadline is read as epoch milliseconds, and 0L is the default passed to
                // parseLongOrDefault. For example, "86400000" formats as 1970年01月02日 in a UTC
                // zone, while 0L gives the epoch day, which is 1969年12月31日 in zones west of UTC.
                date.setTime(PassportUtils.parseLongOrDefault(bean.deadline, 0L));
                vip.deadline = sdf.format(date);
                // endTime keeps the raw string taken from the JSON "surplus" key, while deadline
                // holds the formatted date text. Neither value is derived from the other here.
                vip.endTime = bean.endTime;
                vip.channel = bean.channel;
                vip.autoRenew = bean.autoRenew;
                // Logs the copied fields under the AbsParser--> tag in the form Vip [code=...,
                // level=..., ...], after deadline has been formatted.
                LogUtil.log("AbsParser-->", new StringBuilder()
                        .append("Vip")
                        .append(" ")
                        .append("[")
                        .append("code=")
                        .append(vip.code)
                        .append(", msg=")
                        .append(vip.msg)
                        .append(", level=")
                        .append(vip.level)
                        .append(", status=")
                        .append(vip.status)
                        .append(", pay_type=")
                        .append(vip.payType)
                        .append(", name=")
                        .append(vip.name)
                        .append(", v_type=")
                        .append(vip.vType)
                        .append(", type=")
                        .append(vip.type)
                        .append(", deadline=")
                        .append(vip.deadline)
                        .append(", channel=")
                        .append(vip.channel)
                        .append(", autoRenew")
                        .append(vip.autoRenew)
                        .append("]")
                        .toString());
                // Replaces any earlier value; only vipList keeps every entry.
                loginResponse.vip = vip;
                break;
            }

            // Runs the same copy, format and log steps as the branch above, and only the created
            // type, the log label and the target field differ. A change to one of the four
            // branches must therefore be made in all four.
            case "7": {
                UserInfo2.TennisVip vip = new UserInfo2.TennisVip();
                vip.code = bean.code;
                vip.level = bean.level;
                vip.status = bean.status;
                vip.payType = bean.payType;
                vip.name = bean.name;
                vip.vType = bean.vType;
                vip.type = bean.type;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                Date date = new Date();
                date.setTime(PassportUtils.parseLongOrDefault(bean.deadline, 0L));
                vip.deadline = sdf.format(date);
                vip.endTime = bean.endTime;
                vip.channel = bean.channel;
                vip.autoRenew = bean.autoRenew;
                LogUtil.log("AbsParser-->", new StringBuilder()
                        .append("TennisVip")
                        .append(" ")
                        .append("[")
                        .append("code=")
                        .append(vip.code)
                        .append(", msg=")
                        .append(vip.msg)
                        .append(", level=")
                        .append(vip.level)
                        .append(", status=")
                        .append(vip.status)
                        .append(", pay_type=")
                        .append(vip.payType)
                        .append(", name=")
                        .append(vip.name)
                        .append(", v_type=")
                        .append(vip.vType)
                        .append(", type=")
                        .append(vip.type)
                        .append(", deadline=")
                        .append(vip.deadline)
                        .append(", channel=")
                        .append(vip.channel)
                        .append(", autoRenew")
                        .append(vip.autoRenew)
                        .append("]")
                        .toString());
                // Only code "7" reaches this field, and each new entry with that code overwrites
                // the earlier one.
                loginResponse.tennisVip = vip;
                break;
            }

            case "13": {
                UserInfo2.FunVip vip = new UserInfo2.FunVip();
                vip.code = bean.code;
                vip.level = bean.level;
                vip.status = bean.status;
                vip.payType = bean.payType;
                vip.name = bean.name;
                vip.vType = bean.vType;
                vip.type = bean.type;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                Date date = new Date();
                date.setTime(PassportUtils.parseLongOrDefault(bean.deadline, 0L));
                vip.deadline = sdf.format(date);
                vip.endTime = bean.endTime;
                vip.channel = bean.channel;
                vip.autoRenew = bean.autoRenew;
                LogUtil.log("AbsParser-->", new StringBuilder()
                        .append("FunVip")
                        .append(" ")
                        .append("[")
                        .append("code=")
                        .append(vip.code)
                        .append(", msg=")
                        .append(vip.msg)
                        .append(", level=")
                        .append(vip.level)
                        .append(", status=")
                        .append(vip.status)
                        .append(", pay_type=")
                        .append(vip.payType)
                        .append(", name=")
                        .append(vip.name)
                        .append(", v_type=")
                        .append(vip.vType)
                        .append(", type=")
                        .append(vip.type)
                        .append(", deadline=")
                        .append(vip.deadline)
                        .append(", channel=")
                        .append(vip.channel)
                        .append(", autoRenew")
                        .append(vip.autoRenew)
                        .append("]")
                        .toString());
                // Only code "13" reaches this field, and the last entry with that code wins.
                loginResponse.funVip = vip;
                break;
            }

            case "14": {
                UserInfo2.SportVip vip = new UserInfo2.SportVip();
                vip.code = bean.code;
                vip.level = bean.level;
                vip.status = bean.status;
                vip.payType = bean.payType;
                vip.name = bean.name;
                vip.vType = bean.vType;
                vip.type = bean.type;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                Date date = new Date();
                date.setTime(PassportUtils.parseLongOrDefault(bean.deadline, 0L));
                vip.deadline = sdf.format(date);
                vip.endTime = bean.endTime;
                vip.channel = bean.channel;
                vip.autoRenew = bean.autoRenew;
                LogUtil.log("AbsParser-->", new StringBuilder()
                        .append("SportVip")
                        .append(" ")
                        .append("[")
                        .append("code=")
                        .append(vip.code)
                        .append(", msg=")
                        .append(vip.msg)
                        .append(", level=")
                        .append(vip.level)
                        .append(", status=")
                        .append(vip.status)
                        .append(", pay_type=")
                        .append(vip.payType)
                        .append(", name=")
                        .append(vip.name)
                        .append(", v_type=")
                        .append(vip.vType)
                        .append(", type=")
                        .append(vip.type)
                        .append(", deadline=")
                        .append(vip.deadline)
                        .append(", channel=")
                        .append(vip.channel)
                        .append(", autoRenew")
                        .append(vip.autoRenew)
                        .append("]")
                        .toString());
                // Only code "14" reaches this field, and the last entry with that code wins.
                loginResponse.sportVip = vip;
                break;
            }
            // Any other code leaves loginResponse as it is. When parseVip is called from
            // parseVipList, the bean is already in vipList.
            default: {
                break;
            }
        }
    }

    /**
     * Appends one bean per array element to loginResponse.vipList and runs parseVip on each. A
     * null or empty array returns before the response is touched, so vipList stays as it was and
     * may still be null. Otherwise loginResponse must not be null.
     */
    public void parseVipList(JSONArray vipArray, UserInfo2.LoginResponse loginResponse) {
        if (vipArray == null || vipArray.length() <= 0) {
            return;
        }

        // The list is created only when absent, so calling this twice on the same response appends
        // to the existing list rather than replacing it.
        if (loginResponse.vipList == null) {
            loginResponse.vipList = new ArrayList<>();
        }
        for (int j = 0; j < vipArray.length(); j++) {
            // Each try covers a single element. getJSONObject throws JSONException when an element
            // is not an object; that element is logged and skipped, and the loop goes on. Other
            // runtime exceptions are not caught and end the loop.
            try {
                UserInfo2.VipListBean bean = new UserInfo2.VipListBean();
                JSONObject vipJson = vipArray.getJSONObject(j);
                // code comes from the response, not from the element, so every bean of one
                // response has the same code.
                bean.code = loginResponse.resultCode;
                bean.msg = loginResponse.avatarUrl;
                // Every field is read through getString with an empty-string default. Some keys
                // map to differently named fields: padiSign to token, vipType to vType, surplus to
                // endTime, yearExpire to subTitle and superscript to remark.
                bean.autoRenew = getString(vipJson, "autoRenew");
                bean.level = getString(vipJson, "level");
                bean.token = getString(vipJson, "padiSign");
                bean.vType = getString(vipJson, "vipType");
                bean.payType = getString(vipJson, "payType");
                bean.status = getString(vipJson, "status");
                bean.type = getString(vipJson, "type");
                bean.endTime = getString(vipJson, "surplus");
                bean.subTitle = getString(vipJson, "yearExpire");
                // deadline arrives as a nested object. For example, {"deadline":{"t":"86400000"}}
                // gives bean.deadline "86400000", which parseVip then formats as a date.
                JSONObject deadlineObject = PassportUtilsKt.optJSONObjectSafe(vipJson, "deadline");
                bean.deadline = getString(deadlineObject, "t");
                bean.remark = getString(vipJson, "superscript");
                // The bean is added before parseVip runs, so vipList holds every element, whether
                // or not its code is recognised.
                loginResponse.vipList.add(bean);
                parseVip(bean, loginResponse);
            } catch (JSONException e) {
                PluginUtils.logExceptionWithTag("AbsParser-->", e);
            }
        }
    }

    /**
     * Reads an int, passing 0 to optIntSafe as the fallback.
     */
    public int getInt(JSONObject jsonObject, String key) {
        return PassportUtilsKt.optIntSafe(jsonObject, key, 0);
    }

    /**
     * Reads a string, passing the empty string to optStringSafe as the fallback.
     */
    public String getString(JSONObject jsonObject, String key) {
        return PassportUtilsKt.optStringSafe(jsonObject, key, "");
    }
}
