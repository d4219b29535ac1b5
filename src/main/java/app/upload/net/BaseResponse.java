/*
 * Carries a server reply as a code, an optional message and data held as a string; T types no
 * field here, and ResponseSuccess, ResponseFailure and ResponseError fill these fields from their
 * own arguments.
 */
package app.upload.net;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseResponse<T> {
  @SerializedName("code")
  @NotNull
  public final String code;

  @SerializedName("msg")
  @Nullable
  public final String message;

  @SerializedName("data")
  @Nullable
  public final String data;

  public BaseResponse(@NotNull String code, @Nullable String message, @Nullable String data) {
    // checkNotNullParameter throws on null, so the throw after it is never reached.
    if (code == null) {
      Intrinsics.checkNotNullParameter(null, "code");
      throw null;
    }
    this.code = code;
    this.message = message;
    this.data = data;
  }

  @NotNull
  @Override
  public String toString() {
    // A success with message ok and no data prints as (A00000) ok - null.
    StringBuilder sb = new StringBuilder();
    sb.append('(');
    sb.append(code);
    sb.append(')');
    sb.append(' ');
    sb.append(message);
    sb.append(" - ");
    sb.append(data);
    return sb.toString();
  }
}
