/*
 * Stores the signed-in user's account and vip details in the SQLite table user_tbl behind the
 * shared content provider, and converts between UserInfo2 objects and rows. The constructor
 * registers the table so the provider can call onCreate for a new database, onUpgrade to add
 * columns to an older one, and getSelection/getSelectionArgs to match rows by stored account.
 * toContentValues flattens a user into one row: it encrypts account, phone and email, and the
 * get*VipValue helpers pack each vip kind's status and end time into one comma string. insertUser
 * sends that row through the provider. queryUser fetches the most recently updated row, and
 * readUser rebuilds a UserInfo2 from it, decrypting and splitting those values with firstSegment
 * and secondSegment and rebuilding the vip list from JSON with parseVipList. Writer and reader
 * depend on the same column names, the COLUMNS order used by index, and the data-version marker
 * 980 that turns decryption on.
 */
package app.logout.task;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.passport.helper.PassportUtilsKt;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import passport.helper.PassportUtils;
import app.router.crypto.CryptoUtil;
import passport.pingback.PassportPingback;
import app.log.debug.DebugLog;
import app.log.util.LogUtil;
import app.plugin.util.PluginUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.db.QiyiContentProvider;

/**
 * Schema and row mapping for the saved login user in "user_tbl". It covers table creation and
 * upgrades, conversion between UserInfo2 and a row, and single-user reads and writes through the
 * content provider.
 */
public class UserTable implements QiyiContentProvider.ITable {
    /**
     * Tag passed to every log line and pingback report in this class.
     */
    public static final String TAG = "d";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_USER_ACCOUNT = "userAccount";
    /**
     * Despite its name, this column holds the main vip's status and end time joined by a comma.
     * getVipValue builds it, and firstSegment and secondSegment split it.
     */
    private static final String COLUMN_USER_PWD = "userPwd";
    private static final String COLUMN_CURRENT_DAY_DOWNLOAD_COUNT = "currentDayDownloadCount";
    private static final String COLUMN_UID = "uid";
    private static final String COLUMN_UNAME = "uname";
    private static final String COLUMN_COOKIE_QENCRY = "cookie_qencry";
    private static final String COLUMN_DEADLINE = "deadline";
    private static final String TABLE_COLUMN_IS_LOGIN = "is_login";
    private static final String TABLE_COLUMN_UPDATE_TIME = "update_time";
    private static final String COLUMN_ICON = "icon";
    private static final String COLUMN_VIP_CODE = "vip_code";
    private static final String COLUMN_VIP_TYPE_TYPE = "vip_type";
    private static final String COLUMN_VIP_TYPE = "type";
    private static final String COLUMN_VIP_STATUS = "vipstatus";
    private static final String COLUMN_VIP_SURPLUS = "surplus";
    private static final String COLUMN_AREA_CODE = "area_code";
    private static final String COLUMN_VIP_LEVEL = "vip_level";
    private static final String COLUMN_VIP_AUTO_RENEW = "autoRenew";
    private static final String TABLE_COLUMN_TENNIS_VIP_TYPE = "tennis_vip_type";
    private static final String TABLE_COLUMN_TENNIS_TYPE = "tennis_type";
    private static final String TABLE_COLUMN_TENNIS_VIP_STATUS = "tennis_vip_status";
    private static final String TABLE_COLUMN_TENNIS_SURPLUS = "tennis_surplus";
    private static final String TABLE_COLUMN_TENNIS_VIP_LEVEL = "tennis_vip_level";
    private static final String TABLE_COLUMN_TENNIS_VIP_CODE = "tennis_vip_code";
    private static final String TABLE_COLUMN_TENNIS_VIP_AUTO_RENEW = "tennis_vip_autoRenew";
    private static final String TABLE_COLUMN_TENNIS_VIP_DEAD_LINE = "tennis_vip_deadline";
    private static final String TABLE_COLUMN_TENNIS_USER_PIWD = "tennisPwd";
    private static final String TABLE_COLUMN_GENDER = "gender";
    private static final String TABLE_COLUMN_FUN_VIP_TYPE = "fun_vip_type";
    private static final String TABLE_COLUMN_FUN_TYPE = "fun_type";
    private static final String TABLE_COLUMN_FUN_VIP_STATUS = "fun_vip_status";
    private static final String TABLE_COLUMN_FUN_SURPLUS = "fun_surplus";
    private static final String TABLE_COLUMN_FUN_VIP_LEVEL = "fun_vip_level";
    private static final String TABLE_COLUMN_FUN_VIP_CODE = "fun_vip_code";
    private static final String TABLE_COLUMN_FUN_VIP_AUTO_RENEW = "fun_vip_autoRenew";
    private static final String TABLE_COLUMN_FUN_VIP_DEAD_LINE = "fun_vip_deadline";
    private static final String TABLE_COLUMN_FUN_USER_PIWD = "funPwd";
    private static final String TABLE_COLUMN_SPORT_VIP_TYPE = "sport_vip_type";
    private static final String TABLE_COLUMN_SPORT_TYPE = "sport_type";
    private static final String TABLE_COLUMN_SPORT_VIP_STATUS = "sport_vip_status";
    private static final String TABLE_COLUMN_SPORT_SURPLUS = "sport_surplus";
    private static final String TABLE_COLUMN_SPORT_VIP_LEVEL = "sport_vip_level";
    private static final String TABLE_COLUMN_SPORT_VIP_CODE = "sport_vip_code";
    private static final String TABLE_COLUMN_SPORT_VIP_AUTO_RENEW = "sport_vip_autoRenew";
    private static final String TABLE_COLUMN_SPORT_VIP_DEAD_LINE = "sport_vip_deadline";
    private static final String TABLE_COLUMN_SPORT_USER_PIWD = "sportPwd";
    /**
     * toContentValues always writes 980 here, and readUser loads the value into userId, where it
     * decides whether account, phone and email are decrypted.
     */
    private static final String TABLE_COLUMN_DATA_VERSION = "dbDataVersion";
    /**
     * Holds the JSON array text built by vipListToJson, or an empty string when there was no list.
     */
    private static final String TABLE_NEW_VIP_DATA_LIST = "new_vip_data_list";
    private static final String TABLE_COLUMN_NEW_USER_PITD = "user_pitd";
    private static final String TABLE_COLUMN_NEW_USER_AGENTTYPE = "user_agenttype";
    private static final String TABLE_COLUMN_PROVINCE = "province";
    private static final String TABLE_COLUMN_CITY = "city";



    /**
     * The order is fixed because code reads positions directly: 9 is update_time (queryUser's
     * sort), 32 is gender, and 51 is dbDataVersion (readUser and toContentValues). A name inserted
     * before these shifts those positions onto other columns. queryUser passes the whole array as
     * its projection, so every name here must also be created by onCreate or added by an onUpgrade
     * step.
     */
    public static final String COLUMNS[] = {COLUMN_ID, COLUMN_USER_ACCOUNT, COLUMN_USER_PWD, COLUMN_CURRENT_DAY_DOWNLOAD_COUNT, COLUMN_UID, COLUMN_UNAME, COLUMN_COOKIE_QENCRY, COLUMN_DEADLINE, TABLE_COLUMN_IS_LOGIN, TABLE_COLUMN_UPDATE_TIME, COLUMN_ICON, COLUMN_VIP_CODE, COLUMN_VIP_TYPE_TYPE, COLUMN_VIP_TYPE, COLUMN_VIP_STATUS, COLUMN_VIP_SURPLUS, "etc1", "etc2", "phone", COLUMN_AREA_CODE, COLUMN_VIP_LEVEL, "email", COLUMN_VIP_AUTO_RENEW, TABLE_COLUMN_TENNIS_VIP_TYPE, TABLE_COLUMN_TENNIS_TYPE, TABLE_COLUMN_TENNIS_VIP_STATUS, TABLE_COLUMN_TENNIS_SURPLUS, TABLE_COLUMN_TENNIS_VIP_LEVEL, TABLE_COLUMN_TENNIS_VIP_AUTO_RENEW, TABLE_COLUMN_TENNIS_VIP_DEAD_LINE, TABLE_COLUMN_TENNIS_VIP_CODE, TABLE_COLUMN_TENNIS_USER_PIWD, TABLE_COLUMN_GENDER, TABLE_COLUMN_FUN_VIP_TYPE, TABLE_COLUMN_FUN_TYPE, TABLE_COLUMN_FUN_VIP_STATUS, TABLE_COLUMN_FUN_SURPLUS, TABLE_COLUMN_FUN_VIP_LEVEL, TABLE_COLUMN_FUN_VIP_AUTO_RENEW, TABLE_COLUMN_FUN_VIP_DEAD_LINE, TABLE_COLUMN_FUN_VIP_CODE, TABLE_COLUMN_FUN_USER_PIWD, TABLE_COLUMN_SPORT_VIP_TYPE, TABLE_COLUMN_SPORT_TYPE, TABLE_COLUMN_SPORT_VIP_STATUS, TABLE_COLUMN_SPORT_SURPLUS, TABLE_COLUMN_SPORT_VIP_LEVEL, TABLE_COLUMN_SPORT_VIP_AUTO_RENEW, TABLE_COLUMN_SPORT_VIP_DEAD_LINE, TABLE_COLUMN_SPORT_VIP_CODE, TABLE_COLUMN_SPORT_USER_PIWD, TABLE_COLUMN_DATA_VERSION, TABLE_NEW_VIP_DATA_LIST, TABLE_COLUMN_NEW_USER_PITD, TABLE_COLUMN_NEW_USER_AGENTTYPE, TABLE_COLUMN_PROVINCE, TABLE_COLUMN_CITY};

    /**
     * Registers under "user_tbl", the same name that insertUser and queryUser pass to buildUri, so
     * the provider routes those calls and the schema callbacks to this object.
     */
    public UserTable(Context context) {
        QiyiContentProvider.register(context, "user_tbl", this);
    }

    /**
     * Steps are cumulative: each adds the columns that came after its version threshold. Each step
     * sits in its own try, so an SQLException in one step (for example, an ALTER on a column that
     * already exists) is logged and reported while later steps still run. Worked case: oldVersion
     * 80 skips the steps up to the fun columns, then runs the sport, dbDataVersion,
     * vip-list/pitd/agenttype and province/city steps. newVersion is never consulted. Any new
     * column has to go both here and in onCreate, so upgraded and fresh databases end with the
     * same set.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DbHelper.Executor helper) {
        try {
            if (oldVersion <= 50) {
                String sql = "alter table user_tbl add column " + "phone" + " text";
                helper.execSql(db, sql);
            }
        } catch (SQLException e) {
            PassportPingback.logException(TAG, e);
            LogUtil.printFormatted("PASSPORT", TAG, "alter table",
                    "user_tbl", " error!");
        }

        try {
            if (oldVersion <= 51) {
                String sql = "alter table user_tbl add column " + COLUMN_AREA_CODE + " text";
                helper.execSql(db, sql);
            }
        } catch (SQLException e) {
            PassportPingback.logException(TAG, e);
            LogUtil.printFormatted("PASSPORT", TAG, "alter table",
                    "user_tbl", " error!");
        }

        try {
            if (oldVersion <= 64) {
                String sql = "alter table user_tbl add column " + COLUMN_VIP_LEVEL + " text";
                helper.execSql(db, sql);
            }
        } catch (SQLException e) {
            PassportPingback.logException(TAG, e);
            LogUtil.printFormatted("PASSPORT", TAG, "alter table",
                    "user_tbl", " error!");
        }

        try {
            if (oldVersion <= 71) {
                String emailSql = "alter table user_tbl add column " + "email" + " text";
                // email and autoRenew share one try, so if the email ALTER throws, the autoRenew
                // ALTER is never attempted.
                helper.execSql(db, emailSql);
                String autoRenewSql = "alter table user_tbl add column " + COLUMN_VIP_AUTO_RENEW + " text";
                helper.execSql(db, autoRenewSql);
            }
        } catch (SQLException e) {
            PassportPingback.logException(TAG, e);
            LogUtil.printFormatted("PASSPORT", TAG, "alter table",
                    "user_tbl", " error!");
        }

        try {
            if (oldVersion <= 73) {
                // The nine tennis columns are added one by one in a single try. A failure partway
                // stops the rest of this step, and the later tennis columns stay missing.
                String sql = "alter table user_tbl add column " + TABLE_COLUMN_TENNIS_VIP_TYPE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_TENNIS_TYPE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_TENNIS_VIP_STATUS + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_TENNIS_SURPLUS + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_TENNIS_VIP_LEVEL + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_TENNIS_VIP_AUTO_RENEW + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_TENNIS_VIP_DEAD_LINE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_TENNIS_VIP_CODE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_TENNIS_USER_PIWD + " text";
                helper.execSql(db, sql);
            }
        } catch (SQLException e) {
            PassportPingback.logException(TAG, e);
            LogUtil.printFormatted("PASSPORT", TAG, "alter table",
                    "user_tbl", " error!");
        }
        try {
            if (oldVersion <= 77) {
                String sql = "alter table user_tbl add column " + TABLE_COLUMN_GENDER + " text";
                helper.execSql(db, sql);
            }
        } catch (SQLException e) {
            PassportPingback.logException(TAG, e);
            LogUtil.printFormatted("PASSPORT", TAG, "alter table",
                    "user_tbl", " error!");
        }

        try {
            if (oldVersion <= 79) {
                // Same pattern as the tennis step, for the nine fun columns. An exception here is
                // reported with its own message text.
                String sql = "alter table user_tbl add column " + TABLE_COLUMN_FUN_VIP_TYPE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_FUN_TYPE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_FUN_VIP_STATUS + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_FUN_SURPLUS + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_FUN_VIP_LEVEL + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_FUN_VIP_AUTO_RENEW + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_FUN_VIP_DEAD_LINE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_FUN_VIP_CODE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_FUN_USER_PIWD + " text";
                helper.execSql(db, sql);
            }
        } catch (SQLException e) {
            PassportPingback.logException(TAG, e);
            LogUtil.printFormatted("PASSPORT", TAG, "alter table for fun", "user_tbl", " error!");
        }

        try {
            if (oldVersion <= 83) {
                // Same pattern again, for the nine sport columns.
                String sql = "alter table user_tbl add column " + TABLE_COLUMN_SPORT_VIP_TYPE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_SPORT_TYPE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_SPORT_VIP_STATUS + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_SPORT_SURPLUS + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_SPORT_VIP_LEVEL + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_SPORT_VIP_AUTO_RENEW + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_SPORT_VIP_DEAD_LINE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_SPORT_VIP_CODE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_SPORT_USER_PIWD + " text";
                helper.execSql(db, sql);
            }
        } catch (SQLException e) {
            PassportPingback.logException(TAG, e);
            LogUtil.printFormatted("PASSPORT", TAG, "alter table for sport", "user_tbl", " error!");
        }

        try {
            if (oldVersion <= 86) {
                // This is the only column added as integer. That matches onCreate and the numeric
                // marker that toContentValues stores here.
                String sql = "alter table user_tbl add column " + TABLE_COLUMN_DATA_VERSION + " integer";
                helper.execSql(db, sql);
            }
        } catch (SQLException e) {
            PassportPingback.logException(TAG, e);
            LogUtil.printFormatted("PASSPORT", TAG, "alter table for dbDataVersion", "user_tbl", " error!");
        }
        try {
            if (oldVersion <= 99) {
                // These three columns share one try, so a failure on the vip list column also
                // skips user_pitd and user_agenttype.
                String sql = "alter table user_tbl add column " + TABLE_NEW_VIP_DATA_LIST + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_NEW_USER_PITD + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_NEW_USER_AGENTTYPE + " text";
                helper.execSql(db, sql);
            }
        } catch (SQLException e) {
            PassportPingback.logException(TAG, e);
            LogUtil.printFormatted("PASSPORT", TAG, "alter table for dbDataVersion", "user_tbl", " error!");
        }
        try {
            if (oldVersion <= 100) {
                // If the province ALTER fails, city is not added either.
                String sql = "alter table user_tbl add column " + TABLE_COLUMN_PROVINCE + " text";
                helper.execSql(db, sql);
                sql = "alter table user_tbl add column " + TABLE_COLUMN_CITY + " text";
                helper.execSql(db, sql);
            }
        } catch (SQLException e) {
            PassportPingback.logException(TAG, e);
            LogUtil.printFormatted("PASSPORT", TAG, "alter table for TABLE_COLUMN_55", "user_tbl", " error!");
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db, QiyiContentProvider.DbHelper.Executor helper) {
        // Declares the same names in the same order as COLUMNS. id is the integer primary key, and
        // toContentValues always writes 1 to it. update_time is declared datetime, but it receives
        // the formatted text built in toContentValues.
        String sql = "create table user_tbl(" + COLUMN_ID + " integer primary key, "
                + COLUMN_USER_ACCOUNT + " text, "
                + COLUMN_USER_PWD + " text, "
                + COLUMN_CURRENT_DAY_DOWNLOAD_COUNT + " integer, "
                + COLUMN_UID + " text, "
                + COLUMN_UNAME + " text, "
                + COLUMN_COOKIE_QENCRY + " text,"
                + COLUMN_DEADLINE + " text,"
                + TABLE_COLUMN_IS_LOGIN + " integer, "
                + TABLE_COLUMN_UPDATE_TIME + " datetime,"
                + COLUMN_ICON + " text,"
                + COLUMN_VIP_CODE + " text,"
                + COLUMN_VIP_TYPE_TYPE + " text,"
                + COLUMN_VIP_TYPE + " text,"
                + COLUMN_VIP_STATUS + " text,"
                + COLUMN_VIP_SURPLUS + " text,"
                + "etc1 text,"
                + "etc2 text,"
                + "phone" + " text,"
                + COLUMN_AREA_CODE + " text,"
                + COLUMN_VIP_LEVEL + " text,"
                + "email" + " text,"
                + COLUMN_VIP_AUTO_RENEW + " text,"
                + TABLE_COLUMN_TENNIS_VIP_TYPE + " text,"
                + TABLE_COLUMN_TENNIS_TYPE + " text,"
                + TABLE_COLUMN_TENNIS_VIP_STATUS + " text,"
                + TABLE_COLUMN_TENNIS_SURPLUS + " text,"
                + TABLE_COLUMN_TENNIS_VIP_LEVEL + " text,"
                + TABLE_COLUMN_TENNIS_VIP_AUTO_RENEW + " text,"
                + TABLE_COLUMN_TENNIS_VIP_DEAD_LINE + " text,"
                + TABLE_COLUMN_TENNIS_VIP_CODE + " text,"
                + TABLE_COLUMN_TENNIS_USER_PIWD + " text,"
                + TABLE_COLUMN_GENDER + " text,"
                + TABLE_COLUMN_FUN_VIP_TYPE + " text,"
                + TABLE_COLUMN_FUN_TYPE + " text,"
                + TABLE_COLUMN_FUN_VIP_STATUS + " text,"
                + TABLE_COLUMN_FUN_SURPLUS + " text,"
                + TABLE_COLUMN_FUN_VIP_LEVEL + " text,"
                + TABLE_COLUMN_FUN_VIP_AUTO_RENEW + " text,"
                + TABLE_COLUMN_FUN_VIP_DEAD_LINE + " text,"
                + TABLE_COLUMN_FUN_VIP_CODE + " text,"
                + TABLE_COLUMN_FUN_USER_PIWD + " text,"
                + TABLE_COLUMN_SPORT_VIP_TYPE + " text,"
                + TABLE_COLUMN_SPORT_TYPE + " text,"
                + TABLE_COLUMN_SPORT_VIP_STATUS + " text,"
                + TABLE_COLUMN_SPORT_SURPLUS + " text,"
                + TABLE_COLUMN_SPORT_VIP_LEVEL + " text,"
                + TABLE_COLUMN_SPORT_VIP_AUTO_RENEW + " text,"
                + TABLE_COLUMN_SPORT_VIP_DEAD_LINE + " text,"
                + TABLE_COLUMN_SPORT_VIP_CODE + " text,"
                + TABLE_COLUMN_SPORT_USER_PIWD + " text,"
                + TABLE_COLUMN_DATA_VERSION + " integer,"
                + TABLE_NEW_VIP_DATA_LIST + " text,"
                + TABLE_COLUMN_NEW_USER_PITD + " text,"
                + TABLE_COLUMN_NEW_USER_AGENTTYPE + " text,"
                + TABLE_COLUMN_PROVINCE + " text,"
                + TABLE_COLUMN_CITY + " text"
                + ");";
        helper.execSql(db, sql);
    }

    /**
     * Logs the call and always answers false to the provider.
     */
    @Override
    public boolean endRegister() {
        LogUtil.print("PASSPORT", TAG, " endRegister false");
        return false;
    }

    /**
     * Pairs with getSelection: the account value in cv becomes the single ? argument. That value
     * is exactly what toContentValues wrote, so it is the encrypted account whenever encryption
     * succeeded. If cv has no userAccount key, String.valueOf turns the null into the literal text
     * "null".
     */
    @Override
    public String[] getSelectionArgs(ContentValues cv) {
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(cv.get(COLUMN_USER_ACCOUNT));
        return whereArgs;
    }

    /**
     * Matches rows only on the account column. Every other key in cv is ignored for row selection.
     */
    @Override
    public String getSelection(ContentValues cv) {
        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_USER_ACCOUNT);
        selection.append(" = ?");
        return selection.toString();
    }

    /**
     * Returns the text before the first comma, which recovers a vip status from a *Pwd column. A
     * comma only counts from index 1 on. For example, "3,100" gives "3", while ",100", "3" with no
     * comma, and empty or null input all give "".
     */
    public static String firstSegment(String str) {
        if (PassportUtils.isEmptyOrNull(str)) {
            return "";
        }
        int commaIndex = str.indexOf(",");
        if (commaIndex > 0) {
            return str.substring(0, str.indexOf(","));
        }
        return "";
    }

    /**
     * Returns everything after the first comma, using the same rule as firstSegment for when a
     * comma counts. For example, "3,100" gives "100", "3,100,7" gives "100,7", "3," gives "", and
     * ",100" gives "". When a comma is found its index is at most length minus one, so the length
     * test always holds.
     */
    public static String secondSegment(String str) {
        if (PassportUtils.isEmptyOrNull(str)) {
            return "";
        }
        int commaIndex = str.indexOf(",");
        int index = str.indexOf(",");
        if (commaIndex > 0 && index < str.length()) {
            return str.substring(index + 1);
        }
        return "";
    }

    /**
     * A null or empty list yields "" rather than "[]". parseVipList turns either form back into an
     * empty list: it returns early on empty input, and a JSON parse error also ends in an empty
     * list. The key names differ from the field names (token goes under key_paid_sign, endTime
     * under key_surplus, subTitle under key_year_expire, remark under key_superscript), and
     * parseVipList must use the same mapping. JSONObject.put with a null value removes the key, so
     * null fields are simply absent from that object.
     */
    public static String vipListToJson(List<UserInfo2.VipListBean> vipList) {
        String content = "";
        if (vipList != null && vipList.size() > 0) {
            JSONArray root = new JSONArray();
            JSONObject obj;
            UserInfo2.VipListBean tem;
            for (int i = 0; i < vipList.size(); ++i) {
                obj = new JSONObject();
                tem = (UserInfo2.VipListBean) vipList.get(i);
                try {
                    obj.put("key_code", tem.code);
                    obj.put("key_msg", tem.msg);
                    obj.put("key_autorenew", tem.autoRenew);
                    obj.put("key_level", tem.level);
                    obj.put("key_paid_sign", tem.token);
                    obj.put("key_vip_type", tem.vType);
                    obj.put("key_pay_type", tem.payType);
                    obj.put("key_status", tem.status);
                    obj.put("key_type", tem.type);
                    obj.put("key_surplus", tem.endTime);
                    obj.put("key_year_expire", tem.subTitle);
                    obj.put("key_deadline", tem.deadline);
                    obj.put("key_superscript", tem.remark);
                    // root.put comes last inside the try, so a bean whose field put throws is
                    // logged and left out while the remaining beans are still written.
                    root.put(obj);
                } catch (JSONException e) {
                    LogUtil.printFormatted("PASSPORT", TAG, e);
                }
            }
            // JSONArray's text form is compact JSON, which is what the vip list column stores.
            content = String.valueOf(root);
        }
        return content;
    }

    /**
     * Never returns null. Null or empty input, text that is not a JSON array, or a JSONException
     * anywhere in the loop all give an empty list, and the exception is logged. Because the catch
     * sits outside the loop, a failure drops the beans already parsed as well.
     */
    public static List<UserInfo2.VipListBean> parseVipList(String targetVipList) {
        if (PassportUtils.isEmptyOrNull(targetVipList)) {
            return new ArrayList<>();
        }
        try {
            JSONArray jsonVipArray = new JSONArray(targetVipList);
            List<UserInfo2.VipListBean> list = new ArrayList<>();
            for (int i = 0; i < jsonVipArray.length(); i++) {
                UserInfo2.VipListBean vipBeanTar = new UserInfo2.VipListBean();
                // optJSONObject gives null for an element that is not a JSON object, and that null
                // is then passed to optStringOrEmpty for every field.
                JSONObject vipObjTem = jsonVipArray.optJSONObject(i);
                vipBeanTar.code = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_code");
                vipBeanTar.msg = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_msg");
                vipBeanTar.autoRenew = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_autorenew");
                vipBeanTar.level = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_level");
                vipBeanTar.token = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_paid_sign");
                vipBeanTar.vType = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_vip_type");
                vipBeanTar.payType = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_pay_type");
                vipBeanTar.status = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_status");
                vipBeanTar.type = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_type");
                vipBeanTar.endTime = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_surplus");
                vipBeanTar.subTitle = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_year_expire");
                vipBeanTar.deadline = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_deadline");
                vipBeanTar.remark = PassportUtilsKt.optStringOrEmpty(vipObjTem, "key_superscript");
                list.add(vipBeanTar);
            }
            return list;
        } catch (JSONException e2) {
            LogUtil.printFormatted("PASSPORT", TAG, e2);
        }
        return new ArrayList<>();
    }

    /**
     * Reads the row the cursor is on. The caller must already have moved onto a row and projected
     * every name in COLUMNS. A null cursor gives a UserInfo2 with no loginResponse.
     */
    public static UserInfo2 readUser(Cursor info) {
        UserInfo2 user = new UserInfo2();
        if (info != null) {
            // The dbDataVersion column lands in userId. The three userId == 980 checks below
            // therefore test how the row was written, not who the user is.
            user.userId = info.getInt(info.getColumnIndex(COLUMNS[51]));
            DebugLog.debug(TAG, "dbDataVersion:" + user.userId);
            // rows written with data version 980 hold encrypted account, phone and email
            String phoneOrEmail = info.getString(info.getColumnIndex(COLUMNS[1]));
            // If decryption returns empty or null, the stored text is kept as read. This means a
            // value that toContentValues stored unencrypted (after its own encryption fallback)
            // still comes back readable.
            if (user.userId == 980 && !PassportUtils.isEmptyOrNull(phoneOrEmail)) {
                String phoneOrEmailTemp = CryptoUtil.decrypt(phoneOrEmail);
                if (!PassportUtils.isEmptyOrNull(phoneOrEmailTemp)) {
                    phoneOrEmail = phoneOrEmailTemp;
                }
            }
            user.lastUname = phoneOrEmail;
            // avatar and loginResponse.city (the icon) both come from the icon column.
            // toContentValues writes avatar there first, then overwrites it with loginResponse.city
            // when loginResponse is present.
            user.avatar = info.getString(info.getColumnIndex(COLUMN_ICON));
            user.dayDownloadCount = info.getInt(info.getColumnIndex(COLUMN_CURRENT_DAY_DOWNLOAD_COUNT));
            // toContentValues stores ordinal(), so reordering the UserStatus constants, or
            // inserting one before existing constants, changes which status old rows map to. A
            // stored number outside the enum's range throws ArrayIndexOutOfBoundsException.
            user.userStatus = UserInfo2.UserStatus.values()[info.getInt(info.getColumnIndex(TABLE_COLUMN_IS_LOGIN))];
            user.loginResponse = new UserInfo2.LoginResponse();
            // The area code column is kept in loginResponse.province, as app.sync.UserTable does.
            user.loginResponse.province = info.getString(info.getColumnIndex(COLUMN_AREA_CODE));
            user.loginResponse.uid = info.getString(info.getColumnIndex(COLUMN_UID));
            user.loginResponse.uname = info.getString(info.getColumnIndex(COLUMN_UNAME));
            user.loginResponse.cookieQencry = info.getString(info.getColumnIndex(COLUMN_COOKIE_QENCRY));
            user.loginResponse.city = info.getString(info.getColumnIndex(COLUMN_ICON));
            user.loginResponse.gender = info.getString(info.getColumnIndex(COLUMNS[32]));
            user.loginResponse.areaCode = info.getString(info.getColumnIndex(COLUMN_AREA_CODE));
            // This assignment comes after the area-code read above, so province ends up holding
            // the province column. The area code survives only in areaCode.
            user.loginResponse.province = info.getString(info.getColumnIndex(TABLE_COLUMN_PROVINCE));
            // This likewise replaces the icon value assigned above, so loginResponse.city ends up
            // holding the city column. The icon column still reaches avatar.
            user.loginResponse.city = info.getString(info.getColumnIndex(TABLE_COLUMN_CITY));
            String phoneTemp = info.getString(info.getColumnIndex("phone"));
            if (user.userId == 980 && !PassportUtils.isEmptyOrNull(phoneTemp)) {
                String phoneOrEmailTemp = CryptoUtil.decrypt(phoneTemp);
                if (!PassportUtils.isEmptyOrNull(phoneOrEmailTemp)) {
                    phoneTemp = phoneOrEmailTemp;
                }
            }
            // The single phone column feeds both loginResponse.phone and user.phone, so both
            // fields come back identical even if they differed when written.
            user.loginResponse.phone = phoneTemp;
            user.phone = phoneTemp;
            String emailTemp = info.getString(info.getColumnIndex("email"));
            if (user.userId == 980 && !PassportUtils.isEmptyOrNull(emailTemp)) {
                String phoneOrEmailTemp = CryptoUtil.decrypt(emailTemp);
                if (!PassportUtils.isEmptyOrNull(phoneOrEmailTemp)) {
                    emailTemp = phoneOrEmailTemp;
                }
            }
            // The email value goes into loginResponse.district, the same field that
            // toContentValues encrypts into the email column.
            user.loginResponse.district = emailTemp;
            user.email = emailTemp;
            // each *Pwd column stores "status,endTime" of its vip kind
            user.loginResponse.vip = new UserInfo2.Vip();
            user.loginResponse.vip.deadline = info.getString(info.getColumnIndex(COLUMN_DEADLINE));
            user.loginResponse.vip.code = info.getString(info.getColumnIndex(COLUMN_VIP_CODE));
            user.loginResponse.vip.vType = info.getString(info.getColumnIndex(COLUMN_VIP_TYPE_TYPE));
            user.loginResponse.vip.type = info.getString(info.getColumnIndex(COLUMN_VIP_TYPE));
            user.loginResponse.vip.level = info.getString(info.getColumnIndex(COLUMN_VIP_LEVEL));
            user.loginResponse.vip.autoRenew = info.getString(info.getColumnIndex(COLUMN_VIP_AUTO_RENEW));
            // Each split re-reads the column. For example, a stored "3,100" gives status "3" and
            // endTime "100".
            user.loginResponse.vip.status = firstSegment(info.getString(info.getColumnIndex(COLUMN_USER_PWD)));
            user.loginResponse.vip.endTime = secondSegment(info.getString(info.getColumnIndex(COLUMN_USER_PWD)));
            user.loginResponse.tennisVip = new UserInfo2.TennisVip();
            user.loginResponse.tennisVip.vType = info.getString(info.getColumnIndex(TABLE_COLUMN_TENNIS_VIP_TYPE));
            user.loginResponse.tennisVip.type = info.getString(info.getColumnIndex(TABLE_COLUMN_TENNIS_TYPE));
            user.loginResponse.tennisVip.status = firstSegment(info.getString(info.getColumnIndex(TABLE_COLUMN_TENNIS_USER_PIWD)));
            user.loginResponse.tennisVip.endTime = secondSegment(info.getString(info.getColumnIndex(TABLE_COLUMN_TENNIS_USER_PIWD)));
            user.loginResponse.tennisVip.level = info.getString(info.getColumnIndex(TABLE_COLUMN_TENNIS_VIP_LEVEL));
            user.loginResponse.tennisVip.autoRenew = info.getString(info.getColumnIndex(TABLE_COLUMN_TENNIS_VIP_AUTO_RENEW));
            user.loginResponse.tennisVip.deadline = info.getString(info.getColumnIndex(TABLE_COLUMN_TENNIS_VIP_DEAD_LINE));
            user.loginResponse.tennisVip.code = info.getString(info.getColumnIndex(TABLE_COLUMN_TENNIS_VIP_CODE));
            user.loginResponse.funVip = new UserInfo2.FunVip();
            user.loginResponse.funVip.vType = info.getString(info.getColumnIndex(TABLE_COLUMN_FUN_VIP_TYPE));
            user.loginResponse.funVip.type = info.getString(info.getColumnIndex(TABLE_COLUMN_FUN_TYPE));
            user.loginResponse.funVip.status = firstSegment(info.getString(info.getColumnIndex(TABLE_COLUMN_FUN_USER_PIWD)));
            user.loginResponse.funVip.endTime = secondSegment(info.getString(info.getColumnIndex(TABLE_COLUMN_FUN_USER_PIWD)));
            user.loginResponse.funVip.level = info.getString(info.getColumnIndex(TABLE_COLUMN_FUN_VIP_LEVEL));
            user.loginResponse.funVip.autoRenew = info.getString(info.getColumnIndex(TABLE_COLUMN_FUN_VIP_AUTO_RENEW));
            user.loginResponse.funVip.deadline = info.getString(info.getColumnIndex(TABLE_COLUMN_FUN_VIP_DEAD_LINE));
            user.loginResponse.funVip.code = info.getString(info.getColumnIndex(TABLE_COLUMN_FUN_VIP_CODE));
            user.loginResponse.sportVip = new UserInfo2.SportVip();
            user.loginResponse.sportVip.vType = info.getString(info.getColumnIndex(TABLE_COLUMN_SPORT_VIP_TYPE));
            user.loginResponse.sportVip.type = info.getString(info.getColumnIndex(TABLE_COLUMN_SPORT_TYPE));
            user.loginResponse.sportVip.status = firstSegment(info.getString(info.getColumnIndex(TABLE_COLUMN_SPORT_USER_PIWD)));
            user.loginResponse.sportVip.endTime = secondSegment(info.getString(info.getColumnIndex(TABLE_COLUMN_SPORT_USER_PIWD)));
            user.loginResponse.sportVip.level = info.getString(info.getColumnIndex(TABLE_COLUMN_SPORT_VIP_LEVEL));
            user.loginResponse.sportVip.autoRenew = info.getString(info.getColumnIndex(TABLE_COLUMN_SPORT_VIP_AUTO_RENEW));
            user.loginResponse.sportVip.deadline = info.getString(info.getColumnIndex(TABLE_COLUMN_SPORT_VIP_DEAD_LINE));
            user.loginResponse.sportVip.code = info.getString(info.getColumnIndex(TABLE_COLUMN_SPORT_VIP_CODE));
            // Rebuilt from the JSON text, so vipList is always non-null here, possibly empty.
            user.loginResponse.vipList = parseVipList(info.getString(info.getColumnIndex(TABLE_NEW_VIP_DATA_LIST)));
            user.loginResponse.extraInfo = info.getString(info.getColumnIndex(TABLE_COLUMN_NEW_USER_PITD));
            user.loginResponse.remark = info.getString(info.getColumnIndex(TABLE_COLUMN_NEW_USER_AGENTTYPE));
        }
        return user;
    }

    /**
     * parseId reads the trailing number of the Uri returned by insert. A null Uri ends in a
     * NullPointerException, and a non-numeric last segment ends in a NumberFormatException, which
     * is an IllegalArgumentException. Both are logged and -1 is returned, as it is for null input,
     * which never reaches the provider. toContentValues also sets the caller's userId to 980 as a
     * side effect.
     */
    public static long insertUser(UserInfo2 updateUserInfo) {
        long id = -1L;
        if (updateUserInfo == null) {
            return -1;
        }

        try {
            id = ContentUris.parseId(SessionHelper.getContext().getContentResolver().insert(QiyiContentProvider.buildUri("user_tbl"), toContentValues(updateUserInfo)));
        } catch (NullPointerException e) {
            PluginUtils.logExceptionWithTag(TAG, e);
            LogUtil.printFormatted("PASSPORT", TAG, e);
        } catch (IllegalArgumentException e2) {
            PluginUtils.logExceptionWithTag(TAG, e2);
            LogUtil.printFormatted("PASSPORT", TAG, e2);
        }


        return id;
    }

    /**
     * A null user yields an empty ContentValues. Otherwise userStatus must be non-null, because
     * its ordinal() is written below. The caller's object is modified: userId is overwritten with
     * 980. Keys for missing sub-objects are left out entirely, so those columns are not part of
     * the write.
     */
    public static ContentValues toContentValues(UserInfo2 userInfo) {
        ContentValues values = new ContentValues();
        if (userInfo != null) {
            // Writing 980 to dbDataVersion is what makes readUser decrypt account, phone and
            // email.
            userInfo.userId = 980;
            values.put(COLUMNS[51], userInfo.userId);
            values.put(COLUMN_ID, 1);
            String lastUname = userInfo.lastUname;
            // If the account is empty, or encryption returns empty or null, the account is stored
            // as given (null stays null). readUser's matching fallback keeps such rows readable.
            if (!PassportUtils.isEmptyOrNull(lastUname)) {
                String lastUnameTem = CryptoUtil.encrypt(lastUname);
                if (!PassportUtils.isEmptyOrNull(lastUnameTem)) {
                    lastUname = lastUnameTem;
                }
            }
            values.put(COLUMN_USER_ACCOUNT, lastUname);
            values.put(COLUMN_ICON, userInfo.avatar);
            // The area_code column receives loginResponse.province, not areaCode, and readUser
            // loads it back into areaCode. With no loginResponse, null is written, which clears
            // the column.
            values.put(COLUMN_AREA_CODE, userInfo.loginResponse != null ? userInfo.loginResponse.province : null);
            // Each of the four *Pwd columns gets "status,endTime" from its get*VipValue helper, or
            // "" when both halves are empty.
            values.put(COLUMN_USER_PWD, getVipValue(userInfo));
            values.put(TABLE_COLUMN_TENNIS_USER_PIWD, getTennisVipValue(userInfo));
            values.put(TABLE_COLUMN_FUN_USER_PIWD, getFunVipValue(userInfo));
            values.put(TABLE_COLUMN_SPORT_USER_PIWD, getSportVipValue(userInfo));
            values.put(COLUMN_CURRENT_DAY_DOWNLOAD_COUNT, userInfo.dayDownloadCount);
            if (userInfo.loginResponse != null) {
                values.put(COLUMN_UID, userInfo.loginResponse.uid);
                values.put(COLUMN_UNAME, userInfo.loginResponse.uname);
                values.put(COLUMN_COOKIE_QENCRY, userInfo.loginResponse.cookieQencry);
                values.put(COLUMN_ICON, userInfo.loginResponse.city);
                values.put(COLUMNS[32], userInfo.loginResponse.gender);
                values.put(TABLE_COLUMN_PROVINCE, userInfo.loginResponse.province);
                values.put(TABLE_COLUMN_CITY, userInfo.loginResponse.city);
                String phone = userInfo.loginResponse.phone;
                if (!PassportUtils.isEmptyOrNull(phone)) {
                    String phoneTem = CryptoUtil.encrypt(phone);
                    if (!PassportUtils.isEmptyOrNull(phoneTem)) {
                        phone = phoneTem;
                    }
                }
                // This phone value may be replaced below by the encrypted userInfo.phone.
                values.put("phone", phone);
                String emailAddressTemp = userInfo.loginResponse.district;
                if (!PassportUtils.isEmptyOrNull(emailAddressTemp)) {
                    String emailAddressTem2p = CryptoUtil.encrypt(emailAddressTemp);
                    if (!PassportUtils.isEmptyOrNull(emailAddressTem2p)) {
                        emailAddressTemp = emailAddressTem2p;
                    }
                }
                // The email column is filled from loginResponse.district, the field that readUser
                // restores it into.
                values.put("email", emailAddressTemp);
                // Each vip block is written only when that vip object exists. Without one, its
                // keys are absent from the values, so those columns are not part of the write.
                if (userInfo.loginResponse.vip != null) {
                    values.put(COLUMN_DEADLINE, userInfo.loginResponse.vip.deadline);
                    values.put(COLUMN_VIP_CODE, userInfo.loginResponse.vip.code);
                    values.put(COLUMN_VIP_TYPE_TYPE, userInfo.loginResponse.vip.vType);
                    values.put(COLUMN_VIP_TYPE, userInfo.loginResponse.vip.type);
                    values.put(COLUMN_VIP_LEVEL, userInfo.loginResponse.vip.level);
                    values.put(COLUMN_VIP_AUTO_RENEW, userInfo.loginResponse.vip.autoRenew);
                }
                if (userInfo.loginResponse.tennisVip != null) {
                    values.put(TABLE_COLUMN_TENNIS_VIP_TYPE, userInfo.loginResponse.tennisVip.vType);
                    values.put(TABLE_COLUMN_TENNIS_TYPE, userInfo.loginResponse.tennisVip.type);
                    values.put(TABLE_COLUMN_TENNIS_VIP_LEVEL, userInfo.loginResponse.tennisVip.level);
                    values.put(TABLE_COLUMN_TENNIS_VIP_AUTO_RENEW, userInfo.loginResponse.tennisVip.autoRenew);
                    values.put(TABLE_COLUMN_TENNIS_VIP_DEAD_LINE, userInfo.loginResponse.tennisVip.deadline);
                    values.put(TABLE_COLUMN_TENNIS_VIP_CODE, userInfo.loginResponse.tennisVip.code);
                }
                if (userInfo.loginResponse.funVip != null) {
                    values.put(TABLE_COLUMN_FUN_VIP_TYPE, userInfo.loginResponse.funVip.vType);
                    values.put(TABLE_COLUMN_FUN_TYPE, userInfo.loginResponse.funVip.type);
                    values.put(TABLE_COLUMN_FUN_VIP_LEVEL, userInfo.loginResponse.funVip.level);
                    values.put(TABLE_COLUMN_FUN_VIP_AUTO_RENEW, userInfo.loginResponse.funVip.autoRenew);
                    values.put(TABLE_COLUMN_FUN_VIP_DEAD_LINE, userInfo.loginResponse.funVip.deadline);
                    values.put(TABLE_COLUMN_FUN_VIP_CODE, userInfo.loginResponse.funVip.code);
                }
                if (userInfo.loginResponse.sportVip != null) {
                    values.put(TABLE_COLUMN_SPORT_VIP_TYPE, userInfo.loginResponse.sportVip.vType);
                    values.put(TABLE_COLUMN_SPORT_TYPE, userInfo.loginResponse.sportVip.type);
                    values.put(TABLE_COLUMN_SPORT_VIP_LEVEL, userInfo.loginResponse.sportVip.level);
                    values.put(TABLE_COLUMN_SPORT_VIP_AUTO_RENEW, userInfo.loginResponse.sportVip.autoRenew);
                    values.put(TABLE_COLUMN_SPORT_VIP_DEAD_LINE, userInfo.loginResponse.sportVip.deadline);
                    values.put(TABLE_COLUMN_SPORT_VIP_CODE, userInfo.loginResponse.sportVip.code);
                }
                // A null or empty vipList stores "", which readUser turns back into an empty list.
                values.put(TABLE_NEW_VIP_DATA_LIST, vipListToJson(userInfo.loginResponse.vipList));
                values.put(TABLE_COLUMN_NEW_USER_PITD, userInfo.loginResponse.extraInfo);
                values.put(TABLE_COLUMN_NEW_USER_AGENTTYPE, userInfo.loginResponse.remark);
            }
            // Stores the enum position, so this throws if userStatus is null. readUser maps the
            // number back through UserStatus.values().
            values.put(TABLE_COLUMN_IS_LOGIN, userInfo.userStatus.ordinal());
            // update_time is stored as text. Its fields are zero-padded and run from largest unit
            // to smallest, so text order matches time order, which queryUser's descending sort
            // relies on.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            values.put(TABLE_COLUMN_UPDATE_TIME, formatter.format(new Date()));
            String phoneNumberTemp = userInfo.phone;
            // The top-level phone overrides the loginResponse phone written above only when it is
            // non-empty and encrypts to a non-empty result. Otherwise the earlier value stays. For
            // example, loginResponse.phone set with an empty user.phone keeps the encrypted
            // loginResponse phone in the column.
            if (!PassportUtils.isEmptyOrNull(phoneNumberTemp)) {
                String phoneNumberTemp2 = CryptoUtil.encrypt(phoneNumberTemp);
                if (!PassportUtils.isEmptyOrNull(phoneNumberTemp2)) {
                    values.put("phone", phoneNumberTemp2);
                }
            }
            String emailAddressTemp = userInfo.email;
            // Same override rule for email: a non-empty user.email that encrypts successfully
            // replaces the district-based value.
            if (!PassportUtils.isEmptyOrNull(emailAddressTemp)) {
                String emailAddressTemp2 = CryptoUtil.encrypt(emailAddressTemp);
                if (!PassportUtils.isEmptyOrNull(emailAddressTemp2)) {
                    values.put("email", emailAddressTemp2);
                }
            }
        }
        return values;
    }

    /**
     * user must be non-null, because loginResponse is read without a check. The halves are joined
     * when either one is non-empty. For example, status "3" with endTime "" gives "3,", which
     * reads back as "3" and "". Status "" with endTime "100" gives ",100", which firstSegment and
     * secondSegment both read as "" because the comma sits at index 0. A null half beside a set
     * one is concatenated as the text "null".
     */
    public static String getFunVipValue(UserInfo2 user) {
        String status = "";
        String endTime = "";
        if (user.loginResponse != null) {
            if (user.loginResponse.funVip != null) {
                status = user.loginResponse.funVip.status;
                endTime = user.loginResponse.funVip.endTime;
            }
        }
        if (!PassportUtils.isEmptyOrNull(status) || !PassportUtils.isEmptyOrNull(endTime)) {
            return status + "," + endTime;
        }

        return "";
    }

    /**
     * Same joining rule as getFunVipValue, applied to sportVip for the sportPwd column.
     */
    public static String getSportVipValue(UserInfo2 user) {
        String status = "";
        String endTime = "";
        if (user.loginResponse != null) {
            if (user.loginResponse.sportVip != null) {
                status = user.loginResponse.sportVip.status;
                endTime = user.loginResponse.sportVip.endTime;
            }
        }
        if (!PassportUtils.isEmptyOrNull(status) || !PassportUtils.isEmptyOrNull(endTime)) {
            return status + "," + endTime;
        }

        return "";
    }

    /**
     * Same joining rule, applied to the main vip for the userPwd column.
     */
    public static String getVipValue(UserInfo2 user) {
        String status = "";
        String endTime = "";
        if (user.loginResponse != null) {
            if (user.loginResponse.vip != null) {
                status = user.loginResponse.vip.status;
                endTime = user.loginResponse.vip.endTime;
            }
        }
        if (!PassportUtils.isEmptyOrNull(status) || !PassportUtils.isEmptyOrNull(endTime)) {
            return status + "," + endTime;
        }

        return "";
    }

    /**
     * Same joining rule, applied to tennisVip for the tennisPwd column.
     */
    public static String getTennisVipValue(UserInfo2 user) {
        String status = "";
        String endTime = "";
        if (user.loginResponse != null) {
            if (user.loginResponse.tennisVip != null) {
                status = user.loginResponse.tennisVip.status;
                endTime = user.loginResponse.tennisVip.endTime;
            }
        }
        if (!PassportUtils.isEmptyOrNull(status) || !PassportUtils.isEmptyOrNull(endTime)) {
            return status + "," + endTime;
        }

        return "";
    }

    /**
     * Returns the row with the latest update_time. "limit 1" is carried in the sort-order
     * argument, since this query call has no limit parameter. Never returns null: a
     * SecurityException, no row, or a read failure each give a fresh, empty UserInfo2.
     */
    public static UserInfo2 queryUser() {
        Cursor result = null;
        UserInfo2 user = new UserInfo2();
        try {
            // Projecting all of COLUMNS meets readUser's requirement that every name it looks up
            // is present in the cursor.
            result = SessionHelper.getContext().getContentResolver().query(QiyiContentProvider.buildUri("user_tbl"), COLUMNS, null, null, COLUMNS[9] + " desc limit 1");
        } catch (SecurityException e) {
            PluginUtils.logException(e);
        }
        if (result != null) {
            try {
                // A fresh cursor starts before the first row, so moveToNext lands on the newest
                // row. It returns false only for an empty table, and then the fresh user is
                // returned.
                if (result.moveToNext()) {
                    user = readUser(result);
                }
                return user;
            } catch (Throwable th) {
                LogUtil.printFormatted("PASSPORT", TAG, th);
            } finally {
                // The cursor is closed on every path once the query returned one, including the
                // return inside the try and the Throwable branch.
                result.close();
            }
        }

        return user;
    }
}
