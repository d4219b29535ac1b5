/*
 * Pulls one header-delimited message at a time out of a GrowableBuffer. read() finds the
 * terminator, extracts the header from the buffer's front, reduces CRLF to LF, parses it with
 * PassportHelper and validates it. A pending message, when set, is returned before any scan.
 */
package app.protocol.codec;

import app.passport.helper.PassportHelper;
import app.protocol.error.ErrorDetailException;
import app.protocol.error.ProtocolException;
import app.protocol.error.ResponseException;
import e.m.a.a.message.ProtocolMessage;

/**
 * 消息读取器
 *
 */
@SuppressWarnings({"unused", "AlibabaAvoidManuallyCreateThread"})
public class MessageReader extends CodecBase{
    public static byte LF = 0x0A;
    public static byte CR = 0x0D;

    public GrowableBuffer buffer;
    public ProtocolMessage pending;

    public MessageReader() {
        buffer = new GrowableBuffer();
    }

    /**
     * @return 解析出的消息，缓冲区中数据不足时返回null
     */
    public ProtocolMessage read() throws ErrorDetailException, ProtocolException {

        // 已暂存的消息优先处理，否则从缓冲区中解析
        ProtocolMessage message = pending;
        if (message == null) {
            byte[] tempBuffer;
            // The scan restarts 3 bytes before readPos, so a terminator split across two arrivals
            // is still found. With readPos at 9, it starts at 6.
            int start = (buffer.readPos < 3) ? 0 : (buffer.readPos - 3);
            int p = -1;
            boolean global = false;
            int length = buffer.length;

            // 查找头部结束标记：LFLF 或 CRLFCRLF
            for (int i = start; i < length; i++) {
                if (((buffer.data[i] == LF) && ((i + 1) <= (length -1)) && (buffer.data[i + 1] == LF))) {
                    p = i + 2;
                    break;
                } else if ((buffer.data[i] == CR) && ((i + 3) <= (length -1)) && (buffer.data[i + 1] == LF) && (buffer.data[i + 2] == CR) && (buffer.data[i + 3] == LF)) {
                    global = true;
                    p = i + 4;
                    break;
                }
            }

            if (p > 0) {
                // Extraction shifts the remaining bytes to the front, so readPos goes back to 0.
                tempBuffer = buffer.extractRange(0, p);


                buffer.readPos = 0;
                if (global) {
                    tempBuffer = unstuff(tempBuffer);
                }
                    message = PassportHelper.parseMessage(tempBuffer);
            } else {
                // With no terminator, readPos becomes the last byte index, so the next call
                // rescans only the last 4 old bytes.
                if (buffer.toByteArray().length > 0)
                    buffer.readPos = buffer.toByteArray().length - 1;
                message = null;
            }

            if (message == null) {
                return null;
            }
        } else {
            // The pending message is cleared before validation, so it is returned or rejected only
            // once.
            pending = null;
        }

        // A failed validation is rethrown as ErrorDetailException with the same code. By then the
        // header bytes are already gone from the buffer.
        try {
            message.validate();
        } catch (ResponseException e) {
            e.printStackTrace();
            throw new ErrorDetailException(message, e.code);
        }

        return message;
    }

    /**
     * 将 CRLF 替换为 LF
     */
    public static byte[] unstuff(byte[] buffer) {
        // Compacts the array in place and drops each CR that comes right before an LF, so
        // "A\r\n\r\n" becomes "A\n\n" and a lone CR stays. The write index never passes the read
        // index, and the argument is overwritten.
        int count = 0;
        int length = buffer.length;
        for (int i = 0; i < length; i++) {
            if ((i + 1) <= length -1 && buffer[i] == CR && buffer[i + 1] == LF) {
                buffer[count++] = buffer[++i];
            } else {
                buffer[count++] = buffer[i];
            }
        }
        byte[] newBuffer = new byte[count];
        System.arraycopy(buffer, 0, newBuffer, 0, count);

        return newBuffer;
    }
}
