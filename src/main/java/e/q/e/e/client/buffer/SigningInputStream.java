package e.q.e.e.client.buffer;

import app.publish.log.HashUtil;
import veldarex.net.base.RepeatableStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Body of an S3 chunked upload (STREAMING-AWS4-HMAC-SHA256-PAYLOAD): reads the content in chunks
 * and sends each as "hex size;chunk-signature=sig\r\n data \r\n", every signature chained to the one
 * before it, starting from the request's own signature, and ends with an empty signed chunk.
 */
public final class SigningInputStream extends InputStream {
    private static final int CHUNK_SIZE = 128 * 1024;
    private static final int SIGNATURE_LENGTH = 64;
    private static final String EMPTY_SHA256 = HashUtil.sha256Hex(new byte[0]);

    private final InputStream content;
    private final byte[] signingKey;
    private final String amzDate;
    private final String scope;
    private final String seedSignature;

    private String previousSignature;
    private byte[] encoded;
    private int position;
    private boolean finished;

    public SigningInputStream(InputStream content, byte[] signingKey, String amzDate, String scope, String seedSignature) {
        this.content = content;
        this.signingKey = signingKey;
        this.amzDate = amzDate;
        this.scope = scope;
        this.seedSignature = seedSignature;
        this.previousSignature = seedSignature;
    }

    /** Content-Length of the encoded body for contentLength bytes of content. */
    public static long calculateChunkedLength(long contentLength) {
        long fullChunks = contentLength / CHUNK_SIZE;
        long remainder = contentLength % CHUNK_SIZE;
        return fullChunks * encodedLength(CHUNK_SIZE)
                + (remainder > 0 ? encodedLength(remainder) : 0)
                + encodedLength(0);
    }

    private static long encodedLength(long dataLength) {
        return Long.toHexString(dataLength).length() + ";chunk-signature=".length() + SIGNATURE_LENGTH
                + 2 + dataLength + 2;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (encoded == null || position >= encoded.length) {
            if (finished || !nextChunk()) {
                return -1;
            }
        }
        int n = Math.min(len, encoded.length - position);
        System.arraycopy(encoded, position, b, off, n);
        position += n;
        return n;
    }

    private boolean nextChunk() throws IOException {
        byte[] data = new byte[CHUNK_SIZE];
        int size = 0;
        while (size < CHUNK_SIZE) {
            int n = content.read(data, size, CHUNK_SIZE - size);
            if (n < 0) {
                break;
            }
            size += n;
        }
        byte[] chunk = new byte[size];
        System.arraycopy(data, 0, chunk, 0, size);
        String stringToSign = "AWS4-HMAC-SHA256-PAYLOAD\n" + amzDate + "\n" + scope + "\n" + previousSignature + "\n"
                + EMPTY_SHA256 + "\n" + HashUtil.sha256Hex(chunk);
        previousSignature = HashUtil.toHex(HashUtil.hmacSha256(signingKey, stringToSign.getBytes(StandardCharsets.UTF_8)));
        ByteArrayOutputStream out = new ByteArrayOutputStream(size + 100);
        out.write((Integer.toHexString(size) + ";chunk-signature=" + previousSignature + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(chunk);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        encoded = out.toByteArray();
        position = 0;
        // the empty chunk closes the body
        finished = size == 0;
        return true;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    /** Starts over from the first chunk; the content must be able to go back too. */
    @Override
    public synchronized void reset() throws IOException {
        if (content instanceof RepeatableStream) {
            ((RepeatableStream) content).rewind();
        } else {
            content.reset();
        }
        previousSignature = seedSignature;
        encoded = null;
        position = 0;
        finished = false;
    }

    @Override
    public void close() throws IOException {
        content.close();
    }
}
