/*
 * Receiver for upload events: onProgress gets total and written byte counts from ProgressSink,
 * while onError and onResult carry the outcome.
 */
package app.upload3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class UploadCallback<T> {
   public abstract void onError(@NotNull String message);

   public abstract void onProgress(long total, long written);

   public abstract void onResult(@Nullable T result);
}
