/*
 * REG message: parse fills fields from a header map, encode writes them back as header lines, and
 * validate repeats encode's two checks. Each header is optional on parse, and each field is
 * written only when set, with timestamp -1 meaning unset. The prefixed forms that encode writes,
 * TYPE=1 and IMSI=, are stripped again by parse and setImsi.
 */
package e.m.a.a.message;

import app.protocol.error.ErrorDetailException;
import app.protocol.error.ResponseException;
import sdk.message.ClientInfoParser;
import sdk.util.DateUtil;

import java.util.Date;
import java.util.Map;

public class RegisterMessage extends BaseProtocolMessage {

    public MessageType messageType = MessageType.REG;

    public String userId;// 用户账号ID
    public String imsi;
    public String localId;

    /**
     * Null means encode writes no TYPE line.
     */
    public NumberType numberType;

    public String apn;
    public String accessCode;
    public String accepted;
    public ClientInfoParser userAgent;

    public String openId;
    public String tpInfo;
    public String mobileKey;

    /**
     * -1 means no TIMESTAMP; encode passes any other value to new Date, which reads it as
     * milliseconds since the epoch.
     */
    public long timestamp = -1;


    public RegisterMessage() {

    }

    /**
     * A non-empty imsi selects Mobile; null or empty selects NoneNumber and leaves imsi null.
     */
    public RegisterMessage(String localId, int mseq, String imsi) {
        this.localId = localId;
        sequence = mseq;
        if ( imsi != null && imsi.length() > 0) {
            numberType = NumberType.Mobile;
            this.imsi = imsi;
        } else {
            numberType = NumberType.NoneNumber;
        }
    }

    @Override
    public void parse(Map<String, String> headers) throws ErrorDetailException {
        // Each header is applied only when present, so fields already set keep their values when a
        // header is absent.
        super.parse(headers);
        String val = headers.get("ID");
        if (val != null) {
            userId = val;
        }
        val = headers.get("LID");
        if (val != null) {
            // The LID must be 1 to 100 characters, the same upper bound that encode and validate
            // apply.
            if (val.length() == 0 || val.length() > 100) {
                throw new ErrorDetailException(this, ErrorCode.MESSAGE_LENGTH_ERROR);
            }
            localId = val;
        }
        val = headers.get("TYPE");
        if (val != null) {
            // Accepts both "1" and "TYPE=1": the text after the first "=" is used, so "TYPE=0"
            // gives 0.
            if (val.indexOf("TYPE=") >= 0) {
                val = val.substring(val.indexOf("=") + 1);
            }

            int type;
            try {
                type = Integer.parseInt(val);
            } catch (NumberFormatException e) {
                throw new ErrorDetailException(this, ErrorCode.HEADER_FORMAT_ERROR);
            }
            // 1 selects Mobile and 0 selects NoneNumber; any other number, or a non-number, is
            // HEADER_FORMAT_ERROR.
            if (type == 1) {
                numberType = NumberType.Mobile;
            } else if (type == 0) {
                numberType = NumberType.NoneNumber;
            } else {
                throw new ErrorDetailException(this, ErrorCode.HEADER_FORMAT_ERROR);
            }
        }

        // IMSI
        val = headers.get("IMSI");
        if (val != null) {
            setImsi(val);
        }

        // MOBILE KEY
        val = headers.get("MOBILEKEY");
        if (val != null) {
            mobileKey = val;
        }

        // Access Code
        val = headers.get("ACC");
        if (val != null) {
            accessCode = val;
        }

        // APN
        val = headers.get("APN");
        if (val != null) {
            apn = val;
        }

        // TIMESTAMP
        val = headers.get("TIMESTAMP");
        if (val != null) {
            // The value must be fourteen digits, a dot at index 14, then three digits. Any other
            // length, or a sign or space, fails before DateUtil.parseTime is tried.
            boolean check =
                    val.length() == 18
                            && val.charAt(14) == '.'
                            && val.substring(0, 14).matches("\\d+")
                            && val.substring(15).matches("\\d+");
            if (!check) {
                throw new ErrorDetailException(this, ErrorCode.TIME_NOT_SYNCHRONIZED);
            }
            try {
                timestamp = DateUtil.parseTime(val);
            } catch (Exception e) {
                // 时间非法
                throw new ErrorDetailException(this, ErrorCode.TIME_NOT_SYNCHRONIZED);
            }
        }
        // UA
        val = headers.get("UA");
        if (val != null) {
            // Parsed into a ClientInfoParser, which encode writes back through its toString.
            userAgent = ClientInfoParser.parse(val);
        }
        val = headers.get("ACCEPTED");
        if (val != null) {
            accepted = val;
        }

        // OPENID
        val = headers.get("OPENID");
        if (val != null) {
            openId = val;
        }
        // TPINFO
        val = headers.get("TPINFO");
        if (val != null) {
            tpInfo = val;
        }
    }

    // encode REG message
    public byte[] encode() throws ResponseException {
        // encode needs an ID or an LID and keeps the LID within 100 characters, then writes lines
        // in a fixed order that ends with an empty line.
        if (userId == null && localId == null) {
            throw new ResponseException(ErrorCode.HEADER_FORMAT_ERROR);
        }

        if (localId != null && localId.length() > 100) {
            throw new ResponseException(ErrorCode.MESSAGE_LENGTH_ERROR);
        }

        StringBuilder strBuf = buildHeader();

        // userId and localId may both be written; only one of them is required.
        if (userId != null) {
            strBuf.append( "ID").append(": ").append( userId ).append("\r\n");
        }

        if (localId != null) {
            strBuf.append( "LID").append(": ").append( localId ).append("\r\n");
        }

        String mseq = getSequenceHex();
        strBuf.append( "MSEQ" ).append(": ").append( mseq ).append("\r\n");
        if (numberType != null) {
            String imsiTmp;
            // Mobile writes "TYPE: TYPE=1" and "IMSI: IMSI=" followed by imsi; NoneNumber writes
            // only "TYPE: TYPE=0".
            if (numberType == NumberType.Mobile) {
                strBuf.append( "TYPE").append(": ").append("TYPE=1").append("\r\n");
                imsiTmp = "IMSI=" + imsi;
                strBuf.append( "IMSI").append(": ");
            } else {
                strBuf.append( "TYPE").append(": ");
                imsiTmp = "TYPE=0";
            }
            strBuf.append( imsiTmp ).append("\r\n");
        }

        // Mobile Key
        if (mobileKey != null) {
            strBuf.append( "MOBILEKEY").append(": ").append(mobileKey).append("\r\n");
        }

        // Access Code
        if (accessCode != null) {
            strBuf.append( "ACC").append(": ").append( accessCode ).append("\r\n");
        }

        // APN
        if (apn != null) {
            strBuf.append( "APN").append(": ").append( apn ).append("\r\n");
        }

        // Accepted
        if (accepted != null) {
            strBuf.append( "ACCEPTED").append(": ").append( accepted ).append("\r\n");
        }
        // TIMESTAMP
        if (timestamp != -1) {
            Date date = new Date(timestamp);
            // The shared DateUtil.dateFormat is used only while DateUtil.lock is held, so encodes
            // on different threads take turns with it.
            DateUtil.lock.lock();
            String timeText = DateUtil.dateFormat.format(date);
            DateUtil.lock.unlock();
            strBuf.append( "TIMESTAMP").append(": ").append( timeText).append("\r\n");
        }

        // UA
        if (userAgent != null) {
            String ipText = userAgent.toString();
            strBuf.append( "UA").append(": ").append( ipText ).append("\r\n");
        }

        // OPENID
        if (openId != null) {
            strBuf.append( "OPENID").append(": ").append( openId ).append("\r\n");
        }
        // TPINFO
        if (tpInfo != null) {
            strBuf.append( "TPINFO").append(": ").append( tpInfo ).append("\r\n");
        }

        // The empty line marks the end of the header block.
        strBuf.append( "\r\n" );
        // getBytes uses the platform default charset.
        return strBuf.toString().getBytes();
    }

    @Override
    public void validate() throws ResponseException {
        if (userId == null && localId == null) {
            // 不合法
            throw new ResponseException(ErrorCode.HEADER_FORMAT_ERROR);
        }

        if (localId != null && localId.length() > 100) {
            throw new ResponseException(ErrorCode.MESSAGE_LENGTH_ERROR);
        }
    }

    public void setNumberType(NumberType numberType) {
        this.numberType = numberType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Strips a leading "IMSI=" so "IMSI=123" and "123" store the same value; a null argument
     * throws NullPointerException.
     */
    public void setImsi( String imsi) {
        this.imsi = imsi;
        if (this.imsi.startsWith("IMSI=")) {
            this.imsi = this.imsi.substring(5);
        }
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getAccepted() {
        return accepted;
    }

    public String getApn() {
        return apn;
    }

    @Override
    public MessageType getType() {
        return messageType;
    }

    public String getMobileKey() {
        return mobileKey;
    }

    public String getOpenId() {
        return openId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTpInfo() {
        return tpInfo;
    }

    public ClientInfoParser getUserAgent() {
        return userAgent;
    }
}
