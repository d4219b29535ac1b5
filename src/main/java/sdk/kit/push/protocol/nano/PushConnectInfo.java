package sdk.kit.push.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

// Field numbers chosen here (1.. in the order the callers first name the fields); the real .proto is not in the tree.
/** A signal sent to a device over the push channel (envelope type 13). */
public final class PushConnectInfo extends MessageNano {

    public String messageId;
    public String bid;
    public String content;
    public long createTime;
    public String domain;
    public long ttl;
    public String deviceId;
    public String id;
    public String source;
    public String title;
    public String extra;

    public PushConnectInfo() {
        clear();
    }

    public PushConnectInfo clear() {
        messageId = "";
        bid = "";
        content = "";
        createTime = 0L;
        domain = "";
        ttl = 0L;
        deviceId = "";
        id = "";
        source = "";
        title = "";
        extra = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!messageId.equals("")) {
            output.writeString(1, messageId);
        }
        if (!bid.equals("")) {
            output.writeString(2, bid);
        }
        if (!content.equals("")) {
            output.writeString(3, content);
        }
        if (createTime != 0L) {
            output.writeInt64(4, createTime);
        }
        if (!domain.equals("")) {
            output.writeString(5, domain);
        }
        if (ttl != 0L) {
            output.writeInt64(6, ttl);
        }
        if (!deviceId.equals("")) {
            output.writeString(7, deviceId);
        }
        if (!id.equals("")) {
            output.writeString(8, id);
        }
        if (!source.equals("")) {
            output.writeString(9, source);
        }
        if (!title.equals("")) {
            output.writeString(10, title);
        }
        if (!extra.equals("")) {
            output.writeString(11, extra);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!messageId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, messageId);
        }
        if (!bid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, bid);
        }
        if (!content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, content);
        }
        if (createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, createTime);
        }
        if (!domain.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, domain);
        }
        if (ttl != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, ttl);
        }
        if (!deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, deviceId);
        }
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, id);
        }
        if (!source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, source);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, title);
        }
        if (!extra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, extra);
        }
        return size;
    }

    @Override
    public PushConnectInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    messageId = input.readString();
                    break;
                case 18:
                    bid = input.readString();
                    break;
                case 26:
                    content = input.readString();
                    break;
                case 32:
                    createTime = input.readInt64();
                    break;
                case 42:
                    domain = input.readString();
                    break;
                case 48:
                    ttl = input.readInt64();
                    break;
                case 58:
                    deviceId = input.readString();
                    break;
                case 66:
                    id = input.readString();
                    break;
                case 74:
                    source = input.readString();
                    break;
                case 82:
                    title = input.readString();
                    break;
                case 90:
                    extra = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PushConnectInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushConnectInfo(), data);
    }
}
