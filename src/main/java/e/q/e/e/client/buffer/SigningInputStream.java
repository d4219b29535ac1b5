package e.q.e.e.client.buffer;

import app.publish.log.HashUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The body of a chunked S3 upload (payload "STREAMING-AWS4-HMAC-SHA256-PAYLOAD"): the content is
 * sent in chunks of up to 128 KiB, each framed as "hex-size;chunk-signature=sig\r\n data \r\n" and
 * ended by an empty chunk. Each chunk's signature chains from the one before it, starting at the
 * request's seed signature.
 */
public class SigningInputStream extends InputStream {
    private static final int CHUNK_SIZE = 128 * 1024;
    private static final String EMPTY_SHA256 = HashUtil.sha256Hex(new byte[0]);

    private final InputStream content;
    private final byte[] signingKey;
    private final String dateTime;
    private final String scope;
    private final String seedSignature;

    private String previousSignature;
    private byte[] frame;
    private int framePos;
    private boolean finished;

    public SigningInputStream(InputStream content, byte[] signingKey, String dateTime, String scope, String seedSignature) {
        this.content = content;
        this.signingKey = signingKey;
        this.dateTime = dateTime;
        this.scope = scope;
        this.seedSignature = seedSignature;
        this.previousSignature = seedSignature;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) return 0;
        if (frame == null || framePos >= frame.length) {
            if (finished) return -1;
            nextFrame();
        }
        int n = Math.min(len, frame.length - framePos);
        System.arraycopy(frame, framePos, b, off, n);
        framePos += n;
        return n;
    }

    private void nextFrame() throws IOException {
        byte[] buffer = new byte[CHUNK_SIZE];
        int filled = 0;
        while (filled < CHUNK_SIZE) {
            int n = content.read(buffer, filled, CHUNK_SIZE - filled);
            if (n < 0) break;
            filled += n;
        }
        byte[] data = new byte[filled];
        System.arraycopy(buffer, 0, data, 0, filled);
        if (filled == 0) finished = true;

        String stringToSign = "AWS4-HMAC-SHA256-PAYLOAD\n" + dateTime + "\n" + scope + "\n" + previousSignature + "\n"
                + EMPTY_SHA256 + "\n" + HashUtil.sha256Hex(data);
        String signature = HashUtil.toHex(HashUtil.hmacSha256(signingKey, stringToSign.getBytes(StandardCharsets.UTF_8)));
        previousSignature = signature;

        ByteArrayOutputStream out = new ByteArrayOutputStream(filled + 128);
        out.write((Integer.toHexString(filled) + ";chunk-signature=" + signature + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(data);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        frame = out.toByteArray();
        framePos = 0;
    }

    @Override
    public boolean markSupported() {
        return content.markSupported();
    }

    @Override
    public synchronized void mark(int readLimit) {
        content.mark(readLimit);
    }

    /** Goes back to the content's mark and starts the signature chain again from the seed. */
    @Override
    public synchronized void reset() throws IOException {
        content.reset();
        previousSignature = seedSignature;
        frame = null;
        framePos = 0;
        finished = false;
    }

    @Override
    public void close() throws IOException {
        content.close();
    }

    /** Bytes the framed body takes for contentLength bytes of content, end chunk included. */
    public static long calculateChunkedLength(long contentLength) {
        long full = contentLength / CHUNK_SIZE;
        long rest = contentLength % CHUNK_SIZE;
        return full * frameLength(CHUNK_SIZE) + (rest > 0 ? frameLength(rest) : 0) + frameLength(0);
    }

    private static long frameLength(long size) {
        return Long.toHexString(size).length() + ";chunk-signature=".length() + 64 + 2 + size + 2;
    }
}
