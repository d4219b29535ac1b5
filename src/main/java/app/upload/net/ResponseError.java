/*
 * Wraps a local exception as a reply with code LOCAL-1 and the exception's message; equality,
 * hashing and text output look only at the throwable.
 */
package app.upload.net;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResponseError<T> extends BaseResponse<T> {
  @Nullable
  public final Throwable throwable;

  public ResponseError(@Nullable Throwable throwable) {
    // A null throwable leaves the base message null as well.
    super("LOCAL-1", throwable != null ? throwable.getMessage() : null, null);
    this.throwable = throwable;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) return true;
    if (!(other instanceof ResponseError)) return false;
    ResponseError that = (ResponseError) other;
    // Throwable keeps Object's identity equals, so two errors match only when they hold the same
    // exception instance.
    if (!Intrinsics.areEqual(this.throwable, that.throwable)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return throwable != null ? throwable.hashCode() : 0;
  }

  @NotNull
  @Override
  public String toString() {
    return "ResponseError(throwable=" + throwable + ")";
  }
}
