package config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dialling area of get_support_areacode, as AreaListParser builds it: its name, dialling code,
 * index letter and region code.
 */
public class AreaCode implements Parcelable {
    public String name;
    public String code;
    public String indexLetter;
    public String regionCode;

    public AreaCode(String name, String code, String indexLetter, String regionCode) {
        this.name = name;
        this.code = code;
        this.indexLetter = indexLetter;
        this.regionCode = regionCode;
    }

    /** Parcelable so the area-code list can hand the chosen area back as the "region" extra. */
    public static final Creator<AreaCode> CREATOR = new Creator<AreaCode>() {
        @Override
        public AreaCode createFromParcel(Parcel in) {
            return new AreaCode(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public AreaCode[] newArray(int size) {
            return new AreaCode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(code);
        out.writeString(indexLetter);
        out.writeString(regionCode);
    }
}
