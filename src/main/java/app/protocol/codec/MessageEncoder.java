/*
 * Turns a text message, a header block closed by an empty line, into a binary packet. The header
 * is cut at LFLF or CRLFCRLF, its CRLF pairs are reduced to LF, and PassportHelper parses it into
 * a ProtocolMessage. Register messages and registration replies are rewritten as "NAME: value"
 * property lines, which are DES-encrypted when a key is given. The packet holds version bytes and
 * a type byte, then tagged records: 3 for the result text, 2 for the sequence and 4 for the
 * properties, with every number written big-endian.
 */
package app.protocol.codec;

import app.passport.helper.PassportHelper;
import app.protocol.error.ErrorDetailException;
import app.protocol.error.ProtocolException;
import app.protocol.error.ResponseException;
import e.m.a.a.message.BaseProtocolMessage;
import e.m.a.a.message.ErrorCode;
import e.m.a.a.message.ProtocolMessage;
import e.m.a.a.message.NumberType;
import e.m.a.a.message.RegisterMessage;
import e.m.a.a.message.ReplyMessage;
import sdk.util.DateUtil;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 消息写出器
 *
 */
@SuppressWarnings({"unused", "AlibabaAvoidManuallyCreateThread"})
public class MessageEncoder {

    /**
     * 消息编码
     * @param buffer HTTP 格式的消息字节
     * @param keyBuffer 密钥，为 null 时不加密
     * @param ipc 身份标识，含 "=" 时取其后的部分
     */
    public static byte[] encodeMessage(byte[] buffer, byte[] keyBuffer,String ipc)
            throws ErrorDetailException, ProtocolException {
        //1、按照http协议将字节类型转化为BaseMessage消息对象
        boolean global = false;
        // p becomes the offset just past the terminator. It stays 0 only when no terminator is
        // found, because the earliest match, at index 0, already gives 2.
        int p = 0;
        int length = buffer.length;
        for (int i = 0; i < length; i++) {
            // At each index LFLF is tested before CRLFCRLF. For "A\r\n\r\nB" the match is at index
            // 1, so p is 5 and global is set.
            if ((buffer[i] == '\n') && ((i + 1) <= (length -1)) && (buffer[i + 1] == '\n')) {
                p = i + 2;
                break;
            }else if ((buffer[i] == '\r') && ((i + 3) <= (length -1)) && (buffer[i + 1] == '\n') && (buffer[i + 2] == '\r') && (buffer[i + 3] == '\n')){
                p = i + 4;
                global = true;
                break;
            }
        }
        if (p == 0) {
            throw new ResponseException(ErrorCode.MESSAGE_LENGTH_ERROR);//未找到头部结束标记
        }

        byte[] httpBuffer = new byte[p];
        System.arraycopy(buffer, 0, httpBuffer, 0, p);
        // unstuff rewrites its argument in place, so it works on this copy and the caller's buffer
        // is left untouched.
        if (global) {
            httpBuffer = MessageReader.unstuff(httpBuffer);
        }
            ProtocolMessage message = PassportHelper.parseMessage(httpBuffer);

        //2、按照消息对象的类型去提取相应的消息信息，然后封装成协议包

        byte[] encryBuf = null;
        String content = null;
        if (message instanceof RegisterMessage) {
            RegisterMessage message1 = (RegisterMessage) message;

            // Each non-null field adds a line "NAME: value" ending in CRLF, and a final CRLF
            // closes the block.
            StringBuilder sb = new StringBuilder();
            //[IMSI]
            String s;
            if (message1.numberType != null) {
                if (message1.numberType == NumberType.Mobile) {
                    // The value is itself prefixed, so the line reads "IMSI: IMSI=" followed by
                    // the number. It is written only for mobile numbers.
                    s= "IMSI=" + message1.imsi;
                    sb.append("IMSI").append(": ").append(s).append("\r\n");
                }
            }

            if ((s = message1.getMobileKey()) != null) {
                sb.append("MOBILEKEY").append(": ").append(s).append("\r\n");
            }

            if ((s = message1.getAccessCode()) != null) {
                sb.append("ACC").append(": ").append(s).append("\r\n");
            }

            if ((s = message1.getApn()) != null) {
                sb.append("APN").append(": ").append(s).append("\r\n");
            }

            if ((s = message1.getAccepted()) != null) {
                sb.append("ACCEPTED").append(": ").append(s).append("\r\n");
            }

            if (message1.getTimestamp() != -1) {
                s = DateUtil.format(new Date(message1.getTimestamp()));
                sb.append("TIMESTAMP").append(": ").append(s).append("\r\n");
            }

            if (message1.getUserAgent() != null) {
                s = message1.getUserAgent().toString();
                sb.append("UA").append(": ").append(s).append("\r\n");
            }

            if ((s = message1.getOpenId()) != null ) {
                sb.append("OPENID").append(": ").append(s).append("\r\n");
            }

            if ((s = message1.getTpInfo()) != null ) {
                sb.append("TPINFO").append(": ").append(s).append("\r\n");
            }

            sb.append("\r\n");
            content = sb.toString();
        } else if (message instanceof ReplyMessage) {
            ReplyMessage message1 = (ReplyMessage) message;
            // Only REG replies build properties. For any other reply type, content and encryBuf
            // stay null.
            switch (message1.replyType) {
                case REG:
                    StringBuilder sb = new StringBuilder();
                    String s;

                    if ((s = message1.token) != null) {
                        sb.append("TOKEN").append(": ").append(s).append("\r\n");
                    }

                    if ((s = message1.getVerUrl()) != null) {
                        sb.append("VERURL").append(": ").append(s).append("\r\n");
                    }

                    if ((s = message1.aoi) != null) {
                        sb.append("AOI").append(": ").append(s).append("\r\n");
                    }

                    if ((s = message1.getMsgId()) != null) {
                        sb.append("MSGID").append(": ").append(s).append("\r\n");
                    }

                    // A status of -1 and a heartbeat of 0 or less count as absent. These two
                    // headers go through PassportHelper.appendHeader.
                    if (message1.getStatus() != -1) {
                        PassportHelper.appendHeader(sb, "Status", message1.getStatus());
                    }

                    if ((s = message1.getNumber()) != null) {
                        sb.append("NUMBER").append(": ").append(s).append("\r\n");
                    }

                    if ((s = message1.password) != null) {
                        sb.append("PASS").append(": ").append(s).append("\r\n");
                    }

                    if (message1.getHeartbeat() > 0) {
                        PassportHelper.appendHeader(sb, "HB", message1.getHeartbeat());
                    }

                    if ((s = message1.getCnf()) != null) {
                        sb.append("CNF").append(": ").append(s).append("\r\n");
                    }

                    sb.append("\r\n");

                    content = sb.toString();
            }
        }


        if (!(content == null || content.length() == 0)) {
            byte[] outBuff = content.getBytes();
            if (keyBuffer != null){
                byte[] passwdBuff = null;
                try {
                    SecureRandom sr = new SecureRandom();
                    // DESKeySpec uses the first 8 key bytes and throws on a shorter key. PKCS5
                    // padding rounds the output up to a multiple of 8, so 20 bytes become 24.
                    DESKeySpec dks = new DESKeySpec(keyBuffer);
                    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                    SecretKey securekey = keyFactory.generateSecret(dks);
                    Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
                    passwdBuff = cipher.doFinal(outBuff);
                } catch (Exception e) {
                    System.err.println("DESAlgorithmEncryptError");
                    e.printStackTrace();
                }
                encryBuf = passwdBuff;
            }else {
                encryBuf = outBuff;
            }
        }


        //Identity
        String ipcId = ipc;
        // ipc must not be null. Only an "=" after the first character splits it, so "ID=abc" gives
        // "abc" while "=abc" is kept whole.
        if(ipc.indexOf("=") > 0){
            ipcId = ipc.substring(ipc.indexOf("=")+1);
        }
        byte[] identity = ipcId.getBytes();

        // The type stays 99 when neither the message type nor the reply type matches a case below.
        int type = 99;//默认类型
        //Version
        ByteArrayOutputStream stream = new ByteArrayOutputStream(128);
        // The text after the first "/" is split on dots, and each part is written as one byte.
        // "X/1.2" gives 1 and 2, then a padding 0. Without a "/", indexOf returns -1 and the whole
        // string is split.
        String version = ((BaseProtocolMessage) message).getVersion();
        int i = version.indexOf("/");
        String versionNum = version.substring(i + 1);
        String[] split = versionNum.split("\\.");
        byte version2;
        for (int c = 0; c < split.length; c++) {
            // Only the low 8 bits of each part survive the cast, and a non-numeric part throws
            // NumberFormatException.
            version2 = (byte) Integer.parseInt(split[c].trim());
            stream.write(version2);
        }
        if (split.length == 2) {
            stream.write(0);
        }

        //Type
        int msgtype = message.getType().ordinal();
        switch (msgtype) {
            case 0:
                type = 1;
                break;
            case 1:
                int replyType = ((ReplyMessage) message).replyType.ordinal();
                if (replyType == 0) {//注册回复
                    type = 2;
                } else if (replyType == 3) {
                    type = 100;
                }
                break;
        }
        stream.write((byte) type);

       // A registration reply writes the result, sequence and properties records. A result other
       // than OK sends the empty properties record 4, 0, 0 in place of the content.
       if (type == 2) {
           //CODE, EXT
           writeLoginRecord(stream, message);

           //Sequence
           writeLengthRecord(stream, message);

           //PROPERTIES
           if (((ReplyMessage) message).result != ErrorCode.OK) {
               byte[] encryBuf1 = new byte[]{};
               writeBytes(stream, encryBuf1);
           }else{
               writeBytes(stream, encryBuf);
           }
       }

        // A register message writes a fixed byte 1, then 0 for a mobile number type or 1
        // otherwise, then a 2-byte identity length, the identity, and the sequence and properties
        // records.
        if (type == 1) {
            NumberType numberType = ((RegisterMessage) message).numberType;
            //Wrrypto
            stream.write(1);

            if(numberType == NumberType.Mobile){
                stream.write(0);
            }else{
                stream.write(1);
            }
            //Length of Identity
            byte[] lengthIdentity = toBigEndian(identity.length, 2);
            stream.write(lengthIdentity, 0, lengthIdentity.length);

            //Identity
            stream.write(identity, 0, identity.length);

            //Sequence
            writeLengthRecord(stream, message);
            //PROPERTIES
            writeBytes(stream, encryBuf);
        }

       // Types 100 and 99 carry only the result and sequence records. writeLoginRecord needs a
       // ReplyMessage.
       if (type == 100 || type == 99) {
            //CODE, EXT
            writeLoginRecord(stream, message);
            //Sequence
            writeLengthRecord(stream, message);
        }

        return stream.toByteArray();
    }

    /**
     * write EXT
     * @param buffer 二进制流
     * @param data 回复消息，写出其结果码与描述
     */
    public static void writeLoginRecord(ByteArrayOutputStream buffer, ProtocolMessage data) {
        // The result record is tag 3, a 2-byte length, then "code description" as text. Code 200
        // with description "OK" gives 3, 0, 6 and the bytes of "200 OK".
        buffer.write(3);
        ReplyMessage replyMessage = (ReplyMessage) data;
        ErrorCode result = replyMessage.result;
        String text = result.code + " " + result.description;
        byte[] bytes = text.getBytes();
        byte[] b = toBigEndian(bytes.length, 2);
        buffer.write(b, 0, b.length);
        buffer.write(bytes, 0, bytes.length);

    }

    // The sequence record is tag 2 and four big-endian bytes, with no length field. Sequence 258
    // gives 2, 0, 0, 1, 2.
    public static void writeLengthRecord(ByteArrayOutputStream buffer, ProtocolMessage data) {
        buffer.write(2);
        BaseProtocolMessage message = (BaseProtocolMessage) data;
        int sequence = message.sequence;
        byte[] b = toBigEndian(sequence, 4);
        buffer.write(b, 0, b.length);
    }

    // A null array writes nothing and an empty one writes 4, 0, 0. For lengths above 65535, only
    // the low 16 bits of the length are kept.
    public static void writeBytes(ByteArrayOutputStream buffer, byte[] data) {
        if (data != null) {
            buffer.write(4);
            byte[] b = toBigEndian(data.length, 2);
            buffer.write(b, 0, b.length);
            buffer.write(data, 0, data.length);
        }
    }

    // Writes the lowest size bytes of x, most significant first. toBigEndian(300, 2) gives 0x01,
    // 0x2C, and any higher bits are dropped.
    public static byte[] toBigEndian(int x, int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (x >>> 8 * (size - i - 1));
        }
        return b;
    }

}
