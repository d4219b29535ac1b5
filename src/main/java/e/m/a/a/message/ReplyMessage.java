/*
 * Reply message: its first line names the request type and the result code, and parse copies
 * optional headers into fields, converting Status and HB to ints. status stays -1 and heartbeat
 * stays 0 when their headers are absent, and validate accepts any state.
 */
package e.m.a.a.message;

import app.protocol.error.ErrorDetailException;

import java.util.Map;

/**
 回复消息

 消息头结构
 $(TYPE)RSP $(VERSION) $(CODE) $(DESCRIPTION)

 */
public class ReplyMessage extends BaseProtocolMessage implements ResponseMessage {
    public String token;
    public int heartbeat;
    public String verUrl;
    public String msgId;
    public String aogAddr;
    public String cnf;
    public String number;
    public String aoi;
    public String spInfo;

    public String password;
    public int status = -1;
    /**
     * Defaults to OK, so an unset result builds a 200 line.
     */
    public ErrorCode result = ErrorCode.OK;
    // 响应消息类型（PASS/REG）
    public MessageType replyType;

    /**
     * getType returns this RSP value, while replyType only feeds the first line.
     */
    public MessageType messageType = MessageType.RSP;

    @Override
    public StringBuilder buildHeader() {
        // replyType has to be set first; with REG and OK this gives "REGRSP AOP/2.0 200 OK\r\n".
        return new StringBuilder(20).append(replyType.toString()).append("RSP ").append(version).append(" ").append(result.code).
                append(" ").append(result.description).append("\r\n");
    }

    @Override
    public void parse(Map<String, String> headers) throws ErrorDetailException {
        super.parse(headers);
        String val = headers.get("TOKEN");
        if (val != null) {
            token = val;
        }
        val = headers.get("VERURL");
        if (val != null) {
            verUrl = val;
        }
        val = headers.get("AOI");
        if (val != null) {
            aoi = val;
        }

        val = headers.get("MSGID");
        if (val != null) {
            msgId = val;
        }
        val = headers.get("Status");
        if (val != null) {
            // A non-numeric Status or HB throws NumberFormatException, which is not wrapped in
            // ErrorDetailException.
            status = Integer.parseInt(val);
        }

        val = headers.get("NUMBER");
        if (val != null) {
            number = val;
        }

        val = headers.get("PASS");
        if (val != null) {
            password = val;
        }

        val = headers.get("HB");
        if (val != null) {
            heartbeat = Integer.parseInt(val);
        }

        val = headers.get("SPINFO");
        if (val != null) {
            spInfo = val;
        }

        val = headers.get("AOGADDR");
        if (val != null) {
            aogAddr = val;
        }

        val = headers.get("CNF");
        if (val != null) {
            cnf = val;
        }
    }


    @Override
    public void validate() {
    }

    public String getCnf() {
        return cnf;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public String getMsgId() {
        return msgId;
    }

    @Override
    public MessageType getType() {
        return messageType;
    }

    public String getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }

    public void setResult( ErrorCode result) {
        this.result = result;
    }

    public String getVerUrl() {
        return verUrl;
    }
}
