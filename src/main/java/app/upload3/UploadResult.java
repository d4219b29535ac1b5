/*
 * Value type that Gson fills with an uploaded file's id and url, with equality, hashing and a
 * readable string all based on these two fields.
 */
package app.upload3;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UploadResult {
   @SerializedName("id")
   @NotNull
   public String fileId;
   @SerializedName("url")
   @NotNull
   public String fileUrl;

   @Override
   public boolean equals(@Nullable Object other) {
      // The same reference is equal at once; otherwise the other object must be an UploadResult
      // whose fields both match under Intrinsics.areEqual, which treats two nulls as equal.
      if (this != other) {
         if (other instanceof UploadResult) {
            UploadResult result = (UploadResult)other;
            if (!Intrinsics.areEqual(this.fileId, result.fileId) || !Intrinsics.areEqual(this.fileUrl, result.fileUrl)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Null fields hash as 0, and the id hash is multiplied by 31 before the url hash is added;
      // for example, id "a" (97) and url "b" (98) give 97*31+98 = 3105.
      int urlHash = 0;
      String value = this.fileId;
      int idHash;
      if (value != null) {
         idHash = value.hashCode();
      } else {
         idHash = 0;
      }

      value = this.fileUrl;
      if (value != null) {
         urlHash = value.hashCode();
      }

      return idHash * 31 + urlHash;
   }

   @Override
   @NotNull
   public String toString() {
      return new StringBuilder("OvenResult(id=").append(this.fileId).append(", url=").append(this.fileUrl).append(")").toString();
   }
}
