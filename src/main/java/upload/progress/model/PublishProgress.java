/*
 * Mutable record of one file's key, upload id, md5 string and progress index, as read back by
 * PublishProgressDao. equals and hashCode both use all four fields, so they stay consistent with
 * each other.
 */
package upload.progress.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PublishProgress {
      @NotNull
      public String fileKey;
      @NotNull
      public String uploadId;
      @NotNull
      public String md5;
      public  int progressIndex;

  public  final int getProgressIndex()
 {
     return this.progressIndex;
 }

  public PublishProgress(@NotNull String fileKey,@NotNull String uploadId,@NotNull String md5, int progressIndex){
    super();
    this.fileKey=fileKey;
    this.uploadId=uploadId;
    this.md5=md5;
    this.progressIndex=progressIndex;
  }

    @Override
    public boolean equals(@Nullable Object obj) {
      // A null object or one that is not a PublishProgress is unequal. Otherwise the three strings
      // compare with Intrinsics.areEqual and progressIndex compares by value.
      if(obj==null)return false;
      if(this==obj) return true;
      if(obj instanceof PublishProgress) {
          PublishProgress pp=(PublishProgress)obj;
            if(Intrinsics.areEqual(fileKey,pp.fileKey)&&
                    Intrinsics.areEqual(uploadId,pp.uploadId)&&
                    Intrinsics.areEqual(md5,pp.md5)&&
                    progressIndex==pp.progressIndex)
             return true;
      }
      return false;
    }

    @Override
    public int hashCode() {
        // Starts from fileKey's hash, or 0 if it is null, and folds in each later field as
        // result*31 + value. For example, with all strings null and progressIndex 5 the hash is 5.
        int result=fileKey!=null?fileKey.hashCode():0;
        result=result *31+(uploadId!=null?uploadId.hashCode():0);
        result=result*31+(md5!=null?md5.hashCode():0);
        result=result*31+progressIndex;
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb=new StringBuilder("PublishProgress(");
        sb.append("fileKey=");
        sb.append(fileKey);
        sb.append(", uploadId=");
        sb.append(uploadId);
        sb.append(", md5=");
        sb.append(md5);
        sb.append(", progressIndex=");
        sb.append(progressIndex);
        sb.append(")");
        return sb.toString();
    }

}
