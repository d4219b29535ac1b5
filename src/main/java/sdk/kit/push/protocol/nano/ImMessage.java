package sdk.kit.push.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

// Field numbers chosen here: bizType is 1; the payload travels under its type, the case numbers the callers use
// (2 ConnectRequest, 3 ConnectResponse, 4 PushMessage, 5 PushAckRequest, 8 DualConfirmMessage, 9 DualPushResponse,
// 10 DualPushMessage, 12 GatewayResponse, 13 PushConnectInfo, 14 PushNotification); the real .proto is not in the tree.
/** Envelope of every message of the own push channel (socket business 2): one payload of the given type. */
public final class ImMessage extends MessageNano {

    public int bizType;
    public int type;
    public MessageNano payload;

    public ImMessage() {
        clear();
    }

    public ImMessage clear() {
        bizType = 0;
        type = 0;
        payload = null;
        cachedSize = -1;
        return this;
    }

    public int getElementCase() {
        return payload == null ? 0 : type;
    }

    public ConnectResponse getPushConnectResp() {
        return type == 3 ? (ConnectResponse) payload : null;
    }

    public PushMessage getPushMessage() {
        return type == 4 ? (PushMessage) payload : null;
    }

    public DualPushResponse getDualPushResp() {
        return type == 9 ? (DualPushResponse) payload : null;
    }

    public DualPushMessage getDualPushMessage() {
        return type == 10 ? (DualPushMessage) payload : null;
    }

    public GatewayResponse getGatewayResponse() {
        return type == 12 ? (GatewayResponse) payload : null;
    }

    public PushConnectInfo getSignal() {
        return type == 13 ? (PushConnectInfo) payload : null;
    }

    private static MessageNano newPayload(int type) {
        switch (type) {
            case 2: return new ConnectRequest();
            case 3: return new ConnectResponse();
            case 4: return new PushMessage();
            case 5: return new PushAckRequest();
            case 8: return new DualConfirmMessage();
            case 9: return new DualPushResponse();
            case 10: return new DualPushMessage();
            case 12: return new GatewayResponse();
            case 13: return new PushConnectInfo();
            case 14: return new PushNotification();
            default: return null;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (bizType != 0) {
            output.writeInt32(1, bizType);
        }
        if (payload != null) {
            output.writeMessage(type, payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (bizType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, bizType);
        }
        if (payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(type, payload);
        }
        return size;
    }

    @Override
    public ImMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            int number = WireFormatNano.getTagFieldNumber(tag);
            MessageNano element = newPayload(number);
            if (tag == 8) {
                bizType = input.readInt32();
            } else if (element != null && tag == (number << 3 | 2)) {
                input.readMessage(element);
                type = number;
                payload = element;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessage(), data);
    }
}
