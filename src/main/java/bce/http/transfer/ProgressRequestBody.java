/*
 * Streams an InputStream into an OkHttp sink as the request body. It reads in chunks of at most 16
 * KiB and stops once the declared length has been sent or the stream ends. After each chunk it
 * flushes and reports the running byte total to the optional listener. contentLength always
 * returns the declared length, whatever the stream actually yields.
 */
package bce.http.transfer;

import kotlin.ranges.RangesKt;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProgressRequestBody extends RequestBody {

    public final MediaType mediaType;

    public final long length;
    public final ProgressListener progressListener;
    public final InputStream content;

    public ProgressRequestBody(@Nullable MediaType mediaType, long length, @Nullable ProgressListener progressListener,
                               @Nullable InputStream content) {
        this.mediaType = mediaType;

        this.length = length;
        this.progressListener = progressListener;
        this.content = content;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public void writeTo(@NotNull BufferedSink sink) throws IOException {
        int bufferSize = 16 * 1024;

        // A null stream writes nothing, even though contentLength still reports the declared
        // length.
        if (content == null) {
            return;
        }

        Source source = Okio.source(content);
        try {

        long total = 0;
        long read;

        // Each read is capped at the remaining length; for example, a length of 40000 gives caps
        // of 16384, 16384 and 7232, and a read may return fewer bytes.
        while (total < length && (read = source.read(sink.buffer(), RangesKt.coerceAtMost(length - total, (long) bufferSize))) != -1) {
            total += read;
            sink.flush();

            if (progressListener != null)
                progressListener.onProgress(total, length);
        }
        } finally {
            // Closing the Okio source also closes the content stream.
            source.close();
        }
    }
}
