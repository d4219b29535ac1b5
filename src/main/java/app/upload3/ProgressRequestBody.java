/*
 * Wraps another RequestBody so that bytes sent during an upload are reported to an UploadCallback.
 * Length and media type pass straight through to the wrapped body. For okio's real sink, writeTo
 * wraps the sink in a ProgressSink, buffers it, lets the wrapped body write into that buffer and
 * then flushes it. Any other sink receives the wrapped body's bytes directly, with no progress
 * reporting.
 */
package app.upload3;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressRequestBody<T> extends RequestBody {
   /**
    * Holds the buffered ProgressSink from the latest tracked write; it stays null until writeTo
    * takes the tracked path.
    */
   public BufferedSink bufferedSink;
   public final UploadCallback<T> callback;
   public final RequestBody requestBody;

   public ProgressRequestBody(@NotNull RequestBody requestBody, @NotNull UploadCallback<T> callback) {
      if (requestBody == null) {
         Intrinsics.checkParameterIsNotNull(requestBody, "requestBody");
         throw null;
      } else if (callback == null) {
         Intrinsics.checkParameterIsNotNull(callback, "callback");
         throw null;
      } else {
         this.requestBody = requestBody;
         this.callback = callback;
      }
   }

   @Override
   public long contentLength() throws IOException {
      return this.requestBody.contentLength();
   }

   @Override
   @Nullable
   public MediaType contentType() {
      return this.requestBody.contentType();
   }

   @Override
   public void writeTo(@NotNull BufferedSink sink) throws IOException {
      if (sink == null) {
         Intrinsics.checkParameterIsNotNull(sink, "sink");
         throw null;
      } else {
         // Progress is only tracked when writing to okio's real buffered sink
         if (sink.getClass().isAssignableFrom(classForName("okio.RealBufferedSink"))) {
            // The incoming sink is passed both as the timeout source and as the delegate, so
            // ProgressSink forwards bytes to it and reads its timeout.
            this.bufferedSink = Okio.buffer(new ProgressSink(this, sink, sink));
            this.requestBody.writeTo(this.bufferedSink);
            sink = this.bufferedSink;
            if (sink != null) {
               // Without this flush, bytes still held in the buffer would never reach
               // ProgressSink, and the last progress report would fall short of the total.
               sink.flush();
               return;
            }
         } else {
            this.requestBody.writeTo(sink);
         }

      }
   }

   // Class.forName whose ClassNotFoundException is passed on unchecked
   private static Class<?> classForName(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw ProgressRequestBody.<RuntimeException>sneakyThrow(e);
      }
   }

   @SuppressWarnings("unchecked")
   private static <E extends Throwable> E sneakyThrow(Throwable thrown) throws E {
      throw (E) thrown;
   }
}
