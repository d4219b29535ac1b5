/*
 * Persists one logged-in user record as a single row of the "user_tbl" table and reads it back,
 * going through QiyiContentProvider rather than opening the database directly. The constructor
 * registers the table under that name. The provider then drives onCreate and onUpgrade, and uses
 * getSelection and getSelectionArgs for row matching. insertUser flattens a UserInfo2 with
 * toValues and inserts it through the ContentResolver. loadUser queries the most recently updated
 * row and rebuilds a UserInfo2 with readUser. toValues and readUser must stay mirror images: each
 * vip group's status and endTime share one comma-joined column, and a few text fields are
 * encrypted only when the row carries the data-version marker 980.
 */
package app.sync;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.router.crypto.CryptoUtil;
import app.util.StringUtils;
import app.device.model.UserInfo2;
import app.log.debug.DebugLog;
import org.velreren.basecore.db.QiyiContentProvider;

/**
 * Stores the logged-in user in the "user_tbl" table through QiyiContentProvider.
 */
public class UserTable implements QiyiContentProvider.ITable {
    /**
     * Log tag passed to every DebugLog call in this class.
     */
    public static final String TAG = "s";

    /**
     * Column names are used everywhere by position, as COLUMNS[n], in CREATE_SQL, onUpgrade,
     * readUser and toValues, so inserting or reordering an entry shifts the meaning of every later
     * index. New columns belong at the end, each with a matching onUpgrade step. The stored
     * content follows the code, not the name: for example, index 2 holds the joined vip status and
     * end time, 18 holds the country code, and 21 holds the district.
     */
    public static final String[] COLUMNS = new String[]{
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
            "area_code",
            "vip_level",
            "email",
            "autoRenew",
            "tennis_vip_type",
            "tennis_type",
            "tennis_vip_status",
            "tennis_surplus",
            "tennis_vip_level",
            "tennis_vip_autoRenew",
            "tennis_vip_deadline",
            "tennis_vip_code",
            "tennisPwd",

            "gender",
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
            "sportPwd",

            "dbDataVersion",
    };

    /**
     * Builds the create statement from the same positional indices as the rest of the class. Index
     * 0 is the integer primary key. Indexes 3, 8 and 51 are integer columns and 9 is datetime; all
     * the others are text. The final column and the closing parenthesis go through
     * StringUtils.appendTo together with the builder, so the whole statement is fixed once, when
     * the class is initialised.
     */
    public static final String CREATE_SQL = StringUtils.appendTo(new StringBuilder().append("create table ")
            .append("user_tbl")
            .append("(")
            .append(COLUMNS[0]).append(" integer primary key, ")
            .append(COLUMNS[1]).append(" text, ")
            .append(COLUMNS[2]).append(" text, ")
            .append(COLUMNS[3]).append(" integer, ")

            .append(COLUMNS[4]).append(" text, ")
            .append(COLUMNS[5]).append(" text, ")
            .append(COLUMNS[6]).append(" text,")
            .append(COLUMNS[7]).append(" text,")

            .append(COLUMNS[8]).append(" integer, ")
            .append(COLUMNS[9]).append(" datetime,")
            .append(COLUMNS[10]).append(" text,")
            .append(COLUMNS[11]).append(" text,")
            .append(COLUMNS[12]).append(" text,")
            .append(COLUMNS[13]).append(" text,")
            .append(COLUMNS[14]).append(" text,")
            .append(COLUMNS[15]).append(" text,")
            .append(COLUMNS[16]).append(" text,")

            .append(COLUMNS[17]).append(" text,")
            .append(COLUMNS[18]).append(" text,")
            .append(COLUMNS[19]).append(" text,")
            .append(COLUMNS[20]).append(" text,")
            .append(COLUMNS[21]).append(" text,")
            .append(COLUMNS[22]).append(" text,")
            .append(COLUMNS[23]).append(" text,")
            .append(COLUMNS[24]).append(" text,")
            .append(COLUMNS[25]).append(" text,")
            .append(COLUMNS[26]).append(" text,")
            .append(COLUMNS[27]).append(" text,")
            .append(COLUMNS[28]).append(" text,")
            .append(COLUMNS[29]).append(" text,")
            .append(COLUMNS[30]).append(" text,")
            .append(COLUMNS[31]).append(" text,")

            .append(COLUMNS[32]).append(" text,")
            .append(COLUMNS[33]).append(" text,")
            .append(COLUMNS[34]).append(" text,")
            .append(COLUMNS[35]).append(" text,")
            .append(COLUMNS[36]).append(" text,")
            .append(COLUMNS[37]).append(" text,")
            .append(COLUMNS[38]).append(" text,")
            .append(COLUMNS[39]).append(" text,")
            .append(COLUMNS[40]).append(" text,")
            .append(COLUMNS[41]).append(" text,")

            .append(COLUMNS[42]).append(" text,")
            .append(COLUMNS[43]).append(" text,")
            .append(COLUMNS[44]).append(" text,")
            .append(COLUMNS[45]).append(" text,")
            .append(COLUMNS[46]).append(" text,")
            .append(COLUMNS[47]).append(" text,")
            .append(COLUMNS[48]).append(" text,")
            .append(COLUMNS[49]).append(" text,")
            .append(COLUMNS[50]).append(" text,"), COLUMNS[51], " integer);");

    /**
     * Used to reach the ContentResolver for every insert and query, so it must outlive this table
     * object.
     */
    public final Context context;

    /**
     * Registering under "user_tbl" ties this ITable to the same name that insertUser and loadUser
     * pass to QiyiContentProvider.buildUri; the two strings must match.
     */
    public UserTable(Context context) {
        this.context = context;
        QiyiContentProvider.register(context, "user_tbl", this);
    }

    @Override
    public boolean endRegister() {
        return false;
    }

    /**
     * Supplies the one argument for the "userAccount = ?" selection, taken from the column-1 entry
     * of the values. After toValues that value is the encrypted name, or the plain name when
     * encryption returns empty. If the entry is absent, String.valueOf turns the null into the
     * text "null".
     */
    @Override
    public String[] getSelectionArgs(ContentValues item) {
        return new String[]{String.valueOf(item.get(COLUMNS[1]))};
    }

    /**
     * Matches rows on the account column only, with one placeholder that getSelectionArgs fills.
     */
    @Override
    public String getSelection(ContentValues item) {
        return StringUtils.appendTo(new StringBuilder(), COLUMNS[1], " = ?");
    }

    /**
     * A freshly created database gets every column, including dbDataVersion, straight from
     * CREATE_SQL, so none of the onUpgrade steps are needed for it.
     */
    @Override
    public void onCreate(SQLiteDatabase db, QiyiContentProvider.DbHelper.Executor addColumnTask) {
        addColumnTask.execSql(db, CREATE_SQL);
    }

    /**
     * Adds, through the provider's executor, the columns introduced after each schema version. The
     * checks are independent ifs rather than else-ifs, so an old database runs every later step in
     * order. Each block has its own try, so an error in one block is only logged and the next
     * block still runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DbHelper.Executor addColumnTask) {
        DebugLog.debugAll(TAG, "oldVersion is: ", oldVersion, StringUtils.concat("new Version is: ", newVersion));
        // Example: oldVersion 75 fails the 50, 51, 64, 71 and 73 checks and passes 77, 79, 83 and
        // 86, so only columns 32 through 51 are added.
        if (oldVersion <= 50) {
            try {
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[18] + " text");
            } catch (Exception e) {

                DebugLog.errorCategorized(TAG, "alter table", "user_tbl", " error!");
            }
        }

        if (oldVersion <= 51) {
            try {
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[19] + " text");
            } catch (Exception e) {

                DebugLog.errorCategorized(TAG, "alter table", "user_tbl", " error!");
            }
        }

        if (oldVersion <= 64) {
            try {
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[20] + " text");
            } catch (Exception e) {

                DebugLog.errorCategorized(TAG, "alter table", "user_tbl", " error!");
            }
        }

        // Both statements share one try, so if the first alter throws, for instance because the
        // column already exists, the second one in this block is not attempted.
        if (oldVersion <= 71) {
            try {
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[21] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[22] + " text");
            } catch (Exception e) {

                DebugLog.errorCategorized(TAG, "alter table", "user_tbl", " error!");
            }
        }

        // Adds the nine tennis-group columns 23 to 31. As with every multi-statement block here,
        // the first failing alter ends the block and the error is only logged.
        if (oldVersion <= 73) {
            try {
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[23] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[24] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[25] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[26] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[27] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[28] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[29] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[30] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[31] + " text");
            } catch (Exception e) {

                DebugLog.errorCategorized(TAG, "alter table", "user_tbl", " error!");
            }
        }

        if (oldVersion <= 77) {

            try {
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[32] + " text");
            } catch (Exception e) {

                DebugLog.errorCategorized(TAG, "alter table", "user_tbl", " error!");
            }
        }

        // Adds columns 33 to 41, which readUser and toValues use for the funVip group.
        if (oldVersion <= 79) {
            try {
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[33] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[34] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[35] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[36] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[37] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[38] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[39] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[40] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[41] + " text");
            } catch (Exception e) {
                DebugLog.errorCategorized(TAG, "alter table for fun", "user_tbl", " error!");
            }
        }

        // Adds columns 42 to 50, which readUser and toValues use for the sportVip group.
        if (oldVersion <= 83) {
            try {
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[42] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[43] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[44] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[45] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[46] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[47] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[48] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[49] + " text");
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[50] + " text");
            } catch (Exception e) {
                DebugLog.errorCategorized(TAG, "alter table for sport", "user_tbl", " error!");
            }
        }

        // dbDataVersion is the only integer column added by an upgrade. readUser reads it to
        // decide whether columns 1, 18 and 21 need decrypting.
        if (oldVersion <= 86) {
            try {
                addColumnTask.execSql(db, "alter table user_tbl add column " + COLUMNS[51] + " integer");
            } catch (Exception e) {
                DebugLog.errorCategorized(TAG, "alter table for dbDataVersion", "user_tbl", " error!");
            }
        }
    }

    /**
     * Returns the id that ContentUris.parseId reads from the URI the resolver returns, or -1 when
     * the user is null. Any exception, including one thrown inside toValues, is printed and leaves
     * the result at -1.
     */
    public long insertUser(UserInfo2 user) {
        long ret = -1;
        if (user == null) {
            return ret;
        }
        try {
            final ContentValues contentValues = toValues(user);
            // Calling toValues here also sets user.userId to 980 on the caller's object, as a side
            // effect.
            final Uri uri = context.getContentResolver().insert(QiyiContentProvider.buildUri("user_tbl"), contentValues);
            ret = ContentUris.parseId(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.debugAll(TAG, "ret result is : ", ret);
        return ret;
    }

    /**
     * Never returns null. When the query fails, finds no row, or readUser throws, the result is an
     * empty UserInfo2 created up front, or whatever stood in that variable before the exception.
     */
    public UserInfo2 loadUser() {
        Cursor cursor = null;
        UserInfo2 userInfo = new UserInfo2();
        try {
            // Projects the full COLUMNS array, so readUser's getColumnIndex lookups all succeed.
            // The sort string sorts on update_time descending and appends "limit 1", which keeps
            // only the newest row. This works because toValues stamps that column with the current
            // time on every write.
            cursor = context.getContentResolver().query(QiyiContentProvider.buildUri("user_tbl"),
                    COLUMNS,
                    null, null, COLUMNS[9] + " desc limit 1");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The cursor is closed in finally only when the query returned one; a failed query leaves
        // cursor null and skips this block.
        if (null != cursor) {
            try {
                if (cursor.moveToNext()) {
                    userInfo = readUser(cursor);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return userInfo;
    }

    /**
     * Rebuilds a UserInfo2 from the cursor's current row, so the caller must already have moved
     * onto a row. A null cursor yields an empty object. Each field is read from the same index
     * toValues wrote it to, and each vip group's status and endTime are split back out of their
     * shared comma-joined column.
     */
    public UserInfo2 readUser(Cursor cursor) {
        UserInfo2 userInfo = new UserInfo2();
        if (null != cursor) {
            // The stored data version is copied into userId, mirroring toValues, which sets userId
            // to 980 before writing it to this column.
            int dbVersion = cursor.getInt(cursor.getColumnIndex(COLUMNS[51]));
            userInfo.userId = dbVersion;
            DebugLog.debug(TAG, "dbDataVersion:" + dbVersion);

            // rows written with data version 980 hold encrypted account, phone and email
            String lastUname = cursor.getString(cursor.getColumnIndex(COLUMNS[1]));
            // Decryption runs only for rows marked 980, the value toValues always writes. If
            // decrypt returns empty, the stored text is kept as is.
            if (dbVersion == 980) {
                if (!TextUtils.isEmpty(lastUname)) {
                    String tempUname = CryptoUtil.decrypt(lastUname);
                    if (!TextUtils.isEmpty(tempUname)) {
                        lastUname = tempUname;
                    }
                }
            }
            userInfo.lastUname = lastUname;
            userInfo.avatar = cursor.getString(cursor.getColumnIndex(COLUMNS[10]));
            // Column 19 is read twice, into token here and into province below, because toValues
            // writes token to that single column.
            userInfo.token = cursor.getString(cursor.getColumnIndex(COLUMNS[19]));
            userInfo.dayDownloadCount = cursor.getInt(cursor.getColumnIndex(COLUMNS[3]));
            // The stored integer is used as an index into the UserStatus enum, so a value outside
            // 0 to values().length - 1 throws. loadUser catches that and returns its fallback
            // object.
            userInfo.userStatus = UserInfo2.UserStatus.values()[cursor.getInt(cursor.getColumnIndex(COLUMNS[8]))];
            userInfo.loginResponse = new UserInfo2.LoginResponse();
            userInfo.loginResponse.uid = cursor.getString(cursor.getColumnIndex(COLUMNS[4]));
            userInfo.loginResponse.uname = cursor.getString(cursor.getColumnIndex(COLUMNS[5]));
            userInfo.loginResponse.cookieQencry = cursor.getString(cursor.getColumnIndex(COLUMNS[6]));
            // Column 10 feeds both avatar and city. In toValues, when loginResponse is present,
            // city is put after avatar under that key, so the stored value is the city.
            userInfo.loginResponse.city = cursor.getString(cursor.getColumnIndex(COLUMNS[10]));
            userInfo.loginResponse.skin = cursor.getString(cursor.getColumnIndex(COLUMNS[32]));

            userInfo.loginResponse.province = cursor.getString(cursor.getColumnIndex(COLUMNS[19]));

            // Same 980-gated decryption as the account name, applied to the country code kept in
            // column 18.
            String countryCode = cursor.getString(cursor.getColumnIndex(COLUMNS[18]));
            if (dbVersion == 980) {
                if (!TextUtils.isEmpty(countryCode)) {
                    String tempCountryCode = CryptoUtil.decrypt(countryCode);
                    if (!TextUtils.isEmpty(tempCountryCode)) {
                        countryCode = tempCountryCode;
                    }
                }
            }
            userInfo.loginResponse.countryCode = countryCode;

            // District is kept in column 21 and decrypted under the same 980 rule.
            String district = cursor.getString(cursor.getColumnIndex(COLUMNS[21]));
            if (dbVersion == 980) {
                if (!TextUtils.isEmpty(district)) {
                    String tempDistrict = CryptoUtil.decrypt(district);
                    if (!TextUtils.isEmpty(tempDistrict)) {
                        district = tempDistrict;
                    }
                }
            }
            userInfo.loginResponse.district = district;
            userInfo.loginResponse.vip = new UserInfo2.Vip();
            // Only these vip fields have dedicated columns; status and endTime for this group are
            // recovered from column 2 just below.
            userInfo.loginResponse.vip.deadline = cursor.getString(cursor.getColumnIndex(COLUMNS[7]));
            userInfo.loginResponse.vip.code = cursor.getString(cursor.getColumnIndex(COLUMNS[11]));

            userInfo.loginResponse.vip.vType = cursor.getString(cursor.getColumnIndex(COLUMNS[12]));
            userInfo.loginResponse.vip.type = cursor.getString(cursor.getColumnIndex(COLUMNS[13]));
            userInfo.loginResponse.vip.level = cursor.getString(cursor.getColumnIndex(COLUMNS[20]));
            userInfo.loginResponse.vip.autoRenew = cursor.getString(cursor.getColumnIndex(COLUMNS[22]));

            // status and endTime
            userInfo.loginResponse.vip.status = getFirstPart(cursor.getString(cursor.getColumnIndex(COLUMNS[2])));
            // Column 2 holds "status,endTime". For "1,abc", getFirstPart gives "1" and
            // getSecondPart gives "abc".
            userInfo.loginResponse.vip.endTime = getSecondPart(cursor.getString(cursor.getColumnIndex(COLUMNS[2])));

            // Tennis fields use columns 23, 24 and 27 to 31; the joined status and end time sit in
            // column 31. Columns 25 and 26 are not read or written here.
            userInfo.loginResponse.tennisVip = new UserInfo2.TennisVip();
            userInfo.loginResponse.tennisVip.vType = cursor.getString(cursor.getColumnIndex(COLUMNS[23]));
            userInfo.loginResponse.tennisVip.type = cursor.getString(cursor.getColumnIndex(COLUMNS[24]));

            // status and endTime
            userInfo.loginResponse.tennisVip.status = getFirstPart(cursor.getString(cursor.getColumnIndex(COLUMNS[31])));
            userInfo.loginResponse.tennisVip.endTime = getSecondPart(cursor.getString(cursor.getColumnIndex(COLUMNS[31])));

            userInfo.loginResponse.tennisVip.level = cursor.getString(cursor.getColumnIndex(COLUMNS[27]));
            userInfo.loginResponse.tennisVip.autoRenew = cursor.getString(cursor.getColumnIndex(COLUMNS[28]));
            userInfo.loginResponse.tennisVip.deadline = cursor.getString(cursor.getColumnIndex(COLUMNS[29]));
            userInfo.loginResponse.tennisVip.code = cursor.getString(cursor.getColumnIndex(COLUMNS[30]));

            // Fun fields use columns 33, 34 and 37 to 41, with status and end time joined in
            // column 41. Columns 35 and 36 are left untouched.
            userInfo.loginResponse.funVip = new UserInfo2.FunVip();
            userInfo.loginResponse.funVip.vType = cursor.getString(cursor.getColumnIndex(COLUMNS[33]));
            userInfo.loginResponse.funVip.type = cursor.getString(cursor.getColumnIndex(COLUMNS[34]));
            // status and endTime
            userInfo.loginResponse.funVip.status = getFirstPart(cursor.getString(cursor.getColumnIndex(COLUMNS[41])));
            userInfo.loginResponse.funVip.endTime = getSecondPart(cursor.getString(cursor.getColumnIndex(COLUMNS[41])));
            userInfo.loginResponse.funVip.level = cursor.getString(cursor.getColumnIndex(COLUMNS[37]));
            userInfo.loginResponse.funVip.autoRenew = cursor.getString(cursor.getColumnIndex(COLUMNS[38]));
            userInfo.loginResponse.funVip.deadline = cursor.getString(cursor.getColumnIndex(COLUMNS[39]));
            userInfo.loginResponse.funVip.code = cursor.getString(cursor.getColumnIndex(COLUMNS[40]));

            // Sport fields use columns 42, 43 and 46 to 50, with status and end time joined in
            // column 50. Columns 44 and 45 are left untouched.
            userInfo.loginResponse.sportVip = new UserInfo2.SportVip();
            userInfo.loginResponse.sportVip.vType = cursor.getString(cursor.getColumnIndex(COLUMNS[42]));
            userInfo.loginResponse.sportVip.type = cursor.getString(cursor.getColumnIndex(COLUMNS[43]));

            userInfo.loginResponse.sportVip.status = getFirstPart(cursor.getString(cursor.getColumnIndex(COLUMNS[50])));
            userInfo.loginResponse.sportVip.endTime = getSecondPart(cursor.getString(cursor.getColumnIndex(COLUMNS[50])));
            userInfo.loginResponse.sportVip.level = cursor.getString(cursor.getColumnIndex(COLUMNS[46]));
            userInfo.loginResponse.sportVip.autoRenew = cursor.getString(cursor.getColumnIndex(COLUMNS[47]));
            userInfo.loginResponse.sportVip.deadline = cursor.getString(cursor.getColumnIndex(COLUMNS[48]));
            userInfo.loginResponse.sportVip.code = cursor.getString(cursor.getColumnIndex(COLUMNS[49]));
        }
        return userInfo;
    }

    /**
     * Flattens a UserInfo2 into the column map that readUser reverses. A null argument gives an
     * empty ContentValues. Sub-objects that are null simply leave their columns out, but a null
     * userStatus makes the ordinal call near the end throw.
     */
    public ContentValues toValues(UserInfo2 userInfo) {
        ContentValues contentValues = new ContentValues();
        if (userInfo != null) {
            // Writes the marker onto the caller's object as well as into the row. Every row
            // written here therefore carries 980, which tells readUser to decrypt columns 1, 18
            // and 21.
            userInfo.userId = 980;
            contentValues.put(COLUMNS[51], userInfo.userId);

            // The primary key is fixed at 1 for every row this method produces.
            contentValues.put(COLUMNS[0], 1);

            // Encrypts the account name only when it is non-empty, and keeps the plain text if
            // encrypt returns empty. getSelectionArgs later reads back whichever of the two ends
            // up stored.
            String lastUname = userInfo.lastUname;
            if (!TextUtils.isEmpty(lastUname)) {
                String tempUname = CryptoUtil.encrypt(lastUname);
                if (!TextUtils.isEmpty(tempUname)) {
                    lastUname = tempUname;
                }
            }
            contentValues.put(COLUMNS[1], lastUname);

            // Column 10 gets avatar here, but when loginResponse is non-null, city is put under
            // the same key later. ContentValues keeps only the last put for a key, so city wins.
            contentValues.put(COLUMNS[10], userInfo.avatar);
            contentValues.put(COLUMNS[19], userInfo.token);


            // status and endTime
            String status = "";
            // Column 2 is always put: it holds the joined text when either part is non-empty, and
            // "" otherwise. So a missing vip clears any earlier status in a written row instead of
            // leaving the column out.
            if (userInfo.loginResponse != null && userInfo.loginResponse.vip != null) {
                String vipStatus = userInfo.loginResponse.vip.status;
                String endTime = userInfo.loginResponse.vip.endTime;
                if (!TextUtils.isEmpty(vipStatus) || !TextUtils.isEmpty(endTime)) {
                    status = StringUtils.concat(vipStatus, ",", endTime);
                }
            }
            // Must use the same column that readUser splits with getFirstPart and getSecondPart.
            contentValues.put(COLUMNS[2], status);

            //tennisStatus and tennisEndTime
            String tennisStatus = "";
            // Same join rule as the main vip group, written to column 31.
            if (userInfo.loginResponse != null && userInfo.loginResponse.tennisVip != null) {
                String tennisVipStatus = userInfo.loginResponse.tennisVip.status;
                String tennisEndTime = userInfo.loginResponse.tennisVip.endTime;
                if (!TextUtils.isEmpty(tennisVipStatus) || !TextUtils.isEmpty(tennisEndTime)) {
                    tennisStatus = StringUtils.concat(tennisVipStatus, ",", tennisEndTime);
                }
            }
            contentValues.put(COLUMNS[31], tennisStatus);


            //FunStatus and FunEndTime
            String FunStatus = "";
            // Same join rule for the fun group, written to column 41.
            if (userInfo.loginResponse != null && userInfo.loginResponse.funVip != null) {
                String FunVipStatus = userInfo.loginResponse.funVip.status;
                String FunEndTime = userInfo.loginResponse.funVip.endTime;
                if (!TextUtils.isEmpty(FunVipStatus) || !TextUtils.isEmpty(FunEndTime)) {
                    FunStatus = StringUtils.concat(FunVipStatus, ",", FunEndTime);
                }
            }
            contentValues.put(COLUMNS[41], FunStatus);

            //SportStatus and SportEndTime
            String SportStatus = "";
            // Same join rule for the sport group, written to column 50.
            if (userInfo.loginResponse != null && userInfo.loginResponse.sportVip != null) {
                String SportVipStatus = userInfo.loginResponse.sportVip.status;
                String SportEndTime = userInfo.loginResponse.sportVip.endTime;
                if (!TextUtils.isEmpty(SportVipStatus) || !TextUtils.isEmpty(SportEndTime)) {
                    SportStatus = StringUtils.concat(SportVipStatus, ",", SportEndTime);
                }
            }
            contentValues.put(COLUMNS[50], SportStatus);

            // An int with no null check, stored in the integer column 3.
            contentValues.put(COLUMNS[3], userInfo.dayDownloadCount);

            // Without a loginResponse, none of columns 4 to 7, 11 to 13, 18, 20 to 24, 27 to 30,
            // 32 to 34, 37 to 40, 42, 43 or 46 to 49 are put. The row then keeps only the fields
            // set outside this block.
            if (userInfo.loginResponse != null) {
                contentValues.put(COLUMNS[4], userInfo.loginResponse.uid);
                contentValues.put(COLUMNS[5], userInfo.loginResponse.uname);
                contentValues.put(COLUMNS[6], userInfo.loginResponse.cookieQencry);
                contentValues.put(COLUMNS[10], userInfo.loginResponse.city);
                contentValues.put(COLUMNS[32], userInfo.loginResponse.skin);

                // Country code and district follow the same encrypt-if-non-empty rule as the
                // account name, which keeps them consistent with the 980 check in readUser.
                String countryCode = userInfo.loginResponse.countryCode;
                if (!TextUtils.isEmpty(countryCode)) {
                    String tempCountryCode = CryptoUtil.encrypt(countryCode);
                    if (!TextUtils.isEmpty(tempCountryCode)) {
                        countryCode = tempCountryCode;
                    }
                }
                contentValues.put(COLUMNS[18], countryCode);

                String district = userInfo.loginResponse.district;
                if (!TextUtils.isEmpty(district)) {
                    String tempDistrict = CryptoUtil.encrypt(district);
                    if (!TextUtils.isEmpty(tempDistrict)) {
                        district = tempDistrict;
                    }
                }
                contentValues.put(COLUMNS[21], district);

                // Each vip group's plain columns are put only when that sub-object exists. Its
                // joined status column was already handled above, whether or not the sub-object
                // exists.
                if (userInfo.loginResponse.vip != null) {
                    contentValues.put(COLUMNS[7], userInfo.loginResponse.vip.deadline);
                    contentValues.put(COLUMNS[11], userInfo.loginResponse.vip.code);

                    contentValues.put(COLUMNS[12], userInfo.loginResponse.vip.vType);
                    contentValues.put(COLUMNS[13], userInfo.loginResponse.vip.type);
                    contentValues.put(COLUMNS[20], userInfo.loginResponse.vip.level);
                    contentValues.put(COLUMNS[22], userInfo.loginResponse.vip.autoRenew);
                }

                if (userInfo.loginResponse.tennisVip != null) {
                    contentValues.put(COLUMNS[23], userInfo.loginResponse.tennisVip.vType);
                    contentValues.put(COLUMNS[24], userInfo.loginResponse.tennisVip.type);

                    contentValues.put(COLUMNS[27], userInfo.loginResponse.tennisVip.level);
                    contentValues.put(COLUMNS[28], userInfo.loginResponse.tennisVip.autoRenew);
                    contentValues.put(COLUMNS[29], userInfo.loginResponse.tennisVip.deadline);
                    contentValues.put(COLUMNS[30], userInfo.loginResponse.tennisVip.code);
                }

                if (userInfo.loginResponse.funVip != null) {
                    contentValues.put(COLUMNS[33], userInfo.loginResponse.funVip.vType);
                    contentValues.put(COLUMNS[34], userInfo.loginResponse.funVip.type);
                    contentValues.put(COLUMNS[37], userInfo.loginResponse.funVip.level);
                    contentValues.put(COLUMNS[38], userInfo.loginResponse.funVip.autoRenew);
                    contentValues.put(COLUMNS[39], userInfo.loginResponse.funVip.deadline);
                    contentValues.put(COLUMNS[40], userInfo.loginResponse.funVip.code);
                }

                if (userInfo.loginResponse.sportVip != null) {
                    contentValues.put(COLUMNS[42], userInfo.loginResponse.sportVip.vType);
                    contentValues.put(COLUMNS[43], userInfo.loginResponse.sportVip.type);

                    contentValues.put(COLUMNS[46], userInfo.loginResponse.sportVip.level);
                    contentValues.put(COLUMNS[47], userInfo.loginResponse.sportVip.autoRenew);
                    contentValues.put(COLUMNS[48], userInfo.loginResponse.sportVip.deadline);
                    contentValues.put(COLUMNS[49], userInfo.loginResponse.sportVip.code);
                }
            }
            // The enum ordinal is stored. readUser maps it back through values(), so reordering
            // UserStatus constants changes how existing rows are read.
            contentValues.put(COLUMNS[8], userInfo.userStatus.ordinal());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            // This timestamp is what loadUser sorts on to pick the newest row.
            contentValues.put(COLUMNS[9], df.format(new Date()));//定义每次插入的数据为最新
        }

        return contentValues;
    }

    // Returns the text before the first comma, or "" if there is none.
    public static String getFirstPart(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            // A comma at index 0 fails the > 0 test, so ",abc" gives "". Text without a comma also
            // gives "". "1,abc" gives "1".
            if (str.indexOf(",") > 0) {
                return str.substring(0, str.indexOf(","));
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    // Returns the text after the first comma, or "" if there is none.
    public static String getSecondPart(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            // Uses the same > 0 test as getFirstPart, so ",abc" gives "" rather than "abc". "1,"
            // gives the empty text after the comma, and "1,abc" gives "abc".
            if (str.indexOf(",") > 0 && str.indexOf(",") < str.length()) {
                return str.substring(str.indexOf(",") + 1);
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
