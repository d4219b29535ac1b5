/*
 * Holds a region setting (country, province, language, an ip value and a mode made of a code and a
 * key) and moves it between JSON text and Android parcels. The JSON constructor reads back what
 * toString writes, with the mode nested as its own JSON string. writeToParcel and the parcel
 * constructor share one fixed field order that must stay matched. Fields start with defaults, so
 * any key missing from the JSON keeps its default.
 */
package app.area;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaMode implements Parcelable {
    /**
     * Every instance without a parsed mode shares this object; ModeInfo's fields are final, so
     * sharing it cannot leak changes between instances.
     */
    public static final ModeInfo DEFAULT_MODE = new ModeInfo(0, "cn");
    public String country = "中国";
    public String lang = "cn";
    public ModeInfo mode = DEFAULT_MODE;
    public String province = "";
    /**
     * Defaults to 0 here and in the JSON constructor, but AreaModeBuilder starts it at 1.
     */
    public int ip = 0;

    public static final Parcelable.Creator<AreaMode> CREATOR = new AreaModeCreator();

    public static class ModeInfo {
        public final int code;
        public final String key;

        public ModeInfo(int code, String key) {
            this.code = code;
            this.key = key;
        }

        /**
         * Missing keys fall back to code 0 and key "cn", the same values as DEFAULT_MODE, so an
         * empty object gives an equal ModeInfo.
         */
        public ModeInfo(JSONObject jsonObject) {
            this.code = jsonObject.optInt("code", 0);
            this.key = jsonObject.optString("key", "cn");
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ModeInfo) {
                ModeInfo m = (ModeInfo) o;
                // TextUtils.equals treats two null keys as equal.
                return this.code == m.code && TextUtils.equals(this.key, m.key);
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = this.code;
            return (result * 31) + this.key.hashCode();
        }

        @Override
        public String toString() {
            // Produces the text the JSON constructor above reads back, e.g. {"code":0,"key":"cn"}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", this.code);
                jsonObject.put("key", this.key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    public static class AreaModeBuilder {
        public ModeInfo mode = AreaMode.DEFAULT_MODE;
        public String lang = "cn";
        public int ip = 1;
        public String country = "中国";
        public String province = "";
    }

    /**
     * mode is read as a string because toString stores ModeInfo's JSON text, not a nested object;
     * e.g. {"mode":"{\"code\":2,\"key\":\"en\"}","lang":"en"} gives mode (2, "en"), lang "en", ip
     * 0 and province "". A missing or unparsable mode leaves DEFAULT_MODE from the field
     * initializer.
     */
    public AreaMode(JSONObject ja) {
        String modeJson = ja.optString("mode");
        if (!TextUtils.isEmpty(modeJson)) {
            try {
                JSONObject modJson = new JSONObject(modeJson);
                this.mode = new ModeInfo(modJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.country = ja.optString("country", "中国");
        this.province = ja.optString("province", "");
        this.ip = ja.optInt("ip", 0);
        this.lang = ja.optString("lang", "cn");
    }

    /**
     * Reads in exactly the order writeToParcel writes: country, province, ip, lang, mode code,
     * mode key; reordering either side shifts every later value. The creator argument is not read.
     */
    public AreaMode(Parcel in, AreaModeCreator creator) {
        this.country = in.readString();
        this.province = in.readString();
        this.ip = in.readInt();
        this.lang = in.readString();
        int code = in.readInt();
        String key = in.readString();
        this.mode = new ModeInfo(code, key);
    }

    /**
     * Copies references, so the builder's ModeInfo object is shared with the new instance.
     */
    public AreaMode(AreaModeBuilder builder, AreaModeCreator creator) {
        this.mode = builder.mode;
        this.ip = builder.ip;
        this.country = builder.country;
        this.province = builder.province;
        this.lang = builder.lang;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // mode goes in as a string, so its JSON is escaped inside the outer object; the JSON
            // constructor undoes this with a second parse.
            jsonObject.put("mode", this.mode.toString());
            jsonObject.put("country", this.country);
            jsonObject.put("province", this.province);
            jsonObject.put("ip", this.ip);
            jsonObject.put("lang", this.lang);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeInt(this.ip);
        dest.writeString(this.lang);
        // mode is flattened into code and key and rebuilt as a new ModeInfo on read, so the result
        // equals DEFAULT_MODE but is not the same object.
        dest.writeInt(this.mode.code);
        dest.writeString(this.mode.key);
    }
}
