/*
 * Holds a fixed-size byte array together with a position, a mark that starts at -1, and a closed
 * flag.
 */
package e.q.e.e.client.buffer;

public final class ChunkBuffer {

    public ChunkBuffer(int capacity) {

        this.capacity = capacity;
        this.buffer = new byte[this.capacity];
        this.mark = -1;
    }

    public final int capacity;
    public final byte[] buffer;
    public int position;
    public int mark;
    public boolean closed;

}
