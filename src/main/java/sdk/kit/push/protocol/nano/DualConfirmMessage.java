package sdk.kit.push.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

// Field numbers chosen here (1.. in the order the callers first name the fields); the real .proto is not in the tree.
/** Confirms a dual push message to the server. */
public final class DualConfirmMessage extends MessageNano {

    public long time;
    public String bizId;
    public String uniqueId;

    public DualConfirmMessage() {
        clear();
    }

    public DualConfirmMessage clear() {
        time = 0L;
        bizId = "";
        uniqueId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (time != 0L) {
            output.writeInt64(1, time);
        }
        if (!bizId.equals("")) {
            output.writeString(2, bizId);
        }
        if (!uniqueId.equals("")) {
            output.writeString(3, uniqueId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (time != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, time);
        }
        if (!bizId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, bizId);
        }
        if (!uniqueId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, uniqueId);
        }
        return size;
    }

    @Override
    public DualConfirmMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    time = input.readInt64();
                    break;
                case 18:
                    bizId = input.readString();
                    break;
                case 26:
                    uniqueId = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DualConfirmMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DualConfirmMessage(), data);
    }
}
