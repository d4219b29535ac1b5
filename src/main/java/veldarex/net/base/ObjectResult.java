/*
 * Base for operation results that own one ObjectMetadata, either supplied by the caller or built
 * with every default.
 */
package veldarex.net.base;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class ObjectResult {

    @NotNull
    public final ObjectMetadata getMetadata() {
        return this.metadata;
    }

    public final void setMetadata(@NotNull ObjectMetadata _metadata2) {
        this.metadata = _metadata2;
    }

    @NotNull
    public ObjectMetadata metadata;

    public ObjectResult(@NotNull ObjectMetadata metadata) {
        this.metadata = metadata;
    }

    public ObjectResult( ObjectMetadata  metadata, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of mask chooses the default; the inner mask 262143 sets bits 0x4, 0x20, 0x80 and
        // 0x1000, so type, MD5 and ETag are null and length is -1.
        this((mask & 1) != 0
                ? new ObjectMetadata(null, null, null, null, null, null, null, 0L, null, null, null, null, null, null, null, null, null, null
                , 262143) : metadata);
    }

    public ObjectResult() {
        this(  (ObjectMetadata)null, 1, null);
    }
}
