/*
 * A byte buffer that doubles its capacity on append and cuts ranges out by shifting the later
 * bytes down. MessageReader holds one and extracts parsed headers from its front.
 */
package app.protocol.codec;

import java.util.Arrays;

/**
 * 可动态扩展容量的、不带锁的Buffer
 */
@SuppressWarnings("unused")
public class GrowableBuffer {

    public byte[] data;
    public int length; // 当前有效数据长度
    public int readPos; // 下次扫描的起始位置，使用者需要维护其正确性

    public GrowableBuffer( ) {
        length = 0;
        readPos = 0;
        data = new byte[1024];
    }

    public byte byteAt(int pos) {
        if ((pos < 0) ||
                (pos >= length)) {
            throw new ArrayIndexOutOfBoundsException();
        }

        return data[pos];
    }

    /**
     * Capacity doubles until the data fits. With 1000 bytes held in 1024, appending 100 needs
     * 1100, so the array grows to 2048.
     */
    public void append(byte[] buf) {
        if ((length + buf.length) > data.length) {
            int newBufferSize = data.length;
            while (newBufferSize < (length + buf.length)) {
                newBufferSize <<= 1;
            }
            byte[] newData = new byte[newBufferSize];
            System.arraycopy(data, 0, newData, 0, length);
            data = newData;
        }
        System.arraycopy(buf, 0, data, length, buf.length);


        length += (buf.length);
    }

    public byte[] toByteArray() {
        byte[] newData = new byte[length];
        System.arraycopy(data, 0, newData, 0, length);
        return newData;
    }
    /**
     * Cuts out the bytes from start to end, with end exclusive. Extracting 0 to 4 from 10 bytes
     * returns 4 bytes, moves bytes 4 to 9 down to 0 to 5, sets length to 6 and zeroes slots 6 to
     * 9.
     */
    public byte[] extractRange(int start, int end) {
        if ((start < 0) || (end < start) || (end > length)) {
            throw new ArrayIndexOutOfBoundsException();
        }

        byte[] newData = new byte[end - start];
        System.arraycopy(data, start, newData, 0, end - start);
        System.arraycopy(data, end, data, start, length - end);

        length -= (end - start);
        Arrays.fill(data, length, length + (end - start), (byte)0);

        return newData;
    }
}
