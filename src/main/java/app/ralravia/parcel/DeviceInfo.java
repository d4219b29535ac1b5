package app.ralravia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The device facts IqidFetcher sends (encrypted) to the device-id service to get the cloud iqid.
 */
public class DeviceInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DeviceInfoCreator();

    public String iqid;
    public String localIqid;
    public String imei;
    public String androidId;
    public String imsi;
    public String macAddress;
    public String bluetoothAddress;
    public String product;
    public String displayRom;
    public long totalMemory;
    public String sensors;
    public String board;
    public String cpuInfo;
    public String brand;
    public String resolution;
    public String manufacturer;
    public String hardware;
    public long totalSdCard;
    public String cpuAbi;
    public String timeZone;
    public String channel;
    public String buildSerial;
    public String openUdid;
    public String model;
    public String pkgName;
    public String gaid;
    public String oaid;
    public String qyid;

    public DeviceInfo() {
    }

    public DeviceInfo(Parcel in, DefaultConstructorMarker marker) {
        iqid = in.readString();
        localIqid = in.readString();
        imei = in.readString();
        androidId = in.readString();
        imsi = in.readString();
        macAddress = in.readString();
        bluetoothAddress = in.readString();
        product = in.readString();
        displayRom = in.readString();
        totalMemory = in.readLong();
        sensors = in.readString();
        board = in.readString();
        cpuInfo = in.readString();
        brand = in.readString();
        resolution = in.readString();
        manufacturer = in.readString();
        hardware = in.readString();
        totalSdCard = in.readLong();
        cpuAbi = in.readString();
        timeZone = in.readString();
        channel = in.readString();
        buildSerial = in.readString();
        openUdid = in.readString();
        model = in.readString();
        pkgName = in.readString();
        gaid = in.readString();
        oaid = in.readString();
        qyid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iqid);
        dest.writeString(localIqid);
        dest.writeString(imei);
        dest.writeString(androidId);
        dest.writeString(imsi);
        dest.writeString(macAddress);
        dest.writeString(bluetoothAddress);
        dest.writeString(product);
        dest.writeString(displayRom);
        dest.writeLong(totalMemory);
        dest.writeString(sensors);
        dest.writeString(board);
        dest.writeString(cpuInfo);
        dest.writeString(brand);
        dest.writeString(resolution);
        dest.writeString(manufacturer);
        dest.writeString(hardware);
        dest.writeLong(totalSdCard);
        dest.writeString(cpuAbi);
        dest.writeString(timeZone);
        dest.writeString(channel);
        dest.writeString(buildSerial);
        dest.writeString(openUdid);
        dest.writeString(model);
        dest.writeString(pkgName);
        dest.writeString(gaid);
        dest.writeString(oaid);
        dest.writeString(qyid);
    }
}
