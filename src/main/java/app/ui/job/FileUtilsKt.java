/*
 * Holds two helpers that take their receiver as the first parameter. One copies a raw resource
 * into a file in 1024-byte chunks and closes both streams on every path. The other hashes a string
 * with MD5 and returns it as hex text. Both send any exception, checked ones included, out through
 * sneakyThrow without declaring it.
 */
package app.ui.job;

import android.content.res.Resources;

import app.device.DeliverUtils;
import file.store.FileUtils;
import app.publish.log.HashUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FileUtilsKt {
    /**
     * FileOutputStream truncates, so an existing file at filePath is overwritten. An unknown resid
     * makes openRawResource throw before the output is created.
     */
    public static final void copyRawResource(@NotNull Resources $this$copyRawResource, int resid, @NotNull String filePath) {
        try {
            if ($this$copyRawResource == null) {
                Intrinsics.checkNotNullParameter(null, "$this$copyRawResource");
                throw null;
            }
            if (filePath == null) {
                Intrinsics.checkNotNullParameter(null, "filePath");
                throw null;
            }
            FileOutputStream fos = null;
            try {
                InputStream inputStream = $this$copyRawResource.openRawResource(resid);
                try {
                    // If the output cannot be opened, the input goes to closeFinally along with
                    // the error before the rethrow. fos is still null, so the outer handler skips
                    // it.
                    fos = new FileOutputStream(filePath);
                } catch (Throwable th) {
                    DeliverUtils.closeFinally(inputStream, th);
                    throw th;
                }
                byte[] buffer = new byte[1024];
                int len = 0;
                try {
                    // Loops until read returns -1. A read of zero bytes writes nothing and reads
                    // again.
                    while (len != -1) {
                        len = inputStream.read(buffer);
                        if (len != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                } catch (Throwable th) {
                    DeliverUtils.closeFinally(inputStream, th);
                    throw th;
                }
                // Normal end: the input goes to closeFinally with no error, then the output is
                // closed after the outer try.
                DeliverUtils.closeFinally(inputStream, null);
            } catch (Throwable th) {
                // Any failure closes the output if it was opened and then propagates.
                if (fos != null) {
                    FileUtils.closeQuietly(fos);
                }
                throw th;
            }
            FileUtils.closeQuietly(fos);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @NotNull
    public static final String md5(@NotNull String $this$md5) {
        try {
            if ($this$md5 != null) {
                byte[] bytes = $this$md5.getBytes(kotlin.text.Charsets.UTF_8);
                Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
                byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
                Intrinsics.checkExpressionValueIsNotNull(digest, "MessageDigest.getInstance(\"MD5\").digest(this)");
                StringBuffer md5StrBuff = new StringBuffer();
                for (byte b : digest) {
                    md5StrBuff.append(HashUtil.HEX_DIGITS[(b & 240) >>> 4]);
                    md5StrBuff.append(HashUtil.HEX_DIGITS[b & 15]);
                }
                String hex = md5StrBuff.toString();
                Intrinsics.checkExpressionValueIsNotNull(hex, "result.toString()");
                return hex;
            }
            Intrinsics.checkNotNullParameter(null, "$this$md5");
            throw null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time. The RuntimeException return
        // type lets callers write throw sneakyThrow(th), and the method never returns normally.
        throw (T) thrown;
    }
}
