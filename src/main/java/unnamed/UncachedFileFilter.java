/*
 * Predicate over files that returns true for a regular file whose absolute path is not among the
 * values of the publish log's active files map. Both shared instances, with ids 1 and 0, apply the
 * same test, and any other id throws.
 */
package unnamed;

import app.publish.log.PublishLog;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Accepts plain files that are not currently in use by the publish log.
public final class UncachedFileFilter extends Lambda implements Function1 {
    public static final UncachedFileFilter INSTANCE = new UncachedFileFilter(1);
    public static final UncachedFileFilter OTHER_INSTANCE = new UncachedFileFilter(0);
    public final int id;

    public UncachedFileFilter(int i) {
        super(1);
        this.id = i;
    }

    @Override
    public final Object invoke(Object o) {
        int i = this.id;
        boolean z2 = false;
        if (i != 0) {
            if (i == 1) {
                File file = (File) o;
                // A null file throws through checkNotNullParameter, with "it" as the parameter
                // name in the message.
                if (file == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }
                // Directories and missing paths fail isFile, so they are rejected before the
                // active files map is consulted.
                if (file.isFile() && !PublishLog.INSTANCE.getActiveFiles().containsValue(file.getAbsolutePath())) {
                    z2 = true;
                }
                return Boolean.valueOf(z2);
            } else {
                throw null;
            }
        } else {
            File file = (File) o;
            if (file == null) {
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
            if (file.isFile() && !PublishLog.INSTANCE.getActiveFiles().containsValue(file.getAbsolutePath())) {
                z2 = true;
            }
            return Boolean.valueOf(z2);
        }
    }
}
