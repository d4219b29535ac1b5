package sdk.kit.push.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

// Field numbers chosen here (1.. in the order the callers first name the fields); the real .proto is not in the tree.
/** The ack of a push message (envelope type 5). */
public final class PushAckRequest extends MessageNano {

    public String pushToken;
    public long sendTimeStamp;
    public String syncBatchId;
    public String msgId;

    public PushAckRequest() {
        clear();
    }

    public PushAckRequest clear() {
        pushToken = "";
        sendTimeStamp = 0L;
        syncBatchId = "";
        msgId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!pushToken.equals("")) {
            output.writeString(1, pushToken);
        }
        if (sendTimeStamp != 0L) {
            output.writeInt64(2, sendTimeStamp);
        }
        if (!syncBatchId.equals("")) {
            output.writeString(3, syncBatchId);
        }
        if (!msgId.equals("")) {
            output.writeString(4, msgId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!pushToken.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, pushToken);
        }
        if (sendTimeStamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, sendTimeStamp);
        }
        if (!syncBatchId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, syncBatchId);
        }
        if (!msgId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, msgId);
        }
        return size;
    }

    @Override
    public PushAckRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    pushToken = input.readString();
                    break;
                case 16:
                    sendTimeStamp = input.readInt64();
                    break;
                case 26:
                    syncBatchId = input.readString();
                    break;
                case 34:
                    msgId = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PushAckRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushAckRequest(), data);
    }
}
