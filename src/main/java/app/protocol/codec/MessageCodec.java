/*
 * Splits a binary byte stream into whole messages and turns each one into a text form. readMessage
 * scans the bytes gathered in buffer and returns a copy of a message once all of it is there. It
 * returns null while bytes are still missing and throws when a tag byte or length is out of range.
 * decodeMessage then takes one such message and finds its MSEQ field and body at the same offsets.
 * It decrypts the body when a key is given and builds text header lines followed by the body. Both
 * methods derive every offset from the static size fields at the end.
 */
package app.protocol.codec;

import app.protocol.error.ProtocolException;
import app.protocol.error.ResponseException;
import e.m.a.a.message.BaseProtocolMessage;
import e.m.a.a.message.ErrorCode;
import e.m.a.a.message.MessageType;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class MessageCodec {

    /**
     * Holds the bytes that readMessage scans; this class only reads from it, so data has to be
     * appended by its user before each call.
     */
    public GrowableBuffer buffer;

    public MessageCodec() {
        buffer = new GrowableBuffer();
    }

    /**
     * Walks a fixed layout from the start of buffer. The type byte at index 3 picks the first
     * part, then checkTrailer and findBodyEnd each take the previous end position and return the
     * next one, or -1 when the bytes stop short. Example for type 1 with a 5-byte LID and a
     * 10-byte body: the header ends at 8, the LID at 13, the trailer at 18, the body tag and
     * length at 21 and the message at 31, so bytes 0 to 30 are returned.
     */
    public byte[] readMessage() throws ProtocolException {
        // 首先，检查消息头是否完整。如果不完整，返回null，等待更多数据
        if (buffer.length < headSize + typeSize) {
            return null;
        }
        // 读消息类型
        int endPos = -1;
        // Index 3 is headSize + typeSize - 1; bytes 0 and 1 are later printed by decodeMessage as
        // the version.
        byte type = buffer.byteAt( headSize + typeSize - 1);
        if (type == 1) {
            // 这是个注册消息
            endPos = headSize + typeSize + regSize;
            // 先检查消息是否完整
            // 若消息不完整，返回null，等待更多数据
            if (buffer.length < endPos) return null;

            // 检查注册字段的标记字节
            if (buffer.byteAt( endPos -4) !=1)
                throw new ResponseException(ErrorCode.KEYWORD_ERROR);
            // Byte 5 is a flag that must be 0 or 1; decodeMessage turns it into the TYPE line.
            if (buffer.byteAt( endPos -3) != 1
                    && buffer.byteAt( endPos -3) != 0 )
                throw new ResponseException(ErrorCode.KEYWORD_ERROR);
            // 读消息body长度
            int bodySize = ( buffer.byteAt( endPos-2) & 0xFF ) << 8 |
                         ( buffer.byteAt( endPos-1) & 0xFF ) << 0;
            // 判断消息体长度是否合适，注册消息限制在100字节
            if (bodySize < 0 || bodySize > 100) {
                // The two bytes before endPos form a big-endian 16-bit LID length, so 0x00 0x64 is
                // 100, the largest accepted, and 0x00 0x65 fails here.
                throw new ResponseException(ErrorCode.MESSAGE_LENGTH_ERROR);
            }
            // 如果剩余的数据不足以容纳消息体，返回null，等待更多数据
            endPos = ( buffer.length >= endPos + bodySize ) ? endPos+bodySize : -1;
            if (endPos == -1) return null;

            // 检查MSEQ字段
            endPos = checkTrailer(endPos);
            // checkTrailer throws when its tag byte is wrong but returns -1 when fewer than five
            // bytes remain, so only the second case waits for more data.
            if (endPos == -1) return null;
            // 读取消息体部分
            endPos = findBodyEnd(endPos);
            if (endPos == -1) return null;
        } else if (type == 2) {
            // 这是个注册消息的回复消息
            endPos = headSize + typeSize + rspSize;
            // The reply layout has three bytes after the type: one byte that is not checked here
            // and a 16-bit status text length at bytes 5 and 6, so this part ends at 7.
            if (buffer.length < endPos) return null;

            int bodySize = ( buffer.byteAt( endPos-2) & 0xFF ) << 8 |
                         ( buffer.byteAt( endPos-1) & 0xFF ) << 0;
            // 如果剩余的数据不足以容纳消息体，返回null，等待更多数据
            endPos = ( buffer.length >= endPos + bodySize ) ? endPos+bodySize : -1;
            if (endPos == -1) return null;

            // 检查MSEQ字段
            endPos = checkTrailer(endPos);
            if (endPos == -1) return null;
            // 读取消息体部分
            endPos = findBodyEnd(endPos);
            if (endPos == -1) return null;
        } else {
            // 都不是，则直接返回错误
            if (type == 99 || type == 100) {
                // Type bytes 99 and 100 give a plain ProtocolException, and any other unknown
                // value gives a KEYWORD_ERROR response.
                throw new ProtocolException("message is UNKNOWN");
            } else {
                // 消息头不正确，返回错误
                throw new ResponseException(ErrorCode.KEYWORD_ERROR);
            }
        }
        // 以下代码是正常流程，从buffer中拷贝数据返回
        return buffer.extractRange(0, endPos);
    }

    // 检查MSEQ字段是否完整
    public final int checkTrailer(int startPos) throws ResponseException {
        // Expects five bytes at startPos: tag 2 followed by the four MSEQ bytes that decodeMessage
        // later reads as a big-endian int. Returns startPos + 5, or -1 while they are not all
        // buffered.
        int endPos = -1;
        if (buffer.length >= startPos + trailerSize) {
            if (buffer.byteAt(startPos) != 2) {
                throw new ResponseException(ErrorCode.KEYWORD_ERROR);
            }
            endPos = startPos + trailerSize;
            // MSEQ的4个字节只读取，不做校验
            buffer.byteAt( endPos-4 );
            buffer.byteAt( endPos-3 );
            buffer.byteAt( endPos-2);
            buffer.byteAt( endPos-1);
        }


        return endPos;
    }

    /**
     * Expects a three-byte part at startPos, tag 4 then a 16-bit body length of at most 4096,
     * followed by the body itself. Returns the index just past the body, or -1 while any of it is
     * missing; for example, startPos 18 and length 10 give 31 once 31 bytes are buffered. The
     * length is checked as soon as the three bytes arrive, before the body does.
     */
    public final int findBodyEnd(int startPos) throws ResponseException {
        int endPos = -1;
        // 检查消息体字段的标记并读取长度
        if (buffer.length >= startPos + ackSize) {
            if (buffer.byteAt( startPos + ackSize - 3) != 4) {
                throw new ResponseException(ErrorCode.KEYWORD_ERROR);
            }
            int len = ( buffer.byteAt( startPos + ackSize - 2) & 0xFF ) << 8 |
                       (buffer.byteAt(startPos + ackSize - 1) & 0xFF ) << 0;
            if (len < 0 || len > 4096) {
                throw new ResponseException(ErrorCode.MESSAGE_LENGTH_ERROR);
            }
            if (buffer.length >= startPos + ackSize + len) {
                endPos = startPos + ackSize + len;
            }
        }
        return endPos;
    }

    /**
     * Expects data to hold one whole message as returned by readMessage; indexes past its end
     * throw ArrayIndexOutOfBoundsException, which is rethrown. Output is text lines ending in
     * \r\n. Type 1 gives a REG line plus ID and TYPE lines, type 2 gives a REGRSP line with the
     * status, and types 5, 7, 11 and 13 get no first line. Every returned result then has the MSEQ
     * line and the body bytes.
     */
    public byte[] decodeMessage( byte[] data, byte[] encKey) {
        // 受检异常原样抛出，方法签名不声明
        try {
            // 判断消息类型
            int idStart;
            int bodyStart;
            int bodySize;
            int mseqStart;
            int mseq;
            String lid = null;
            ErrorCode status = null;
            StringBuilder strBuf = new StringBuilder();
            byte type = data[3];

            // 计算MSEQ字段的结尾位置
            if (type == 1) {
                // REG消息
                idStart = headSize + typeSize + regSize;
                // mseqStart is the index just past the MSEQ bytes. For type 1 it is the LID length
                // at bytes 6 and 7, plus 8, plus 5; a 5-byte LID gives 18, so the MSEQ is bytes 14
                // to 17.
                mseqStart = ( ( data[idStart-2] &0xFF )<<8 )| ( (data[idStart -1] & 0xFF) << 0);
                mseqStart += idStart + trailerSize;
            } else if (type == 3 || type == 5 || type == 7 || type == 9 || type == 11 || type == 13) {
                // These types carry no ID part, so the trailer directly follows the type byte and
                // ends at 4 + 5 = 9.
                mseqStart = headSize + typeSize + trailerSize;
            } else if (type != 2 && type != 4 && type != 6 && type != 8 && type != 10 && type != 12 && type != 14) {
                // Any type outside 1 to 14 lands here and ends in HEADER_FORMAT_ERROR below.
                mseqStart = 0;
            } else {
                // 回复消息
                idStart = headSize + typeSize + rspSize;
                // Reply types use the 16-bit length at bytes 5 and 6; a 6-byte status text gives 7
                // + 6 + 5 = 18.
                mseqStart = ( (data[idStart -2]&0xFF) << 8 )| ( (data[idStart -1]&0xFF) << 0);
                mseqStart += idStart + trailerSize;
            }

            if (mseqStart != 0) {
                // Reads the four bytes before mseqStart as a big-endian int, so 00 00 01 0A gives
                // 266.
                mseq = ( (data[mseqStart -4] & 0xFF) << 24 ) |
                       ( (data[mseqStart -3] & 0xFF) << 16 )|
                       ( (data[mseqStart -2] & 0xFF) << 8 ) |
                       ( (data[mseqStart -1] & 0xFF) << 0 );
            } else {
                mseq = -1;
            }

            // -1 stands for no trailer position, so MSEQ bytes FF FF FF FF also end up here.
            if (mseq == -1) {
                throw new ResponseException(ErrorCode.HEADER_FORMAT_ERROR);
            }

            // Only types 1, 2, 5, 7, 11 and 13 get past this point.
            if (type != 1 && type != 2 && type != 5 && type != 7 && type != 11 && type != 13) {
                // 其余类型没有对应的消息对象，这里以空指针异常结束
                BaseProtocolMessage message = null;
                message.sequence = mseq;
                throw null;
            }

            // 取消息体的位置和长度
            if (type == 1) {
                // The type 1 body comes after the header, LID, trailer and the three-byte tag and
                // length. With a 5-byte LID the length sits at bytes 19 and 20 and the body starts
                // at 21.
                int nextStart = headSize + typeSize + regSize;
                int size = ( (data[nextStart-2] & 0xFF) << 8 ) |
                           ( (data[nextStart-1] & 0xFF) << 0 );
                bodyStart = nextStart + size + trailerSize + ackSize;
                bodySize = ( (data[bodyStart-2] & 0xFF) << 8 ) |
                           ( (data[bodyStart-1] & 0xFF) << 0 );
            } else if (type != 2 && type != 6 && type != 8) {
                if (type != 5 && type != 7 && type != 11 && type != 13) {
                    bodyStart = 0;
                    bodySize = 0;
                } else {
                    // For these types the body starts at 4 + 5 + 3 = 12, with its length at bytes
                    // 10 and 11.
                    bodyStart = headSize + typeSize + trailerSize + ackSize;
                    bodySize = ( (data[bodyStart-2] & 0xFF) << 8 ) |
                               ( (data[bodyStart-1] & 0xFF) << 0 );
                }
            } else {
                // The status text length decides where the trailer and body tag fall, as in
                // findBodyEnd.
                int nextStart = headSize + typeSize + rspSize;
                int size = ( (data[nextStart-2]&0xFF) << 8 ) |
                           ( (data[nextStart-1]&0xFF) << 0 );
                bodyStart = nextStart + size + trailerSize + ackSize;
                bodySize = ((data[bodyStart-2]&0xFF) << 8 ) |
                        ((data[bodyStart-1]&0xFF) << 0);
            }

            byte[] array;
            if (bodySize > 0) {
                array = new byte[bodySize];
                System.arraycopy(data, bodyStart, array, 0, bodySize);
            } else {
                array = new byte[0];
            }

            // 解消息体
            if( array.length > 0){
                // With a key the body is decrypted; without one it is passed on as received. Any
                // failure, such as a key shorter than DESKeySpec needs or bad padding, becomes
                // ENCRYPT_KEY_ERROR.
                if(encKey != null){
                    try{
                        SecureRandom sr = new SecureRandom();
                        DESKeySpec deSkeySpec = new DESKeySpec(encKey);
                        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                        SecretKey key = keyFactory.generateSecret(deSkeySpec);
                        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                        cipher.init(Cipher.DECRYPT_MODE, key, sr);
                        array = cipher.doFinal( array);

                    }catch (Exception e){
                        throw new ResponseException(ErrorCode.ENCRYPT_KEY_ERROR);
                    }
                }
            }else{
                // An empty body is replaced by \r\n, which ends the text with a blank line after
                // MSEQ; a non-empty body follows the MSEQ line directly.
                array = "\r\n".getBytes();
            }

            // Bytes 0 and 1 are printed as signed decimals, so 2 and 0 give "AOP/2.0"; only the
            // type 1 line uses this.
            String version = "AOP/"+data[0]+"."+data[1];
            if (type == 1) {
                strBuf.append( MessageType.REG.toString() ).append(" ").append(version).append("\r\n");
                // Byte 5 is the flag that readMessage limits to 0 or 1.
                byte reqType = data[5];
                // 取LID
                if (type == 1) {
                    int pos = headSize + typeSize + regSize;
                    int size = ((data[pos-2]&0xFF) << 8 ) |
                               ((data[pos-1]&0xFF) << 0 );
                    // The LID runs from byte 8, with its length taken from bytes 6 and 7, and is
                    // decoded with the platform default charset.
                    byte[] lidArray = new byte[size];
                    for( int i = 0; i < lidArray.length; i++) {
                        lidArray[i] = data[pos + i];

                    }
                    lid = new String(lidArray);
                }
                String lidText = "LID=" + lid;
                strBuf.append( "ID").append(": ").append( lidText ).append("\r\n");
                // Flag 0 is written as TYPE=1 and any other flag as TYPE=0.
                strBuf.append("TYPE").append(": ").append(reqType == 0 ? "TYPE=1" : "TYPE=0").append("\r\n");

            }else if (type == 2) {
                MessageType replyType = MessageType.REG;
                int pos;
                int size;
                if (type != 2 && type != 4 && type != 6 && type != 8 && type != 10 && type != 12 && type != 14) {
                    pos = 0;
                    size = 0;
                } else {
                    // The status text starts at 7, and its length sits at bytes 5 and 6.
                    pos = headSize + typeSize + rspSize;
                    size = ( (data[pos-2]&0xFF) << 8 ) |( (data[pos-1]&0xFF) <<0 );
                }
                if (size != 0) {
                    byte[] statusArray = new byte[size];
                    for( int i = 0; i < statusArray.length; i++) {
                        statusArray[i] = data[ pos + i ];
                    }
                    // Only the first space-separated word is taken as the code, so "200 OK" gives
                    // 200. A non-number throws NumberFormatException, and a number with no
                    // matching constant throws IllegalArgumentException.
                    int errorCode = Integer.parseInt(new String( statusArray ).split(" ")[0]);
                    // The first constant with that code wins, so 406 maps to
                    // AUTHENTICATION_FAILED.
                    for( ErrorCode errorCodes : ErrorCode.values() ){
                        if (errorCodes.code == errorCode) {
                            status = errorCodes;
                            break;
                        }
                    }
                    if (status == null) {
                        throw new IllegalArgumentException( Integer.toString(errorCode) );
                    }
                } else {
                    throw new ResponseException(ErrorCode.HEADER_FORMAT_ERROR);
                }
                strBuf.append(replyType.toString()).append("RSP ");
                // The version here is fixed and does not come from bytes 0 and 1.
                strBuf.append("AOP/2.0");
                strBuf.append(" ");
                strBuf.append(status.code).append(" ").append(status.description).append("\r\n");
            }
            // Lower-case hex padded with zeros to eight digits, so 266 gives "0000010a"; negative
            // values already have eight digits.
            String mseqStr = Integer.toHexString(mseq);
            if (mseqStr != null && mseqStr.length() < 8) {
                String zero = "";
                for( int i = 0; i < 8 - mseqStr.length(); i++ ){
                    zero = "0" + zero;
                }
                mseqStr = zero + mseqStr;
            }
            byte[] headData = strBuf.append( "MSEQ").append(": ").append(mseqStr).append("\r\n").toString().getBytes();

            // The header text and the body are joined into a new array; this local name hides the
            // buffer field.
            byte[] buffer = new byte[headData.length + array.length];
            System.arraycopy(headData, 0, buffer, 0, headData.length);
            System.arraycopy(array, 0, buffer, headData.length, array.length);

            return buffer;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows any Throwable without wrapping it. At the call site T is inferred as
     * RuntimeException, so checked exceptions need no declaration, and the cast is erased at run
     * time. It never returns; the return type only lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Byte sizes that fix every offset in both methods: 3 header bytes, then 1 type byte. regSize
     * and rspSize are the type 1 and type 2 parts ending in a 16-bit length, trailerSize is a tag
     * plus 4 MSEQ bytes, and ackSize is a tag plus a 16-bit body length. They are mutable statics,
     * so a change shifts parsing for every instance.
     */
    public static int headSize = 3;
    public static int typeSize = 1;
    public static int regSize = 4;
    public static int rspSize = 3;
    public static int trailerSize = 5;
    public static int ackSize = 3;
}
