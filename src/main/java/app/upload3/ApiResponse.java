/*
 * Generic envelope that Gson fills from a JSON reply with data, error and status fields; toString
 * renders it as, for example, "(404) not found - null" when data is absent.
 */
package app.upload3;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApiResponse<T> {
   @SerializedName("data")
   @Nullable
   public T data;
   @SerializedName("error")
   @NotNull
   public String error;
   @SerializedName("status")
   public int status;

   @Override
   @NotNull
   public String toString() {
      return new StringBuilder().append('(').append(this.status).append(") ").append(this.error).append(" - ").append(this.data).toString();
   }
}
