/*
 * Serves the current session's user to other components as a single-row cursor, and turns that row
 * back into a UserInfo2 on the calling side. query flattens the UserInfo2 from SessionHelper and
 * its login response into an Object array indexed by position in columns. fromCursor reverses this
 * by looking up each entry of columns by name, so the array order is the contract both sides
 * share. queryUserInfo builds the content URI from the package name and queries it through the
 * ContentResolver. When that fails it reports why through PassportPingback and falls back to an
 * empty UserInfo2. The write methods do nothing: insert and getType return null, and delete and
 * update return 0.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import passport.module.LazyPassportInit;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.logout.task.UserTable;
import passport.pingback.PassportPingback;
import passport.helper.PassportUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.plugin.util.PluginUtils;

import org.velreren.basecore.db.QiyiContentProvider;

public class PsdkContentProvider extends ContentProvider {

    /**
     * Column names in cursor order, 62 entries at indexes 0 to 61. query writes into values by
     * hard-coded index and fromCursor reads columns[i] by name, so inserting or reordering an
     * entry shifts the meaning of every index used in both methods.
     */
    public static final String[] columns = {
            "id",
            "userAccount",
            "userPwd",
            "currentDayDownloadCount",
            "uid",
            "uname",
            "cookie_qencry",
            "deadline",
            "is_login",
            "update_time",
            "icon",
            "vip_code",
            "vip_type",
            "type",
            "vipstatus",
            "surplus",
            "etc1",
            "etc2",
            "phone",
            "activated",
            "mLastAreaCode",
            "mLastIcon",
            "vip_level",
            "bind_type",
            "birthday",
            "accountType",
            "city",
            "email",
            "gender",
            "province",
            "self_intro",
            "area_code",
            "tennis_vip_type",
            "tennis_type",
            "tennis_vip_status",
            "tennis_surplus",
            "tennis_vip_level",
            "tennis_vip_autoRenew",
            "tennis_vip_deadline",
            "tennis_vip_code",
            "tennisPwd",
            "fun_vip_type",
            "fun_type",
            "fun_vip_status",
            "fun_surplus",
            "fun_vip_level",
            "fun_vip_autoRenew",
            "fun_vip_deadline",
            "fun_vip_code",
            "funPwd",
            "sport_vip_type",
            "sport_type",
            "sport_vip_status",
            "sport_surplus",
            "sport_vip_level",
            "sport_vip_autoRenew",
            "sport_vip_deadline",
            "sport_vip_code",
            "sportsPwd",
            "new_vip_list",
            "user_ptid",
            "user_agenttype"
    };

    /**
     * SimpleDateFormat keeps mutable state, so query locks on this instance before formatting. As
     * an instance field, each provider object has its own formatter and lock.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Reads the row at the cursor's current position, so the caller must first move onto a row, as
     * queryUserInfo does with moveToNext. A null cursor yields a new UserInfo2 with no fields set.
     * Runtime exceptions thrown by these reads, such as a lookup on a column the cursor lacks, are
     * caught in queryUserInfo.
     */
    public static UserInfo2 fromCursor(Cursor cursor) {

        UserInfo2 userInfo = new UserInfo2();

        if(cursor != null) {
            userInfo.nickname = cursor.getString(cursor.getColumnIndex(columns[6]));
            userInfo.token = cursor.getString(cursor.getColumnIndex(columns[20]));
            userInfo.email = cursor.getString(cursor.getColumnIndex(columns[18]));
            userInfo.phone = cursor.getString(cursor.getColumnIndex(columns[27]));
            userInfo.avatar = cursor.getString(cursor.getColumnIndex(columns[21]));
            userInfo.lastUname = cursor.getString(cursor.getColumnIndex(columns[1]));
            userInfo.dayDownloadCount = cursor.getInt(cursor.getColumnIndex(columns[3]));
            // The stored int is the ordinal that query writes, and it is mapped back through
            // values(). An ordinal outside the enum range throws ArrayIndexOutOfBoundsException,
            // and reordering UserStatus would change which status a stored number means.
            userInfo.userStatus = UserInfo2.UserStatus.values()[cursor.getInt(cursor.getColumnIndex(columns[8]))];

            userInfo.loginResponse = new UserInfo2.LoginResponse();
            userInfo.loginResponse.uid = cursor.getString(cursor.getColumnIndex(columns[4]));
            userInfo.loginResponse.uname = cursor.getString(cursor.getColumnIndex(columns[5]));
            userInfo.loginResponse.cookieQencry = cursor.getString(cursor.getColumnIndex(columns[6]));
            userInfo.loginResponse.city = cursor.getString(cursor.getColumnIndex(columns[10]));
            userInfo.loginResponse.countryCode = cursor.getString(cursor.getColumnIndex(columns[16]));
            userInfo.loginResponse.province = cursor.getString(cursor.getColumnIndex(columns[31]));
            userInfo.loginResponse.channelId = cursor.getString(cursor.getColumnIndex(columns[19]));
            userInfo.loginResponse.company = cursor.getString(cursor.getColumnIndex(columns[23]));
            userInfo.loginResponse.school = cursor.getString(cursor.getColumnIndex(columns[24]));
            userInfo.loginResponse.accountType = cursor.getString(cursor.getColumnIndex(columns[25]));
            userInfo.loginResponse.website = cursor.getString(cursor.getColumnIndex(columns[26]));
            userInfo.loginResponse.district = cursor.getString(cursor.getColumnIndex(columns[17]));
            userInfo.loginResponse.skin = cursor.getString(cursor.getColumnIndex(columns[28]));
            userInfo.loginResponse.timezone = cursor.getString(cursor.getColumnIndex(columns[29]));
            userInfo.loginResponse.signature = cursor.getString(cursor.getColumnIndex(columns[30]));

            // vip
            userInfo.loginResponse.vip = new UserInfo2.Vip();
            userInfo.loginResponse.vip.deadline = cursor.getString(cursor.getColumnIndex(columns[7]));
            userInfo.loginResponse.vip.code = cursor.getString(cursor.getColumnIndex(columns[11]));
            userInfo.loginResponse.vip.vType = cursor.getString(cursor.getColumnIndex(columns[12]));
            userInfo.loginResponse.vip.type = cursor.getString(cursor.getColumnIndex(columns[13]));
            // columns[2] holds the combined value query writes with UserTable.getVipValue.
            // UserTable takes the status from its first segment and the end time from its second.
            userInfo.loginResponse.vip.status = UserTable.firstSegment(cursor.getString(cursor.getColumnIndex(columns[2])));
            userInfo.loginResponse.vip.endTime = UserTable.secondSegment(cursor.getString(cursor.getColumnIndex(columns[2])));
            userInfo.loginResponse.vip.level = cursor.getString(cursor.getColumnIndex(columns[22]));

            // tennis vip
            userInfo.loginResponse.tennisVip = new UserInfo2.TennisVip();
            userInfo.loginResponse.tennisVip.vType = cursor.getString(cursor.getColumnIndex(columns[32]));
            userInfo.loginResponse.tennisVip.type = cursor.getString(cursor.getColumnIndex(columns[33]));
            // columns[40] holds the combined value query writes with UserTable.getTennisVipValue.
            // It is null when the session had no tennisVip.
            userInfo.loginResponse.tennisVip.status = UserTable.firstSegment(cursor.getString(cursor.getColumnIndex(columns[40])));
            userInfo.loginResponse.tennisVip.endTime = UserTable.firstSegment(cursor.getString(cursor.getColumnIndex(columns[40])));
            userInfo.loginResponse.tennisVip.level = cursor.getString(cursor.getColumnIndex(columns[36]));
            userInfo.loginResponse.tennisVip.autoRenew = cursor.getString(cursor.getColumnIndex(columns[37]));
            userInfo.loginResponse.tennisVip.deadline = cursor.getString(cursor.getColumnIndex(columns[38]));
            userInfo.loginResponse.tennisVip.code = cursor.getString(cursor.getColumnIndex(columns[39]));

            // fun vip
            userInfo.loginResponse.funVip = new UserInfo2.FunVip();
            userInfo.loginResponse.funVip.vType = cursor.getString(cursor.getColumnIndex(columns[41]));
            userInfo.loginResponse.funVip.type = cursor.getString(cursor.getColumnIndex(columns[42]));
            userInfo.loginResponse.funVip.status = UserTable.firstSegment(cursor.getString(cursor.getColumnIndex(columns[49])));
            userInfo.loginResponse.funVip.endTime = UserTable.firstSegment(cursor.getString(cursor.getColumnIndex(columns[49])));
            userInfo.loginResponse.funVip.level = cursor.getString(cursor.getColumnIndex(columns[45]));
            userInfo.loginResponse.funVip.autoRenew = cursor.getString(cursor.getColumnIndex(columns[46]));
            userInfo.loginResponse.funVip.deadline = cursor.getString(cursor.getColumnIndex(columns[47]));
            userInfo.loginResponse.funVip.code = cursor.getString(cursor.getColumnIndex(columns[48]));

            // sports vip
            userInfo.loginResponse.sportVip = new UserInfo2.SportVip();
            userInfo.loginResponse.sportVip.vType = cursor.getString(cursor.getColumnIndex(columns[50]));
            userInfo.loginResponse.sportVip.type = cursor.getString(cursor.getColumnIndex(columns[51]));
            userInfo.loginResponse.sportVip.status = UserTable.firstSegment(cursor.getString(cursor.getColumnIndex(columns[58])));
            userInfo.loginResponse.sportVip.endTime = UserTable.firstSegment(cursor.getString(cursor.getColumnIndex(columns[58])));
            userInfo.loginResponse.sportVip.level = cursor.getString(cursor.getColumnIndex(columns[54]));
            userInfo.loginResponse.sportVip.autoRenew = cursor.getString(cursor.getColumnIndex(columns[55]));
            userInfo.loginResponse.sportVip.deadline = cursor.getString(cursor.getColumnIndex(columns[56]));
            userInfo.loginResponse.sportVip.code = cursor.getString(cursor.getColumnIndex(columns[57]));

            // vipList
            userInfo.loginResponse.vipList =
                    UserTable.parseVipList(cursor.getString(cursor.getColumnIndex(columns[59])));
            userInfo.loginResponse.extraInfo = cursor.getString(cursor.getColumnIndex(columns[60]));
            userInfo.loginResponse.remark = cursor.getString(cursor.getColumnIndex(columns[61]));
        }

        return userInfo;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // The cursor is created with the full column set before any check, so even the early
        // return below hands back a usable cursor with zero rows instead of null.
        MatrixCursor cursor = new MatrixCursor(columns);

        // Initialization is retried on each query until it succeeds. If it still fails, the caller
        // gets zero rows, and queryUserInfo then returns an empty UserInfo2 because moveToNext is
        // false.
        if (!LazyPassportInit.initialized) {
            LazyPassportInit.tryInitialize();
            if (!LazyPassportInit.initialized) {
                Log.e("PB--->", "no passport module");
                return cursor;
            }
        }

        UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();

        UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;

        // Slots default to null, so any column not assigned below reaches the cursor as null.
        // Examples are indexes 14, 15, 34, 35, 43, 44, 52 and 53, and every login-response column
        // when loginResponse is null.
        Object[] values = new Object[columns.length];
        // The id is fixed at 1, so an initialized module always produces exactly one row, with id
        // 1.
        values[0] = 1;
        values[1] = userInfo.lastUname;
        // This combined VIP value is stored under columns[2], and fromCursor splits it back into
        // vip status and end time.
        values[2] = UserTable.getVipValue(userInfo);
        values[3] = userInfo.dayDownloadCount;
        values[20] = userInfo.token;
        values[21] = userInfo.avatar;
        values[18] = userInfo.email;
        values[27] = userInfo.phone;

        // Without a login response, the row still carries id, account name, VIP value, download
        // count, token, avatar, email, phone, status and update time.
        if (null != loginResponse) {
            values[4] = loginResponse.uid;
            values[5] = loginResponse.uname;
            values[6] = loginResponse.cookieQencry;
            values[10] = loginResponse.city;
            values[16] = loginResponse.countryCode;
            values[31] = loginResponse.province;
            values[19] = loginResponse.channelId;
            values[23] = loginResponse.company;
            values[24] = loginResponse.school;
            values[25] = loginResponse.accountType;
            values[26] = loginResponse.website;
            values[17] = loginResponse.district;
            values[28] = loginResponse.skin;
            values[29] = loginResponse.timezone;
            values[30] = loginResponse.signature;

            if (null != loginResponse.vip) {
                values[7] = loginResponse.vip.deadline;
                values[11] = loginResponse.vip.code;
                values[12] = loginResponse.vip.vType;
                values[13] = loginResponse.vip.type;
                values[22] = loginResponse.vip.level;
            }

            if (null != loginResponse.tennisVip) {
                values[32] = loginResponse.tennisVip.vType;
                values[33] = loginResponse.tennisVip.type;
                values[36] = loginResponse.tennisVip.level;
                values[37] = loginResponse.tennisVip.autoRenew;
                values[38] = loginResponse.tennisVip.deadline;
                values[39] = loginResponse.tennisVip.code;

                // The tennis combined value is filled only inside this branch, alongside the other
                // tennis fields. The fun and sport blocks below follow the same pattern with
                // columns 49 and 58.
                values[40] = UserTable.getTennisVipValue(userInfo);
            }

            if (null != loginResponse.funVip) {
                values[41] = loginResponse.funVip.vType;
                values[42] = loginResponse.funVip.type;
                values[45] = loginResponse.funVip.level;
                values[46] = loginResponse.funVip.autoRenew;
                values[47] = loginResponse.funVip.deadline;
                values[48] = loginResponse.funVip.code;

                values[49] = UserTable.getFunVipValue(userInfo);
            }

            if (null != loginResponse.sportVip) {
                values[50] = loginResponse.sportVip.vType;
                values[51] = loginResponse.sportVip.type;
                values[54] = loginResponse.sportVip.level;
                values[55] = loginResponse.sportVip.autoRenew;
                values[56] = loginResponse.sportVip.deadline;
                values[57] = loginResponse.sportVip.code;

                values[58] = UserTable.getSportVipValue(userInfo);
            }

            // The VIP list is serialized to a single text cell, because a cursor cell holds one
            // value. fromCursor parses it back with UserTable.parseVipList.
            values[59] = UserTable.vipListToJson(loginResponse.vipList);
            values[60] = loginResponse.extraInfo;
            values[61] = loginResponse.remark;
        }

        // Written outside the loginResponse branch, so status is present on every row. It is
        // stored as an ordinal that fromCursor maps back by position in UserStatus.values().
        values[8] = userInfo.userStatus.ordinal();
        // update_time records when this snapshot was built, formatted as yyyy-MM-dd HH:mm:ss in
        // the formatter's default time zone.
        synchronized (dateFormat) { values[9] = dateFormat.format(new Date()); }

        cursor.addRow(values);

        return cursor;
    }

    // Reads the current user through this provider's content URI.
    public static UserInfo2 queryUserInfo() {
        // This empty object is returned on every failure path and whenever no row comes back, so
        // each return of this method gives a non-null UserInfo2.
        UserInfo2 userInfo = new UserInfo2();

        // The authority is the package name followed by ".qypassportsdk". If no provider is
        // registered under it, ContentResolver.query returns null and the reporting branch below
        // runs.
        Uri uri = Uri.parse("content://" + SessionHelper.getContext().getPackageName() + ".qypassportsdk");
        Cursor cursor = null;
        try {
            // A SecurityException from the resolver is dropped and leaves cursor null, so it
            // follows the same reporting path as an unresolved provider.
            cursor = SessionHelper.getContext().getContentResolver().query(uri, null, null, null, null);
        } catch (SecurityException e) {
            // ignored, handled as a missing cursor below
        }
        // The device uuid is read before the null check because both the failure reports below and
        // the catch blocks attach it.
        String uuid = PassportUtils.getDeviceUuid(SessionHelper.getContext());
        if (cursor == null) {
            // report why the provider could not be queried
            if (QiyiContentProvider.registeredTables == null
                    || QiyiContentProvider.registeredTables.get(QiyiContentProvider.uriMatcher.match(uri)) == null) {
                PassportPingback.sendProviderVerifyFailed(uuid, "isTableInited false");
            }

            if (QiyiContentProvider.providerInstance == null) {
                PassportPingback.sendProviderVerifyFailed(uuid, "isQiyiContentProviderInited false");
            }

            return userInfo;
        }

        try {
            // moveToNext moves from before the first row onto it. With zero rows, fromCursor is
            // skipped and the empty UserInfo2 is kept.
            if (cursor.moveToNext()) {
                userInfo = fromCursor(cursor);
            }
        } catch (NullPointerException e) {
            PluginUtils.logException(e);
            PassportPingback.sendProviderVerifyFailed(uuid, "NullPointerException");
        } catch (SecurityException e) {
            PluginUtils.logException(e);
            PassportPingback.sendProviderVerifyFailed(uuid, "SecurityException");
        } catch (RuntimeException e) {
            PluginUtils.logException(e);
            PassportPingback.sendProviderVerifyFailed(uuid, "RuntimeException");
        } finally {
            // Closed in finally, so the cursor is released after success, after each caught
            // exception, and when an exception escapes.
            cursor.close();
        }

        return userInfo;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
