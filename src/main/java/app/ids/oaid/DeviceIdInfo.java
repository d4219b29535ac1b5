/*
 * Holds a device's OAID, VAID and AAID with an init result, support flag, timestamp and build
 * sign. It converts to and from a Parcel and JSON, and the JSON keys in toString match those the
 * JSONObject constructor reads, so its output parses back. merge folds a newer record into this
 * one field by field, and computeSign produces the value compared against sdkSign.
 */
package app.ids.oaid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.plugin.util.PluginUtils;
import app.publish.log.HashUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdInfo implements Parcelable {
    public int initResult = -1;
    public boolean supported = false;
    public String oaid = "";
    public String vaid = "";
    public String aaid = "";
    public long timeStamp = -1;
    public String sdkSign = "";

    /**
     * Joins the system fingerprint (or the release version if the fingerprint is empty), app
     * version name, version code and a fixed SDK version string with underscores, then hashes it
     * with HashUtil.md5Hex, so an OS or app update changes the sign.
     */
    public static String computeSign(Context context) {
        String oaid_system_version = Build.FINGERPRINT;
        if (TextUtils.isEmpty(oaid_system_version)) oaid_system_version = Build.VERSION.RELEASE;
        String app_version_name = PluginUtils.getAppVersionName(context);
        String appPackageName = context.getPackageName();
        PackageManager manager = context.getPackageManager();
        String appVersionCode;
        // A failed package lookup leaves the version code empty rather than aborting, so a sign is
        // still produced.
        try {
            PackageInfo appInfo = manager.getPackageInfo(appPackageName, 0);
            appVersionCode = appInfo != null ? String.valueOf(appInfo.versionCode) : "";
        } catch (Exception e) {
            e.printStackTrace();
            appVersionCode = "";
        }
        String strHash = new StringBuilder().append(oaid_system_version).append("_").append(app_version_name).append("_").append(appVersionCode).append("_").append("2.4.2").toString();
        return HashUtil.md5Hex(strHash);
    }

    public DeviceIdInfo() { }
    /**
     * Reads fields in exactly the order writeToParcel writes them, with supported stored as an
     * int, 1 for true.
     */
    public DeviceIdInfo(Parcel in) {
        initResult = in.readInt();
        supported = in.readInt() > 0;
        oaid = in.readString();
        vaid = in.readString();
        aaid = in.readString();
        timeStamp = in.readLong();
        sdkSign = in.readString();
    }
    /**
     * Missing keys fall back to the opt defaults, so an absent sdkInitResult gives 0 instead of
     * -1, while timeStamp stays -1.
     */
    public DeviceIdInfo(JSONObject o) {
        initResult = o.optInt("sdkInitResult");
        supported = o.optBoolean("isSupport");
        oaid = o.optString("oaid");
        vaid = o.optString("vaid");
        aaid = o.optString("aaid");
        timeStamp = o.optLong("timeStamp", -1);
        sdkSign = o.optString("sdkSign", "");
    }

    /**
     * Returns null and changes nothing when other is null, otherwise returns this. Only non-empty
     * ids and sign and a positive initResult or timeStamp overwrite, so unset values never erase
     * known ones.
     */
    public DeviceIdInfo merge(@Nullable DeviceIdInfo other) {
        if (other == null) return null;
        if (other.hasId()) {
            if (!TextUtils.isEmpty(other.oaid)) this.oaid = other.oaid;
            if (!TextUtils.isEmpty(other.vaid)) this.vaid = other.vaid;
            if (!TextUtils.isEmpty(other.aaid)) this.aaid = other.aaid;
        }
        if (other.initResult > 0) this.initResult = other.initResult;
        // With this.oaid empty and other.oaid "x", supported becomes true whatever other.supported
        // held.
        this.supported = !TextUtils.isEmpty(this.oaid);
        if (!TextUtils.isEmpty(other.sdkSign)) this.sdkSign = other.sdkSign;
        if (other.timeStamp > 0) this.timeStamp = other.timeStamp;
        return this;
    }

    public boolean hasId() {
        return !TextUtils.isEmpty(oaid) || !TextUtils.isEmpty(vaid) || !TextUtils.isEmpty(aaid);
    }

    @Override public int describeContents() { return 0; }

    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            o.put("sdkInitResult", initResult);
            o.put("isSupport", supported);
            o.put("oaid", oaid);
            o.put("vaid", vaid);
            o.put("aaid", aaid);
            o.put("timeStamp", timeStamp);
            o.put("sdkSign", sdkSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(initResult);
        out.writeInt(supported ? 1 : 0);
        out.writeString(oaid);
        out.writeString(vaid);
        out.writeString(aaid);
        out.writeLong(timeStamp);
        out.writeString(sdkSign);
    }

    public static final Parcelable.Creator<DeviceIdInfo> CREATOR = new InfoCreator();
}
