/*
 * PASS message, which carries only an ID header beyond the MSEQ that the base class handles.
 */
package e.m.a.a.message;

import app.protocol.error.ErrorDetailException;
import app.protocol.error.ResponseException;

import java.util.Map;

/**
 PASS消息

 消息结构

 PASS $(VERSION)
 ID: $(ID)
 MSEQ: $(MSEQ)

 */
public class PassMessage extends BaseProtocolMessage {
    public MessageType messageType = MessageType.PASS;

    /** 用户账号ID **/
    public String userId;

    public PassMessage() {}

    // encode PASS message
    public byte[] encode() throws ResponseException {
        // encode gives "PASS AOP/2.0\r\nID: u1\r\nMSEQ: ...\r\n\r\n" for user u1; the empty line
        // ends the header block.
        if (userId == null ) {
            throw new ResponseException(ErrorCode.INVALID_ID_OR_IMSI);
        }

        StringBuilder strBuf = buildHeader();

        strBuf.append( "ID").append(": ").append( userId ).append("\r\n");
        String mseq = getSequenceHex();
        strBuf.append( "MSEQ").append(": ").append(mseq).append("\r\n");
        strBuf.append("\r\n");

        return strBuf.toString().getBytes();
    }

    // 检查消息是否合规
    @Override
    public void validate() throws ResponseException {
        if (userId == null ) {
            // 不合法, PASS消息中必须有用户ID
            throw new ResponseException(ErrorCode.INVALID_ID_OR_IMSI);
        }
    }

    @Override
    public void parse( Map<String, String> headers) throws ErrorDetailException {
        // An absent ID leaves userId as it was, so a fresh message stays null and fails validate.
        super.parse(headers);
        String val = headers.get("ID");
        if (val != null) {
            userId = val;
        }
    }

    @Override
    public MessageType getType() {
        return messageType;
    }
}
