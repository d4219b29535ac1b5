package sdk.kit.push.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

// Field numbers chosen here (1.. in the order the callers first name the fields); the real .proto is not in the tree.
/** The connect request of the own push channel (envelope type 2). */
public final class ConnectRequest extends MessageNano {

    public String deviceId;
    public String appId;
    public int platform;
    public String appVersion;
    public int imSdkVersion;
    public int connectId;
    public String backupRegionPriority;
    public String pushToken;
    public String extra;
    public boolean enabled;
    public boolean active;

    public ConnectRequest() {
        clear();
    }

    public ConnectRequest clear() {
        deviceId = "";
        appId = "";
        platform = 0;
        appVersion = "";
        imSdkVersion = 0;
        connectId = 0;
        backupRegionPriority = "";
        pushToken = "";
        extra = "";
        enabled = false;
        active = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!deviceId.equals("")) {
            output.writeString(1, deviceId);
        }
        if (!appId.equals("")) {
            output.writeString(2, appId);
        }
        if (platform != 0) {
            output.writeInt32(3, platform);
        }
        if (!appVersion.equals("")) {
            output.writeString(4, appVersion);
        }
        if (imSdkVersion != 0) {
            output.writeInt32(5, imSdkVersion);
        }
        if (connectId != 0) {
            output.writeInt32(6, connectId);
        }
        if (!backupRegionPriority.equals("")) {
            output.writeString(7, backupRegionPriority);
        }
        if (!pushToken.equals("")) {
            output.writeString(8, pushToken);
        }
        if (!extra.equals("")) {
            output.writeString(9, extra);
        }
        if (enabled) {
            output.writeBool(10, enabled);
        }
        if (active) {
            output.writeBool(11, active);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, deviceId);
        }
        if (!appId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, appId);
        }
        if (platform != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, platform);
        }
        if (!appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, appVersion);
        }
        if (imSdkVersion != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, imSdkVersion);
        }
        if (connectId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, connectId);
        }
        if (!backupRegionPriority.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, backupRegionPriority);
        }
        if (!pushToken.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, pushToken);
        }
        if (!extra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, extra);
        }
        if (enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, enabled);
        }
        if (active) {
            size += CodedOutputByteBufferNano.computeBoolSize(11, active);
        }
        return size;
    }

    @Override
    public ConnectRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    deviceId = input.readString();
                    break;
                case 18:
                    appId = input.readString();
                    break;
                case 24:
                    platform = input.readInt32();
                    break;
                case 34:
                    appVersion = input.readString();
                    break;
                case 40:
                    imSdkVersion = input.readInt32();
                    break;
                case 48:
                    connectId = input.readInt32();
                    break;
                case 58:
                    backupRegionPriority = input.readString();
                    break;
                case 66:
                    pushToken = input.readString();
                    break;
                case 74:
                    extra = input.readString();
                    break;
                case 80:
                    enabled = input.readBool();
                    break;
                case 88:
                    active = input.readBool();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ConnectRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConnectRequest(), data);
    }
}
