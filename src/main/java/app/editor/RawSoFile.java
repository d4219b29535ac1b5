/*
 * Immutable value object pairing a raw resource id with a file name and a key. The constructor
 * rejects null strings, and equals and hashCode compare all three fields.
 */
package app.editor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RawSoFile {
    public final int resId; /// @ RawRes
    @NotNull
    public final String fileName;
    @NotNull
    public final String key;

    public RawSoFile(int resId, @NotNull String fileName, @NotNull String key) {
        // checkNotNullParameter throws for a null argument, so the throw null that follows is
        // never reached; this applies to key as well.
        if (fileName == null) {
            Intrinsics.checkNotNullParameter(null, "fileName");
            throw null;
        }

        if (key == null) {
            Intrinsics.checkNotNullParameter(null, "key");
            throw null;
        }

        this.resId = resId;
        this.fileName = fileName;
        this.key = key;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference is equal. A null or other type is not. Otherwise resId is compared
        // first, then fileName and key with String.equals, and a mismatch at any step returns
        // false.
        if (this != other) {
            if (other instanceof RawSoFile) {
                RawSoFile file = (RawSoFile) other;

                boolean same;

                if (this.resId == file.resId) {
                    same = true;
                } else {
                    same = false;
                }

                if (same) {
                    if (this.fileName.equals(file.fileName)) {
                        same = true;
                    } else {
                        same = false;
                    }

                    if (same) {
                        if (this.key.equals(file.key)) {
                            same = true;
                        } else {
                            same = false;
                        }
                    } else {
                        same = false;
                    }
                } else {
                    same = false;
                }

                if (!same) {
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
        // The result equals (resId * 31 + fileName.hashCode()) * 31 + key.hashCode() with int
        // overflow wrapping. For example, resId 1, fileName "a" (97) and key "b" (98) give (31 +
        // 97) * 31 + 98 = 4066.
        int result = this.resId;
        int partial = (result * 31 + this.fileName.hashCode()) * 31;
        result = this.key.hashCode();

        return result + partial;
    }

    @Override
    @NotNull
    public String toString() {
        // Prints all three fields in declaration order, inside RawSoFile(...).
        return StringUtils.appendTo(StringUtils.newBuilder("RawSoFile(resId=").append(this.resId)
                .append(", fileName=").append(this.fileName)
                .append(", key="), this.key, ")");
    }

}
