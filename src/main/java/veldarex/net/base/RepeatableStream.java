/*
 * Abstract input stream that can be replayed from its start through rewind.
 */
package veldarex.net.base;

import bce.http.transfer.RequestBodyWrapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

/**
 * Wrapper InputStream as RepeatableStream
 */
public abstract class RepeatableStream extends InputStream {

    /**
     * Repeatable from bytes
     */
    @NotNull
    public static final RepeatableStream fromBytes( @NotNull byte[] b) {
        ByteArrayInputStream stream = new ByteArrayInputStream(b);
        // Marks position 0 so the returned wrapper can go back to the first byte; the limit covers
        // the whole array.
        stream.mark(b.length);
        return new RequestBodyWrapper(stream);
    }

    /**
     * Reset position to beginning
     */
    public abstract void rewind();
}
