package sdk.kit.push.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

// Field numbers chosen here (1.. in the order the callers first name the fields); the real .proto is not in the tree.
/** A notification reported back to the server (envelope type 14). */
public final class PushNotification extends MessageNano {

    public String id;
    public String source;
    public String title;
    public String extra;
    public String content;

    public PushNotification() {
        clear();
    }

    public PushNotification clear() {
        id = "";
        source = "";
        title = "";
        extra = "";
        content = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (!source.equals("")) {
            output.writeString(2, source);
        }
        if (!title.equals("")) {
            output.writeString(3, title);
        }
        if (!extra.equals("")) {
            output.writeString(4, extra);
        }
        if (!content.equals("")) {
            output.writeString(5, content);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (!source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, source);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, title);
        }
        if (!extra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, extra);
        }
        if (!content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, content);
        }
        return size;
    }

    @Override
    public PushNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 18:
                    source = input.readString();
                    break;
                case 26:
                    title = input.readString();
                    break;
                case 34:
                    extra = input.readString();
                    break;
                case 42:
                    content = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PushNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushNotification(), data);
    }
}
