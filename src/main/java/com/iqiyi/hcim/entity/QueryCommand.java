/*
 * Represents a query command that names a target, built from the app key of a JSON object. It is
 * carried across processes as a Parcel holding the base fields followed by the target string.
 */
package com.iqiyi.hcim.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.HCPrefUtils;

import app.mimerix.parcel.QueryCommandCreator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于满足sdk请求query消息
 */
public class QueryCommand extends BaseCommand implements Parcelable {

    public static final Creator<QueryCommand> CREATOR = new QueryCommandCreator();

    public String target;

    /**
     * Passes an empty string to the base constructor; only the target is stored here.
     */
    public QueryCommand(String target) {
        super("");
        this.target = target;
    }

    public QueryCommand(Parcel in) {
        super(in);
        this.target = in.readString();
    }

    /**
     * Returns null when app is missing or empty, or when anything throws, so a null result covers
     * every rejected input.
     */
    public static QueryCommand fill(JSONObject data) {
        try {
            String target = data.optString("app");
            if (TextUtils.isEmpty(target)) {
                return null;
            }
            return new QueryCommand(target);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one line of JSON text ending in a newline. The line holds the uid from preferences,
     * today's date as yyyy-MM-dd, the business from the SDK config, fixed p and t values, and a
     * content string with the enable flag under i. Returns null on JSONException or
     * NullPointerException, for example when the SDK config is null.
     */
    private String buildJson(Context context, boolean enable) {
        try {
            JSONObject json = new JSONObject();
            json.put("u", HCPrefUtils.getUid(context));
            json.put("s", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
            json.put("b", HCSDK.INSTANCE.getConfig().getBusiness());
            json.put("p", "2");
            json.put("t", "2");
            json.put("content", new JSONObject().put("i", enable).toString());
            return json.toString() + "\n";
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.target);
    }
}
