/*
 * Represents a successful reply with the fixed code A00000, the given message and a typed payload
 * whose toString text is also stored in the base data field.
 */
package app.upload.net;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResponseSuccess<T> extends BaseResponse<T> {
  @NotNull
  public final String successMsg;

  @Nullable
  public final T successData;

  public ResponseSuccess(@NotNull String successMsg, @Nullable T successData) {
    // data gets successData.toString() or null, so an Integer 5 becomes the string 5. BaseResponse
    // does not check its message, so a null successMsg gets through super and is rejected here.
    super("A00000", successMsg, successData != null ? successData.toString() : null);
    if (successMsg == null) {
      Intrinsics.checkNotNullParameter(null, "successMsg");
      throw null;
    }
    this.successMsg = successMsg;
    this.successData = successData;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) return true;
    if (!(other instanceof ResponseSuccess)) return false;
    ResponseSuccess that = (ResponseSuccess) other;
    if (!Intrinsics.areEqual(this.successMsg, that.successMsg)) return false;
    // The payload is compared with its own equals, so two successes with equal content match only
    // if T implements equals by value.
    if (!Intrinsics.areEqual(this.successData, that.successData)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = successMsg != null ? successMsg.hashCode() : 0;
    result = 31 * result + (successData != null ? successData.hashCode() : 0);
    return result;
  }

  @NotNull
  @Override
  public String toString() {
    return "ResponseSuccess(successMsg=" + successMsg + ", successData=" + successData + ")";
  }
}
