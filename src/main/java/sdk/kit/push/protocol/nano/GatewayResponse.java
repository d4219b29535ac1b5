package sdk.kit.push.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

// Field numbers chosen here (1.. in the order the callers first name the fields); the real .proto is not in the tree.
/** An HTTP response carried over the push socket. */
public final class GatewayResponse extends MessageNano {

    public String requestId;
    public int bodyEncoding;
    public String body;
    public byte[] bodyBytes;
    public int statusCode;
    public String headers;

    public GatewayResponse() {
        clear();
    }

    public GatewayResponse clear() {
        requestId = "";
        bodyEncoding = 0;
        body = "";
        bodyBytes = WireFormatNano.EMPTY_BYTES;
        statusCode = 0;
        headers = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!requestId.equals("")) {
            output.writeString(1, requestId);
        }
        if (bodyEncoding != 0) {
            output.writeInt32(2, bodyEncoding);
        }
        if (!body.equals("")) {
            output.writeString(3, body);
        }
        if (!java.util.Arrays.equals(bodyBytes, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, bodyBytes);
        }
        if (statusCode != 0) {
            output.writeInt32(5, statusCode);
        }
        if (!headers.equals("")) {
            output.writeString(6, headers);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!requestId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, requestId);
        }
        if (bodyEncoding != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, bodyEncoding);
        }
        if (!body.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, body);
        }
        if (!java.util.Arrays.equals(bodyBytes, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, bodyBytes);
        }
        if (statusCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, statusCode);
        }
        if (!headers.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, headers);
        }
        return size;
    }

    @Override
    public GatewayResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    requestId = input.readString();
                    break;
                case 16:
                    bodyEncoding = input.readInt32();
                    break;
                case 26:
                    body = input.readString();
                    break;
                case 34:
                    bodyBytes = input.readBytes();
                    break;
                case 40:
                    statusCode = input.readInt32();
                    break;
                case 50:
                    headers = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GatewayResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GatewayResponse(), data);
    }
}
