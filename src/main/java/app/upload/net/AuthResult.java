/*
 * Holds a token reply that Gson fills from the JSON keys expired_at, access_token and expired_in,
 * with equality, hashing and text output based on all three fields.
 */
package app.upload.net;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AuthResult {
  @SerializedName("expired_at") public long expiredAt;
  @SerializedName("access_token") @NotNull public String accessToken;
  @SerializedName("expired_in") public long expireIn;

  @Override public boolean equals(@Nullable Object other) {
    if (this == other) return true;
    if (!(other instanceof AuthResult)) return false;
    AuthResult that = (AuthResult) other;
    if (!(this.expiredAt == that.expiredAt)) return false;
    // areEqual accepts null on both sides, because accessToken stays null when the JSON has no
    // access_token despite its annotation.
    if (!Intrinsics.areEqual(this.accessToken, that.accessToken)) return false;
    if (!(this.expireIn == that.expireIn)) return false;
    return true;
  }

  @Override public int hashCode() {
    // Each long is folded to an int by XORing its high and low 32 bits, as Long.hashCode does, and
    // the fields are combined with factor 31 so equal objects hash equally.
    int result = (int) (expiredAt ^ (expiredAt >>> 32));
    result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
    result = 31 * result + (int) (expireIn ^ (expireIn >>> 32));
    return result;
  }

  @NotNull @Override public String toString() {
    return "AuthResult(expiredAt=" + this.expiredAt + ", accessToken=" + this.accessToken + ", expireIn=" + this.expireIn + ")";
  }
}
