/*
 * Represents a failure reported by the server, copying the failure code and message into the base
 * code and message, with data left null. Equality, hashing and text output cover just these two
 * strings.
 */
package app.upload.net;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResponseFailure<T> extends BaseResponse<T> {
  @NotNull
  public final String failureCode;

  @NotNull
  public final String failureMessage;

  public ResponseFailure(@NotNull String failureCode, @NotNull String failureMessage) {
    // super runs before the checks below. A null failureCode therefore already fails inside
    // BaseResponse's code check, while a null failureMessage passes the base class and is stopped
    // here.
    super(failureCode, failureMessage, null);
    if (failureCode == null) {
      Intrinsics.checkNotNullParameter(null, "failureCode");
      throw null;
    }
    if (failureMessage == null) {
      Intrinsics.checkNotNullParameter(null, "failureMessage");
      throw null;
    }
    this.failureCode = failureCode;
    this.failureMessage = failureMessage;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) return true;
    if (!(other instanceof ResponseFailure)) return false;
    ResponseFailure that = (ResponseFailure) other;
    if (!Intrinsics.areEqual(this.failureCode, that.failureCode)) return false;
    if (!Intrinsics.areEqual(this.failureMessage, that.failureMessage)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The fields are checked non-null in the constructor, so the null branches only keep hashCode
    // defined for every state.
    int result = failureCode != null ? failureCode.hashCode() : 0;
    result = 31 * result + (failureMessage != null ? failureMessage.hashCode() : 0);
    return result;
  }

  @NotNull
  @Override
  public String toString() {
    return "ResponseFailure(failureCode=" + failureCode + ", failureMessage=" + failureMessage + ")";
  }
}
