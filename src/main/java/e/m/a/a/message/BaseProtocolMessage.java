/*
 * Shared base for the text messages: holds the version and the sequence number, reads the MSEQ
 * header into sequence, and writes the first header line from getType and version. Subclasses call
 * super.parse before reading their own headers and start encode with buildHeader.
 */
package e.m.a.a.message;

import app.protocol.error.ErrorDetailException;
import sdk.util.MseqUtil;

import java.util.Map;

public abstract class BaseProtocolMessage implements ProtocolMessage {
    public String version = "AOP/2.0";
    public int sequence = 0;

    // 检查消息是否正确
    @Override
    public void parse(Map<String, String> headers) throws ErrorDetailException {
        String mseqHex = headers.get("MSEQ");
        if (mseqHex == null) {
            throw new ErrorDetailException(this, ErrorCode.HEADER_FORMAT_ERROR);
        }

        // mseq最长8个字符
        if (mseqHex.length() > 8) {
            throw new ErrorDetailException(this, ErrorCode.HEADER_FORMAT_ERROR);
        } else {
            boolean isOK = true;
            // Each byte must be an ASCII hex digit in either case; an empty value passes this loop
            // and goes on to encodeMseq.
            for( byte value : mseqHex.getBytes() ){
                if (!((value >= '0' && value <= '9') ||
                        (value >= 'A' && value <= 'F') ||
                        (value >= 'a' && value <= 'f'))) {
                    isOK = false;
                    break;
                }
            }
            if (isOK) {
                sequence = MseqUtil.encodeMseq(mseqHex);
            } else {
                throw new ErrorDetailException(this, ErrorCode.HEADER_FORMAT_ERROR);
            }
        }
    }

    // 公共头部数据
    public StringBuilder buildHeader() {
        // Gives, for example, "PASS AOP/2.0\r\n"; subclasses append their own lines to the
        // returned builder.
        StringBuilder strBuf = new StringBuilder(20);
        strBuf.append( getType().toString())
                .append(" ").append(version).append("\r\n");
        return strBuf;
    }

    public String getSequenceHex() {
        return MseqUtil.decodeMseq( sequence);
    }

    public String getVersion() {
        return version;
    }
}
