package sdk.kit.push.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

// Field numbers chosen here (1.. in the order the callers first name the fields); the real .proto is not in the tree.
/** Asks the server whether a dual-channel message was delivered (envelope type 8). */
public final class DualConfirmMessage extends MessageNano {

    public String uniqueId;
    public String bizId;
    public long time;

    public DualConfirmMessage() {
        clear();
    }

    public DualConfirmMessage clear() {
        uniqueId = "";
        bizId = "";
        time = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!uniqueId.equals("")) {
            output.writeString(1, uniqueId);
        }
        if (!bizId.equals("")) {
            output.writeString(2, bizId);
        }
        if (time != 0L) {
            output.writeInt64(3, time);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!uniqueId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, uniqueId);
        }
        if (!bizId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, bizId);
        }
        if (time != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, time);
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
                case 10:
                    uniqueId = input.readString();
                    break;
                case 18:
                    bizId = input.readString();
                    break;
                case 24:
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

    public static DualConfirmMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DualConfirmMessage(), data);
    }
}
