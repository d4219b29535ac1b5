package bce.http.transfer;

import java.io.IOException;
import java.io.InputStream;

import veldarex.net.base.RepeatableStream;

/**
 * A request body stream that can be sent again: rewind() resets the wrapped stream to its mark
 * (the wrapped stream must support mark/reset, or be read once only).
 */
public class RequestBodyWrapper extends RepeatableStream {
    public final InputStream stream;

    public RequestBodyWrapper(InputStream stream) {
        this.stream = stream;
        if (stream.markSupported()) {
            stream.mark(Integer.MAX_VALUE);
        }
    }

    @Override
    public void rewind() {
        try {
            stream.reset();
        } catch (IOException e) {
            throw new IllegalStateException("the request body cannot be sent again", e);
        }
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return stream.read(b, off, len);
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
