package sdk.kit.push.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

// Field numbers chosen here (1.. in the order the callers first name the fields); the real .proto is not in the tree.
/** A push message sent over both channels (envelope type 10). */
public final class DualPushMessage extends MessageNano {

    public long msgId;
    public String suffix;
    public long netTime;
    public long createTime;
    public int msgType;
    public int appId;
    public String content;
    public boolean isInstance;
    public boolean highPriority;
    public String bizId;
    public long time;

    public DualPushMessage() {
        clear();
    }

    public DualPushMessage clear() {
        msgId = 0L;
        suffix = "";
        netTime = 0L;
        createTime = 0L;
        msgType = 0;
        appId = 0;
        content = "";
        isInstance = false;
        highPriority = false;
        bizId = "";
        time = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (msgId != 0L) {
            output.writeInt64(1, msgId);
        }
        if (!suffix.equals("")) {
            output.writeString(2, suffix);
        }
        if (netTime != 0L) {
            output.writeInt64(3, netTime);
        }
        if (createTime != 0L) {
            output.writeInt64(4, createTime);
        }
        if (msgType != 0) {
            output.writeInt32(5, msgType);
        }
        if (appId != 0) {
            output.writeInt32(6, appId);
        }
        if (!content.equals("")) {
            output.writeString(7, content);
        }
        if (isInstance) {
            output.writeBool(8, isInstance);
        }
        if (highPriority) {
            output.writeBool(9, highPriority);
        }
        if (!bizId.equals("")) {
            output.writeString(10, bizId);
        }
        if (time != 0L) {
            output.writeInt64(11, time);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (msgId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, msgId);
        }
        if (!suffix.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, suffix);
        }
        if (netTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, netTime);
        }
        if (createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, createTime);
        }
        if (msgType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, msgType);
        }
        if (appId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, appId);
        }
        if (!content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, content);
        }
        if (isInstance) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, isInstance);
        }
        if (highPriority) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, highPriority);
        }
        if (!bizId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, bizId);
        }
        if (time != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, time);
        }
        return size;
    }

    @Override
    public DualPushMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    msgId = input.readInt64();
                    break;
                case 18:
                    suffix = input.readString();
                    break;
                case 24:
                    netTime = input.readInt64();
                    break;
                case 32:
                    createTime = input.readInt64();
                    break;
                case 40:
                    msgType = input.readInt32();
                    break;
                case 48:
                    appId = input.readInt32();
                    break;
                case 58:
                    content = input.readString();
                    break;
                case 64:
                    isInstance = input.readBool();
                    break;
                case 72:
                    highPriority = input.readBool();
                    break;
                case 82:
                    bizId = input.readString();
                    break;
                case 88:
                    time = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DualPushMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DualPushMessage(), data);
    }
}
