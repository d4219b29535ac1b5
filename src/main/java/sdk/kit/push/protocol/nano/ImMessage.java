package sdk.kit.push.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

// Field numbers chosen here; the real .proto is not in the tree. Field 1 is bizType, and the payload
// travels in the field whose number is its type (the oneof case the callers switch on).
/** The envelope of every message on the own push channel (business 2). */
public final class ImMessage extends MessageNano {

    public int bizType;
    /** The payload's case: 2 ConnectRequest, 3 ConnectResponse, 4 PushMessage, 5 PushAckRequest,
     *  8 DualConfirmMessage, 9 DualPushResponse, 10 DualPushMessage, 12 GatewayResponse,
     *  13 PushConnectInfo (signal), 14 PushNotification; 0 when there is none. */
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
        return type;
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

    /** An empty payload for a case, or null for a case this envelope does not carry. */
    static MessageNano newPayload(int type) {
        switch (type) {
            case 2:
                return new ConnectRequest();
            case 3:
                return new ConnectResponse();
            case 4:
                return new PushMessage();
            case 5:
                return new PushAckRequest();
            case 8:
                return new DualConfirmMessage();
            case 9:
                return new DualPushResponse();
            case 10:
                return new DualPushMessage();
            case 12:
                return new GatewayResponse();
            case 13:
                return new PushConnectInfo();
            case 14:
                return new PushNotification();
            default:
                return null;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (bizType != 0) {
            output.writeInt32(1, bizType);
        }
        if (payload != null && type > 1) {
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
        if (payload != null && type > 1) {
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
            if (tag == 8) {
                bizType = input.readInt32();
                continue;
            }
            int number = WireFormatNano.getTagFieldNumber(tag);
            MessageNano next = (tag & 7) == 2 ? newPayload(number) : null;
            if (next != null) {
                input.readMessage(next);
                type = number;
                payload = next;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessage(), data);
    }
}
