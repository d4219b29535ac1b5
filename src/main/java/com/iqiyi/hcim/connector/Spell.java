/*
 * Builds, parses and serializes the 12-byte header that precedes a frame body. Byte 0 is magic.
 * Bytes 1-2 hold the business. Byte 3 is the encrypt type and byte 4 the protocol version. Bytes
 * 5-7 hold the body length, byte 8 the key check and bytes 9-11 the body check. build and
 * getDefault fill a header for sending; parse reads one back from exactly 12 bytes; toByteArray
 * writes the fields back in the same layout.
 */
package com.iqiyi.hcim.connector;

import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.encode.EncoderUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class Spell extends Mana {
    public static final String TAG = Spell.class.getSimpleName() + ", ";
    public static final byte BUSINESS_EASYTCP = 8;
    public static final byte BUSINESS_IM = 1;
    public static final byte BUSINESS_PING = 0;
    public static final byte BUSINESS_PUSH = 2;
    public static final byte BUSINESS_QIM = 3;
    public static final byte ENCRYPT_TYPE_AES256 = 1;
    public static final byte ENCRYPT_TYPE_NONE = 0;
    public static final int HEADER_BUSINESS_BYTE_1 = 1;
    public static final int HEADER_BUSINESS_BYTE_2 = 2;
    public static final int HEADER_LENGTH = 12;
    public static final byte PROTOCOL_VERSION = 2;
    public static final String SESSION_KEY = "TEST_SESSION_KEY";
    public byte[] bodyCheck;
    public int bodyLength;
    public int business;
    public byte encryptType;
    public byte keyCheck;
    /**
     * Defaults to MAGIC from Mana. parse never reads byte 0, so a parsed header keeps this value.
     */
    public byte magic = MAGIC;
    public byte protocolVersion;
    public byte reservedBits;

    /**
     * Uses no encryption, protocol version 2, and zero reserved bits and key check.
     */
    public static Spell build(int business, int bodyLength, byte[] omit) {
        Spell spell = new Spell();
        spell.setBusiness(business);
        spell.setEncryptType((byte) 0);
        spell.setProtocolVersion((byte) 2);
        spell.setReservedBits((byte) 0);
        spell.setBodyLength(bodyLength);
        spell.setKeyCheck((byte) 0);
        if (omit != null) {
            // The body check is the bytes at indices 13-15 of omit, which must be at least 16
            // bytes long. When omit is null the check stays null.
            spell.setBodyCheck(Arrays.copyOfRange(omit, 13, 16));
        }
        return spell;
    }

    public static Spell getDefault(int business, String body) {
        Spell spell = new Spell();
        spell.setBusiness(business);
        spell.setEncryptType((byte) 0);
        spell.setProtocolVersion((byte) 2);
        spell.setReservedBits((byte) 0);
        // Counts characters, not encoded bytes.
        spell.setBodyLength(body.length());
        spell.setKeyCheck((byte) 0);
        byte[] encodeMD5Byte = EncoderUtils.encodeMD5Byte(body);
        if (encodeMD5Byte != null) {
            // The body check is bytes 13-15 of EncoderUtils.encodeMD5Byte(body). If that returns
            // null, the check stays null.
            spell.setBodyCheck(Arrays.copyOfRange(encodeMD5Byte, 13, 16));
        }
        return spell;
    }

    /**
     * True only for 1 and 2, the values of HEADER_BUSINESS_BYTE_1 and HEADER_BUSINESS_BYTE_2.
     */
    public static boolean isBusinessByte(int businessByte) {
        return businessByte == 1 || businessByte == 2;
    }

    public static Spell parse(byte[] buffer) {
        // Any length other than HEADER_LENGTH (12) yields null.
        if (buffer == null || buffer.length != 12) {
            return null;
        }
        // The two business bytes go into positions 2-3 of a zeroed 4-byte big-endian buffer, so
        // getInt reads them as an unsigned value from 0 to 65535. For example, 0x01 and 0x02 give
        // 258.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        Spell spell = new Spell();
        byteBuffer.put(2, buffer[1]);
        byteBuffer.put(3, buffer[2]);
        int business = byteBuffer.getInt();
        byteBuffer.clear();
        spell.setBusiness(business);
        spell.setEncryptType(buffer[3]);
        spell.setProtocolVersion(buffer[4]);
        spell.setReservedBits((byte) 0);
        // body length is a 3-byte big-endian value
        int bodyLength = buffer[5] << 16 & 0xff0000 | buffer[6] << 8 & 0xff00 | buffer[7] & 0xff;
        byteBuffer.clear();
        L.d(TAG + "bodyLength:" + bodyLength);
        spell.setBodyLength(bodyLength);
        spell.setKeyCheck(buffer[8]);
        // The reserved bits are reset to 0 rather than read from the buffer.
        spell.setBodyCheck(new byte[]{buffer[9], buffer[10], buffer[11]});
        return spell;
    }

    public byte[] getBodyCheck() {
        return this.bodyCheck;
    }

    public int getBodyLength() {
        return this.bodyLength;
    }

    public int getBusiness() {
        return this.business;
    }

    public byte getEncryptType() {
        return this.encryptType;
    }

    public byte getKeyCheck() {
        return this.keyCheck;
    }

    public byte getMagic() {
        return this.magic;
    }

    public byte getProtocolVersion() {
        return this.protocolVersion;
    }

    public byte getReservedBits() {
        return this.reservedBits;
    }

    public Spell setBodyCheck(byte[] bodyCheck) {
        this.bodyCheck = bodyCheck;
        return this;
    }

    public Spell setBodyLength(int bodyLength) {
        this.bodyLength = bodyLength;
        return this;
    }

    public Spell setBusiness(int business) {
        this.business = business;
        return this;
    }

    public Spell setEncryptType(byte encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public Spell setKeyCheck(byte keyCheck) {
        this.keyCheck = keyCheck;
        return this;
    }

    public Spell setProtocolVersion(byte protocolVersion) {
        this.protocolVersion = protocolVersion;
        return this;
    }

    public Spell setReservedBits(byte reservedBits) {
        this.reservedBits = reservedBits;
        return this;
    }

    @Override
    public byte[] toByteArray() {
        // The reserved bits are not written to any header byte.
        byte[] header = new byte[12];
        try {
            byte[] intArray = ByteBuffer.allocate(4).putInt(getBusiness()).array();
            header[0] = getMagic();
            // Only the low two bytes of business are kept. For example, 258 is 0x00000102, giving
            // header[1] = 0x01 and header[2] = 0x02.
            header[1] = intArray[2];
            header[2] = intArray[3];
            header[3] = getEncryptType();
            header[4] = getProtocolVersion();
            byte[] intArray2 = ByteBuffer.allocate(4).putInt(getBodyLength()).array();
            // Only the low three bytes of bodyLength are kept: 300 becomes 0x00, 0x01, 0x2C.
            // Anything above 16777215 loses its top byte.
            header[5] = intArray2[1];
            header[6] = intArray2[2];
            header[7] = intArray2[3];
            header[8] = getKeyCheck();
            byte[] bodyCheck = getBodyCheck();
            // A null or short bodyCheck throws here; the exception is printed, and the header is
            // returned with the remaining bytes still 0.
            header[9] = bodyCheck[0];
            header[10] = bodyCheck[1];
            header[11] = bodyCheck[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header;
    }

    @Override
    public String toStream() {
        byte[] byteArray = toByteArray();
        try {
            // Byte sequences that are not valid UTF-8 are decoded as replacement characters.
            return new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String toString() {
        // Gives the signed byte values, for example [.., 0, 1, 44, ..] for a body length of 300.
        return Arrays.toString(toByteArray());
    }
}
