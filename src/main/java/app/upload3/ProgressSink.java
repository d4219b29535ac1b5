/*
 * Forwards each written chunk to the delegate sink, then counts bytes and reports running totals
 * to the owning body's callback. The first write records the expected total and a start time.
 * Every later write compares the elapsed time against the sink's timeout.
 */
package app.upload3;

import android.os.SystemClock;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressSink extends ForwardingSink {
  public long bytesWritten;
  public long startTime;
  public long totalBytes;
  public final ProgressRequestBody body;
  public final Sink bufferedSink;

  public ProgressSink(ProgressRequestBody body, final Sink sink, Sink delegateSink) {
    super(delegateSink);
    this.body = body;
    this.bufferedSink = sink;
  }

  @Override
  public void write(@NotNull Buffer source, long byteCount) throws IOException {
    if (source == null)
      Intrinsics.checkParameterIsNotNull(source, "source");
    delegate().write(source, byteCount);
    // A totalBytes of zero marks the first write, so the start time is set then and the elapsed
    // time covers the whole upload.
    if (totalBytes == 0L) {
      totalBytes = body.requestBody.contentLength();
      startTime = SystemClock.elapsedRealtime();
    } 
    // Fail once the whole upload has taken longer than the sink's timeout
    if (SystemClock.elapsedRealtime() - startTime >= bufferedSink.timeout().timeoutNanos() / 1000000) {
      throw new IOException("Exception for OvenRequestBody write timeout");
    }
    // Counting happens after the timeout check, so a chunk that triggers the exception is not
    // reported even though it was already forwarded.
    bytesWritten += byteCount;
    body.callback.onProgress(totalBytes, bytesWritten);
  }
}
